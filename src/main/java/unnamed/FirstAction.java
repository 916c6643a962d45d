/*
 * A tracked action that selects index 0, the first trace row, in the simulator view.
 */
package unnamed;

import java.awt.event.ActionEvent;

public final class FirstAction extends TrackedAction {
    private final SymbolicSimulatorView view;

    FirstAction(final SymbolicSimulatorView view) {
        super(ViewTab.resources.getString("first"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        this.view.selectIndex(0);
    }
}
