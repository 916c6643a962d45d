/*
 * Mutable holder of a single system process reference.
 */
package unnamed;

import com.uppaal.model.system.SystemProcess;

public final class LscHolder {
    SystemProcess process;
}
