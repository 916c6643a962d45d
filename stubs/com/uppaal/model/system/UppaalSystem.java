// Stand-in for the engine's model: the processes and variables of a model read by the engine.
package com.uppaal.model.system;

import java.util.List;

public final class UppaalSystem {
    private final List<SystemProcess> processes;
    private final List<String> variableNames;
    private final int[] initialValues;

    public UppaalSystem(final List<SystemProcess> processes, final List<String> variableNames, final int[] initialValues) {
        this.processes = processes;
        this.variableNames = variableNames;
        this.initialValues = initialValues;
    }

    public int getNoOfProcesses() {
        return this.processes.size();
    }

    public SystemProcess getProcess(final int index) {
        return this.processes.get(index);
    }

    public int getNoOfVariables() {
        return this.variableNames.size();
    }

    public String getVariableName(final int index) {
        return this.variableNames.get(index);
    }

    public int[] getInitialValues() {
        return this.initialValues.clone();
    }
}
