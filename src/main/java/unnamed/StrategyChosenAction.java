/*
 * Only tells the simulator view that the strategy changed, through strategyChanged; the event
 * itself is ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class StrategyChosenAction extends AbstractAction {
    private final SymbolicSimulatorView view;

    StrategyChosenAction(final SymbolicSimulatorView view) {
        super(ViewTab.resources.getString("strategyChosen"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        this.view.strategyChanged();
    }
}
