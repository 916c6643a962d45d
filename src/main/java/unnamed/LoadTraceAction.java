package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class LoadTraceAction extends AbstractAction {
    private final SymbolicSimulatorView view;

    LoadTraceAction(final SymbolicSimulatorView view) {
        super(ViewTab.resources.getString("loadTrace"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
    }
}
