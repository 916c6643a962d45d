// Stand-in for the host program's statics: the feature switch and the two dialogs the view uses.
// The dialogs are not final, so that a test can put its own answerer in.
package com.uppaal.gui;

import javax.swing.JOptionPane;

public final class Main {
    public static final boolean EXTRA_FEATURES = false;
    public static ChoiceDialog choiceDialog = new ChoiceDialog();
    public static ErrorDialog errorDialog = new ErrorDialog();

    public static class ChoiceDialog extends JOptionPane {
        public boolean confirm(final String message) {
            return showConfirmDialog(null, message, "Confirm", YES_NO_OPTION) == YES_OPTION;
        }
    }

    public static class ErrorDialog extends JOptionPane {
        public void show(final Throwable error) {
            showMessageDialog(null, error.getMessage(), "Error", ERROR_MESSAGE);
        }
    }
}
