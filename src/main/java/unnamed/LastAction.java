/*
 * Selects index size minus one in the trace list: 4 for five rows, and -1 when it is empty.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class LastAction extends AbstractAction {
    private final SymbolicSimulatorView view;

    LastAction(final SymbolicSimulatorView view) {
        super(ViewTab.resources.getString("last"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        this.view.selectIndex(this.view.traceListModel.getSize() - 1);
    }
}
