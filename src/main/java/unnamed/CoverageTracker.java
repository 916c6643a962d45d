package unnamed;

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
    }

    final void setCoverageView(final int process, final CoverageView view) {
    }

    final void setTrace(final SymbolicTrace trace) {
    }

    final void cover(final SymbolicTransition transition) {
    }

    final void uncover(final SymbolicTransition transition) {
    }
}
