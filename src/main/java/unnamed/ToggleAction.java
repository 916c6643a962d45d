/*
 * Flips between showing every variable and only the visible ones, then redraws the tree at the
 * current state; with no previous state passed, no row gets a change mark.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class ToggleAction extends AbstractAction {
    private final SymbolicSimulatorView view;

    ToggleAction(final SymbolicSimulatorView view) {
        super(ViewTab.resources.getString("toggle"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        this.view.showAllVariables = !this.view.showAllVariables;
        this.view.variableTree.showState(this.view.currentState, null, this.view.showAllVariables, this.view.visibleVariables);
    }
}
