/*
 * Applies the transition selected in the simulator and does nothing when none is selected.
 * ChoiceMouseListener also runs it on a double click, with a null event.
 */
package unnamed;

import com.uppaal.model.system.symbolic.SymbolicTransition;

import java.awt.event.ActionEvent;

public final class StepAction extends TrackedAction {
    private final SymbolicSimulatorView view;

    StepAction(final SymbolicSimulatorView view) {
        super(ViewTab.resources.getString("step"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final SymbolicTransition transition = this.view.getSelectedTransition();
        if (transition != null) {
            this.view.applyTransition(transition);
        }
    }
}
