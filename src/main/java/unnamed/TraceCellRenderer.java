/*
 * Renders each trace row as text through the default list renderer, which still applies selection
 * and focus colours. Transitions are told apart by type; every other value is taken as a state
 * whose variable names come from the system in the view's repository.
 */
package unnamed;

import com.uppaal.model.system.UppaalSystem;
import com.uppaal.model.system.symbolic.SymbolicState;
import com.uppaal.model.system.symbolic.SymbolicTransition;

import java.awt.Component;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

// A state as its locations and values, "(idle, ready) x=0"; a transition as its edges,
// "P: idle → busy".
public class TraceCellRenderer extends DefaultListCellRenderer {
    private final ViewTab view;

    TraceCellRenderer(final ViewTab view) {
        this.view = view;
        // The view takes the row height from this, before any row is drawn.
        setText(" ");
    }

    @Override
    public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index, final boolean selected, final boolean focused) {
        // Passing the text instead of the value stops the default renderer from drawing the
        // value's toString.
        return super.getListCellRendererComponent(list, text(value), index, selected, focused);
    }

    final String text(final Object value) {
        if (value instanceof SymbolicTransition) {
            return Arrays.stream(((SymbolicTransition)value).getEdges()).map(select -> select.getProcess().getName() + ": "
                    + select.getEdge().getSource().getName() + " → " + select.getEdge().getTarget().getName()).collect(Collectors.joining(", "));
        }
        // Any row that is not a transition must be a state, or this cast throws.
        final SymbolicState state = (SymbolicState)value;
        final UppaalSystem system = (UppaalSystem)this.view.systemRepo.get();
        String text = Arrays.stream(state.getLocations()).map(location -> location.getLocation().getName()).collect(Collectors.joining(", ", "(", ")"));
        // Value i is named by the system's variable i: values [0, 1] with names requests, served
        // add " requests=0 served=1".
        for (int i = 0; i < state.getVariableValues().length; i++) {
            text += " " + system.getVariableName(i) + "=" + state.getVariableValues()[i];
        }
        return text;
    }
}
