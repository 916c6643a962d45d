/*
 * Toggles replay: with no replay timer it starts replaying, otherwise it stops the running timer,
 * which random stepping also uses.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class ReplayAction extends TrackedAction {
    private final SymbolicSimulatorView view;

    ReplayAction(final SymbolicSimulatorView view) {
        super(ViewTab.resources.getString("replay"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (this.view.replayTimer == null) {
            this.view.startReplay();
        } else {
            this.view.stopReplay();
        }
    }
}
