// Stand-in for the host program's repository interface: only the change type this project uses.
package com.uppaal.plugin;

public interface Repository {
    enum ChangeType { REPLACED }
}
