package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class TraceSaveAction extends AbstractAction {
    private final ViewTab view;

    TraceSaveAction(final ViewTab view) {
        super(ViewTab.resources.getString("saveTrace"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
    }
}
