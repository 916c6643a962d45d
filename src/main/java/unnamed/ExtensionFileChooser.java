package unnamed;

import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public final class ExtensionFileChooser extends JFileChooser {
    private final Component parent;

    ExtensionFileChooser(final Component parent) {
        this.parent = parent;
    }

    final void addFilter(final String extension, final String description) {
        final FileNameExtensionFilter filter = new FileNameExtensionFilter(description, extension);
        addChoosableFileFilter(filter);
        setFileFilter(filter);
    }
}
