/*
 * A toggle action, selected from the start, that shows or hides the coverage label under every
 * process view of the simulator.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class CoverageAction extends AbstractAction {
    private final SymbolicSimulatorView view;

    CoverageAction(final SymbolicSimulatorView view) {
        super(ViewTab.resources.getString("coverage"));
        this.view = view;
        putValue(SELECTED_KEY, true);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        for (final ProcessView processView : this.view.processViews) {
            // Reads the state the toggle already holds; a check box bound to this action sets
            // SELECTED_KEY before calling it.
            processView.coverageView.setVisible(Boolean.TRUE.equals(getValue(SELECTED_KEY)));
        }
    }
}
