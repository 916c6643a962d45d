/*
 * Read-only list model over a given list of symbolic transitions. indexOf finds a transition by
 * the edges it takes rather than by identity, so a different transition object with the same edges
 * still matches.
 */
package unnamed;

import com.uppaal.model.system.SystemEdgeSelect;
import com.uppaal.model.system.symbolic.SymbolicTransition;

import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;

public final class ChoiceListModel extends AbstractListModel<SymbolicTransition> {
    final List<SymbolicTransition> transitions;

    /**
     * Keeps the caller's list itself, not a copy; later changes to it reach no listeners, since no
     * fire method is ever called.
     */
    ChoiceListModel(final List<SymbolicTransition> transitions) {
        this.transitions = transitions;
    }

    @Override
    public final int getSize() {
        return this.transitions.size();
    }

    @Override
    public final SymbolicTransition getElementAt(final int index) {
        return this.transitions.get(index);
    }

    final SymbolicTransition getTransition(final int index) {
        return this.transitions.get(index);
    }

    // The first transition that takes the same edges, or -1.
    final int indexOf(final SymbolicTransition transition) {
        for (int i = 0; i < this.transitions.size(); i++) {
            // Arrays.equals compares element by element, so order counts: the same edges in
            // another order do not match.
            if (Arrays.equals(edges(this.transitions.get(i)), edges(transition))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps each edge select to its edge and keeps the selects' order.
     */
    private static Object[] edges(final SymbolicTransition transition) {
        return Arrays.stream(transition.getEdges()).map(SystemEdgeSelect::getEdge).toArray();
    }
}
