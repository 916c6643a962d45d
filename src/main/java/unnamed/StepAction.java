package unnamed;

import java.awt.event.ActionEvent;

public final class StepAction extends TrackedAction {
    private final SymbolicSimulatorView view;

    StepAction(final SymbolicSimulatorView view) {
        super(ViewTab.resources.getString("step"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
    }
}
