/*
 * Moves the choice list selection one row down. Past the last item nothing changes, since JList
 * ignores an index at or beyond its size.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class SelectNextAction extends AbstractAction {
    private final SymbolicSimulatorView view;

    SelectNextAction(final SymbolicSimulatorView view) {
        super(ViewTab.resources.getString("selectNext"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        this.view.choiceList.setSelectedIndex(this.view.choiceList.getSelectedIndex() + 1);
    }
}
