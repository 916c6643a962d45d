// Stand-in for the engine's model: the location a process is in.
package com.uppaal.model.system;

import com.uppaal.model.core2.Location;

public final class SystemLocation {
    private final SystemProcess process;
    private final Location location;

    public SystemLocation(final SystemProcess process, final Location location) {
        this.process = process;
        this.location = location;
    }

    public SystemProcess getProcess() {
        return this.process;
    }

    public Location getLocation() {
        return this.location;
    }
}
