/*
 * Lets the user pick a trace file, has the engine read it against the system held in the view's
 * system repository, and puts the trace it returns into the host's trace repository.
 */
package unnamed;

import com.uppaal.gui.Main;
import com.uppaal.model.system.UppaalSystem;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import javax.swing.AbstractAction;

public final class LoadTraceAction extends AbstractAction {
    private final SymbolicSimulatorView view;

    LoadTraceAction(final SymbolicSimulatorView view) {
        super(ViewTab.resources.getString("loadTrace"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final File file = this.view.traceFileChooser.open();
        // Null means the dialog was cancelled or failed, so nothing happens.
        if (file != null) {
            // The reader is closed in every case. An I/O error, including a missing file, goes to
            // the application's error dialog and is not thrown.
            try (Reader reader = new FileReader(file)) {
                this.view.host.repositories.getTraceRepository().put(this.view.frame.engine.loadTrace((UppaalSystem)this.view.systemRepo.get(), reader));
            } catch (final IOException error) {
                Main.errorDialog.show(error);
            }
        }
    }
}
