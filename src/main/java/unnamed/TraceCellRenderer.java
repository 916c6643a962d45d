package unnamed;

import com.uppaal.model.system.SystemEdgeSelect;
import com.uppaal.model.system.SystemLocation;
import com.uppaal.model.system.UppaalSystem;
import com.uppaal.model.system.symbolic.SymbolicState;
import com.uppaal.model.system.symbolic.SymbolicTransition;

import java.awt.Component;
import java.util.StringJoiner;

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
        return super.getListCellRendererComponent(list, text(value), index, selected, focused);
    }

    final String text(final Object value) {
        if (value instanceof SymbolicState) {
            final SymbolicState state = (SymbolicState)value;
            final UppaalSystem system = (UppaalSystem)this.view.systemRepo.get();
            final StringJoiner locations = new StringJoiner(", ", "(", ")");
            for (final SystemLocation location : state.getLocations()) {
                locations.add(location.getLocation().getName());
            }
            final StringBuilder text = new StringBuilder(locations.toString());
            for (int i = 0; i < state.getVariableValues().length; i++) {
                text.append(' ').append(system.getVariableName(i)).append('=').append(state.getVariableValues()[i]);
            }
            return text.toString();
        }
        final StringJoiner text = new StringJoiner(", ");
        for (final SystemEdgeSelect select : ((SymbolicTransition)value).getEdges()) {
            text.add(select.getProcess().getName() + ": " + select.getEdge().getSource().getName() + " → " + select.getEdge().getTarget().getName());
        }
        return text.toString();
    }
}
