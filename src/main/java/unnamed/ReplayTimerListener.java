/*
 * Each tick only marks a pending replay step and asks the view to schedule an update, instead of
 * stepping in the timer callback.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ReplayTimerListener implements ActionListener {
    private final SymbolicSimulatorView view;

    ReplayTimerListener(final SymbolicSimulatorView view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        this.view.stepPending = true;
        this.view.scheduleUpdate();
    }
}
