/*
 * Moves the choice list selection one row up, clamped at 0, so from the first item or from no
 * selection (-1) it selects the first item.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class SelectPrevAction extends AbstractAction {
    private final SymbolicSimulatorView view;

    SelectPrevAction(final SymbolicSimulatorView view) {
        super(ViewTab.resources.getString("selectPrev"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        this.view.choiceList.setSelectedIndex(Math.max(0, this.view.choiceList.getSelectedIndex() - 1));
    }
}
