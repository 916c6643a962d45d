/*
 * Swing action, labelled by the "next" resource string, that moves the simulator view's selection
 * one row forward.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class NextAction extends AbstractAction {
    private final SymbolicSimulatorView view;

    NextAction(final SymbolicSimulatorView view) {
        super(ViewTab.resources.getString("next"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // The index is passed on unchecked, so at the last row it is one past the end.
        this.view.selectIndex(this.view.getCurrentIndex() + 1);
    }
}
