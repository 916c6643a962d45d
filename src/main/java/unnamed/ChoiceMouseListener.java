/*
 * On a double click, if the view's step action is enabled, it runs that action with a null event;
 * StepAction ignores the event and steps with the selected transition.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class ChoiceMouseListener extends MouseAdapter {
    private final SymbolicSimulatorView view;

    ChoiceMouseListener(final SymbolicSimulatorView view) {
        this.view = view;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        if (e.getClickCount() == 2 && this.view.stepAction.isEnabled()) {
            this.view.stepAction.actionPerformed(null);
        }
    }
}
