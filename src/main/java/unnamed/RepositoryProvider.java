/*
 * Holds three separate value repositories, for the system, traces and strategies; each is created
 * once and every call returns that same object.
 */
package unnamed;

public final class RepositoryProvider {
    private final ValueRepository systemRepository = new ValueRepository();
    private final ValueRepository traceRepository = new ValueRepository();
    private final ValueRepository strategyRepository = new ValueRepository();

    public ValueRepository getSystemRepository() {
        return this.systemRepository;
    }

    public ValueRepository getTraceRepository() {
        return this.traceRepository;
    }

    public ValueRepository getStrategyRepository() {
        return this.strategyRepository;
    }
}
