// Stand-in for the engine's model: a trace as its transitions in order, the first leading into the
// initial state with no source and no edges.
package com.uppaal.model.system.symbolic;

import java.util.ArrayList;

public final class SymbolicTrace extends ArrayList<SymbolicTransition> {
    public SymbolicTrace() {
    }

    public SymbolicTrace(final SymbolicState initial) {
        add(new SymbolicTransition(null, null, initial));
    }
}
