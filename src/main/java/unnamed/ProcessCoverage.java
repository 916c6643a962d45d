package unnamed;

// The visit counts of one process's locations and edges.
public final class ProcessCoverage {

    final void reset() {
    }

    final void setHeatmap(final boolean heatmap) {
    }
}
