// Stand-in for the engine's model: a transition from a source state to a target state through the
// edges it takes.
package com.uppaal.model.system.symbolic;

import com.uppaal.model.system.SystemEdgeSelect;

public final class SymbolicTransition {
    private final SymbolicState source;
    private final SystemEdgeSelect[] edges;
    private final SymbolicState target;

    public SymbolicTransition(final SymbolicState source, final SystemEdgeSelect[] edges, final SymbolicState target) {
        this.source = source;
        this.edges = edges;
        this.target = target;
    }

    public SymbolicState getSource() {
        return this.source;
    }

    public SystemEdgeSelect[] getEdges() {
        return this.edges;
    }

    public SymbolicState getTarget() {
        return this.target;
    }
}
