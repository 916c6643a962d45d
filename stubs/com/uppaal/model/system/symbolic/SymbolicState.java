// Stand-in for the engine's model: a state, with one location a process (by index) and the
// variables' values.
package com.uppaal.model.system.symbolic;

import com.uppaal.model.system.SystemLocation;

public final class SymbolicState {
    private final SystemLocation[] locations;
    private final int[] variableValues;

    public SymbolicState(final SystemLocation[] locations, final int[] variableValues) {
        this.locations = locations;
        this.variableValues = variableValues;
    }

    public SystemLocation[] getLocations() {
        return this.locations;
    }

    public int[] getVariableValues() {
        return this.variableValues;
    }
}
