/*
 * DISABLED stops all counting; HEATMAP makes coverage labels show counts coloured by frequency.
 */
package unnamed;

public enum CoverageMode {
    DISABLED, NORMAL, HEATMAP
}
