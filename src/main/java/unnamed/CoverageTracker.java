/*
 * Counts per process how often each location and edge is visited along the current trace, and
 * pushes each change to that process's coverage label. setProcessCount must run before
 * setCoverageView, cover or uncover, since they all index the processes array. setTrace clears all
 * counts. uncover takes back exactly what cover added, so stepping back along a trace can undo a
 * step.
 */
package unnamed;

import com.uppaal.model.system.SystemEdgeSelect;
import com.uppaal.model.system.SystemLocation;
import com.uppaal.model.system.symbolic.SymbolicTrace;
import com.uppaal.model.system.symbolic.SymbolicTransition;

public final class CoverageTracker {
    CoverageMode mode = CoverageMode.DISABLED;
    int coverCount;
    ProcessCoverage[] processes;

    final boolean isEnabled() {
        return this.mode != CoverageMode.DISABLED;
    }

    final void setProcessCount(final int count) {
        this.processes = new ProcessCoverage[count];
        for (int i = 0; i < count; i++) {
            this.processes[i] = new ProcessCoverage();
            // The heatmap flag is copied from the mode at this point; a later change of mode does
            // not reach processes already made.
            this.processes[i].setHeatmap(this.mode == CoverageMode.HEATMAP);
        }
    }

    final void setCoverageView(final int process, final CoverageView view) {
        this.processes[process].view = view;
    }

    final void setTrace(final SymbolicTrace trace) {
        this.coverCount = 0;
        // Allows a trace to be set before any process count.
        for (final ProcessCoverage process : this.processes == null ? new ProcessCoverage[0] : this.processes) {
            process.reset();
        }
    }

    final void cover(final SymbolicTransition transition) {
        count(transition, 1);
    }

    final void uncover(final SymbolicTransition transition) {
        count(transition, -1);
    }

    // The transition's target locations and its edges, the first transition of a trace having none.
    private void count(final SymbolicTransition transition, final int change) {
        // A null transition changes nothing. For example, cover and then uncover of one transition
        // leave every count and coverCount as they were, since ProcessCoverage drops entries that
        // fall back to zero.
        if (isEnabled() && transition != null) {
            for (final SystemLocation location : transition.getTarget().getLocations()) {
                this.processes[location.getProcess().getIndex()].visit(location.getLocation(), change);
            }
            for (final SystemEdgeSelect select : transition.getEdges() == null ? new SystemEdgeSelect[0] : transition.getEdges()) {
                this.processes[select.getProcess().getIndex()].visit(select.getEdge(), change);
            }
            this.coverCount += change;
        }
    }
}
