// Stand-in for the engine's model: a location of a process.
package com.uppaal.model.core2;

public final class Location {
    private final String name;

    public Location(final String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
