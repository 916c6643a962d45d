/*
 * Toggles random simulation: with no replay timer it starts random stepping, otherwise it stops
 * the running timer, whether that timer is random or replay.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class RandomAction extends TrackedAction {
    private final SymbolicSimulatorView view;

    RandomAction(final SymbolicSimulatorView view) {
        super(ViewTab.resources.getString("random"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (this.view.replayTimer == null) {
            this.view.startRandom();
        } else {
            this.view.stopReplay();
        }
    }
}
