package unnamed;

import com.uppaal.engine.Engine;
import com.uppaal.model.system.UppaalSystem;
import com.uppaal.model.system.symbolic.SymbolicState;
import com.uppaal.model.system.symbolic.SymbolicTrace;
import com.uppaal.model.system.symbolic.SymbolicTransition;

import java.util.List;

import javax.swing.AbstractListModel;

// Row 2k is state k, row 2k+1 the transition from state k to state k+1.
public final class TraceListModel extends AbstractListModel<Object> implements TraceModel {
    private SymbolicTrace trace;
    StrategyChooser chooser;

    TraceListModel(final SymbolicTrace trace) {
        this.trace = trace == null ? new SymbolicTrace() : trace;
    }

    final void setTrace(final SymbolicTrace trace) {
        this.trace = trace == null ? new SymbolicTrace() : trace;
        fireContentsChanged(this, 0, getSize());
    }

    @Override
    public final SymbolicTrace getTrace() {
        return this.trace;
    }

    @Override
    public final int getSize() {
        return Math.max(0, 2 * this.trace.size() - 1);
    }

    @Override
    public final Object getElementAt(final int index) {
        return isStateIndex(index) ? transitionAt(index).getTarget() : transitionAt(index);
    }

    // At a transition row the transition there; at a state row the one that leads into it.
    final SymbolicTransition transitionAt(final int index) {
        return this.trace.get((index + 1) / 2);
    }

    final boolean isEnd(final int index) {
        return index >= getSize() - 1;
    }

    static boolean isTransitionIndex(final int index) {
        return index % 2 != 0;
    }

    static boolean isStateIndex(final int index) {
        return index % 2 == 0;
    }

    // Drops what follows the state at stateRow and appends the transition.
    final void addTransition(final int stateRow, final SymbolicTransition transition) {
        this.trace.subList(stateRow / 2 + 1, this.trace.size()).clear();
        this.trace.add(transition);
        fireContentsChanged(this, 0, getSize());
    }

    static SwingFuture<List<SymbolicTransition>> fetchSuccessors(final UppaalSystem system, final Engine engine, final SymbolicState state) {
        return new SwingFuture<>(engine.getTransitions(system, state));
    }
}
