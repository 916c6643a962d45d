/*
 * Gives the symbolic trace behind a view, as the save-trace action reads it.
 */
package unnamed;

import com.uppaal.model.system.symbolic.SymbolicTrace;

public interface TraceModel {
    SymbolicTrace getTrace();
}
