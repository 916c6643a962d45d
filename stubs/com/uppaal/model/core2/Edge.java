// Stand-in for the engine's model: an edge between two locations, with an optional assignment
// such as "x=1".
package com.uppaal.model.core2;

public final class Edge {
    private final Location source;
    private final Location target;
    private final String assignment;

    public Edge(final Location source, final Location target, final String assignment) {
        this.source = source;
        this.target = target;
        this.assignment = assignment;
    }

    public Location getSource() {
        return this.source;
    }

    public Location getTarget() {
        return this.target;
    }

    public String getAssignment() {
        return this.assignment;
    }
}
