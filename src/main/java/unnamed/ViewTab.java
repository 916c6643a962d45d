/*
 * Base panel for one simulator tab, holding what its subclasses share: the system repository from
 * the host, the process views, the trace list and flags for what has changed. A listener on the
 * repository marks the system changed on every put and, while the tab is visible, asks the
 * subclass to update its actions; refresh then rebuilds one process view per process, makes every
 * variable visible and clears that flag. The abstract methods give the host the ordering, labels
 * and enabling of the tab.
 */
package unnamed;

import com.uppaal.model.system.UppaalSystem;

import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;

public abstract class ViewTab extends JPanel {
    static ResourceBundle resources = ResourceBundle.getBundle("unnamed.resources");
    // The grid unit of the drawings, also the scroll unit.
    static final int GRIDMIN = 10;
    final TabHost host;
    final MainFrame frame;
    final ValueRepository systemRepo;
    ProcessView[] processViews = new ProcessView[0];
    MscPanel mscPanel;
    boolean[] visibleVariables;
    boolean systemChanged;
    boolean traceChanged;
    boolean strategiesChanged;
    boolean frameUpdatePending;
    JPanel transitionChooser;
    JList traceList;
    JSlider slider;
    VariableTree variableTree;
    JPanel mainArea;
    ExtensionFileChooser traceFileChooser;
    /**
     * Built before the constructor body runs, so host and frame are still null here; the action
     * reads them only when performed.
     */
    public final AbstractAction saveTraceAction = new TraceSaveAction(this);

    ViewTab(final TabHost host) {
        this.host = host;
        this.frame = host.frame;
        this.systemRepo = host.repositories.getSystemRepository();
        this.systemRepo.addListener(e -> {
            this.systemChanged = true;
            // A hidden tab only keeps the flag; TabHost calls updateEnabledState when the tab is
            // selected.
            if (isVisible()) {
                updateEnabledState();
            }
        });
    }

    public abstract TraceModel getModel();

    /**
     * Lower values sit further left; TabHost.addView places ties after existing tabs.
     */
    public abstract int getPriority();

    public abstract String getTabName();

    public abstract String getTabTooltip();

    public abstract Icon getTabIcon();

    public abstract void updateEnabledState();

    public abstract void disableActions();

    public abstract void chooseVariables();

    final int getCurrentIndex() {
        return this.traceList.getSelectedIndex();
    }

    final void selectIndex(final int index) {
        this.traceList.setSelectedIndex(index);
        this.traceList.ensureIndexIsVisible(index);
    }

    public void refresh() {
        final UppaalSystem system = (UppaalSystem)this.systemRepo.get();
        this.mainArea.removeAll();
        // With no system there are no process views, and visibleVariables keeps its earlier array.
        this.processViews = new ProcessView[system == null ? 0 : system.getNoOfProcesses()];
        for (int i = 0; i < this.processViews.length; i++) {
            this.mainArea.add(this.processViews[i] = new ProcessView(system.getProcess(i)));
        }
        if (system != null) {
            this.visibleVariables = new boolean[system.getNoOfVariables()];
            Arrays.fill(this.visibleVariables, true);
        }
        this.mainArea.revalidate();
        this.mainArea.repaint();
        this.systemChanged = false;
        this.frameUpdatePending = true;
    }

    // The next updateEnabledState refreshes and fetches the initial state anew.
    public void reset() {
        this.systemChanged = true;
    }

    public String getHeaderText() {
        return getTabName();
    }

    public String getStatusText() {
        return getTabTooltip();
    }
}
