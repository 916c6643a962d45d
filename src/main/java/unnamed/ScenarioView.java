/*
 * Shows the given name as a label and ignores the view and translator; each setTemplate call
 * appends another label with the template's string form.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ScenarioView extends JPanel {

    ScenarioView(final SymbolicSimulatorView view, final String name, final Object translator) {
        add(new JLabel(name));
    }

    final void setTemplate(final Object template) {
        add(new JLabel(String.valueOf(template)));
    }
}
