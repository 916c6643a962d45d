/*
 * Lets the user tick which names are selected in an OK/Cancel dialog, changing the caller's array
 * only on OK.
 */
package unnamed;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public final class VariableSelectionDialog {

    // A check box a name; OK writes the boxes into selected and answers true.
    static boolean show(final Frame owner, final String title, final String[] names, final boolean[] selected) {
        final JPanel boxes = new JPanel(new GridLayout(0, 1));
        for (int i = 0; i < names.length; i++) {
            // selected must be at least as long as names; the boxes are read back by position
            // below.
            boxes.add(new JCheckBox(names[i], selected[i]));
        }
        // Cancel or closing the dialog returns false with selected untouched.
        if (JOptionPane.showConfirmDialog(owner, boxes, title, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return false;
        }
        for (int i = 0; i < names.length; i++) {
            selected[i] = ((JCheckBox)boxes.getComponent(i)).isSelected();
        }
        return true;
    }
}
