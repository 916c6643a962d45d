/*
 * Keeps one process's visit counts in first-visit order and mirrors every change into its coverage
 * label, when one is set. visit drops an item whose count reaches zero, so +1 then -1 leaves no
 * entry.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ProcessCoverage {
    private final Map<Object, Integer> visits = new LinkedHashMap<>();
    private boolean heatmap;
    CoverageView view;

    final void visit(final Object item, final int change) {
        this.visits.merge(item, change, Integer::sum);
        this.visits.remove(item, 0);
        show();
    }

    final void reset() {
        this.visits.clear();
        show();
    }

    final void setHeatmap(final boolean heatmap) {
        this.heatmap = heatmap;
        show();
    }

    private void show() {
        if (this.view != null) {
            this.view.show(this.visits, this.heatmap);
        }
    }
}
