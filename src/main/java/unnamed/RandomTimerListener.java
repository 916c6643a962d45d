/*
 * On each timer tick it only flags a pending random step and asks the view to schedule an update,
 * rather than stepping in the callback.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class RandomTimerListener implements ActionListener {
    private final SymbolicSimulatorView view;

    RandomTimerListener(final SymbolicSimulatorView view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        this.view.randomPending = true;
        this.view.scheduleUpdate();
    }
}
