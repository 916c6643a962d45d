// Stand-in for the engine's model: an edge taken by a process in a transition.
package com.uppaal.model.system;

import com.uppaal.model.core2.Edge;

public final class SystemEdgeSelect {
    private final SystemProcess process;
    private final Edge edge;

    public SystemEdgeSelect(final SystemProcess process, final Edge edge) {
        this.process = process;
        this.edge = edge;
    }

    public SystemProcess getProcess() {
        return this.process;
    }

    public Edge getEdge() {
        return this.edge;
    }
}
