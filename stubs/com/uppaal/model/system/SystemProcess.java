// Stand-in for the engine's model: a process with its locations and edges in model order.
package com.uppaal.model.system;

import com.uppaal.model.core2.Edge;
import com.uppaal.model.core2.Location;

import java.util.ArrayList;
import java.util.List;

public class SystemProcess {
    private final String name;
    private final int index;
    private final List<Location> locations = new ArrayList<>();
    private final List<Edge> edges = new ArrayList<>();

    public SystemProcess(final String name, final int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return this.name;
    }

    public int getIndex() {
        return this.index;
    }

    public List<Location> getLocations() {
        return this.locations;
    }

    public List<Edge> getEdges() {
        return this.edges;
    }
}
