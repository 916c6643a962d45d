/*
 * Asks the view's trace file chooser for a file and has the frame's engine write the view's trace
 * into it; a null file means nothing is written.
 */
package unnamed;

import com.uppaal.gui.Main;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.swing.AbstractAction;

public final class TraceSaveAction extends AbstractAction {
    private final ViewTab view;

    TraceSaveAction(final ViewTab view) {
        super(ViewTab.resources.getString("saveTrace"));
        this.view = view;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final File file = this.view.traceFileChooser.save();
        if (file != null) {
            // The writer is closed even when saving fails, and an IOException goes to the error
            // dialog instead of the caller.
            try (Writer writer = new FileWriter(file)) {
                this.view.frame.engine.saveTrace(this.view.getModel().getTrace(), writer);
            } catch (final IOException error) {
                Main.errorDialog.show(error);
            }
        }
    }
}
