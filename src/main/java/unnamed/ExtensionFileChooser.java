/*
 * A file chooser tied to one parent window that opens or saves files of one extension. addFilter
 * sets that extension and also makes its filter the current one.
 */
package unnamed;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ExtensionFileChooser extends JFileChooser {
    private final Component parent;
    private String extension;

    ExtensionFileChooser(final Component parent) {
        this.parent = parent;
    }

    /**
     * Each call adds another filter; the last extension given is the one save appends.
     */
    final void addFilter(final String extension, final String description) {
        final FileNameExtensionFilter filter = new FileNameExtensionFilter(description, extension);
        addChoosableFileFilter(filter);
        setFileFilter(filter);
        this.extension = extension;
    }

    File open() {
        // Null on cancel or error.
        return showOpenDialog(this.parent) == APPROVE_OPTION ? getSelectedFile() : null;
    }

    // The chosen file, with the extension added when it is missing.
    File save() {
        if (showSaveDialog(this.parent) != APPROVE_OPTION) {
            return null;
        }
        final File file = getSelectedFile();
        // For example, with extension xtr a chosen name run becomes run.xtr, while run.xtr stays
        // as it is; the check is case-sensitive.
        return file.getName().endsWith("." + this.extension) ? file : new File(file.getPath() + "." + this.extension);
    }
}
