/*
 * Tabbed pane of view tabs ordered by priority; on each selection change it disables the actions
 * of the tab left, has the newly selected tab update its actions, then refreshes the frame.
 */
package unnamed;

import javax.swing.JTabbedPane;

public final class TabHost extends JTabbedPane {
    final MainFrame frame;
    final RepositoryProvider repositories = new RepositoryProvider();
    final ActionManager actionManager = new ActionManager();
    private ViewTab shown;

    TabHost(final MainFrame frame) {
        this.frame = frame;
        addChangeListener(e -> {
            if (this.shown != null) {
                this.shown.disableActions();
            }
            this.shown = (ViewTab)getSelectedComponent();
            this.shown.updateEnabledState();
            this.frame.refreshView();
        });
    }

    void addView(final ViewTab tab) {
        int index = 0;
        // Ties go after existing tabs: priorities 1, 2, 2, 5 and a new 2 give index 3.
        while (index < getTabCount() && ((ViewTab)getComponentAt(index)).getPriority() <= tab.getPriority()) {
            index++;
        }
        insertTab(tab.getTabName(), tab.getTabIcon(), tab, tab.getTabTooltip(), index);
    }
}
