package unnamed;

import java.awt.event.MouseAdapter;

public final class ChoiceMouseListener extends MouseAdapter {
    private final SymbolicSimulatorView view;

    ChoiceMouseListener(final SymbolicSimulatorView view) {
        this.view = view;
    }
}
