/*
 * Swing action, labelled by the "prev" resource string, that moves the simulator view's selection
 * one row back.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class PrevAction extends AbstractAction {
    private final SymbolicSimulatorView view;

    PrevAction(final SymbolicSimulatorView view) {
        super(ViewTab.resources.getString("prev"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // The index is passed on unchecked, so at row 0 it is -1.
        this.view.selectIndex(this.view.getCurrentIndex() - 1);
    }
}
