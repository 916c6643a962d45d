// Stand-in for the model-checking engine: reads the README's model format (no clocks, guards or
// synchronisation), computes the transitions its edges allow, reads and writes traces. Its licence
// is always refused.
package com.uppaal.engine;

import com.uppaal.model.core2.Edge;
import com.uppaal.model.core2.Location;
import com.uppaal.model.system.SystemEdgeSelect;
import com.uppaal.model.system.SystemLocation;
import com.uppaal.model.system.SystemProcess;
import com.uppaal.model.system.UppaalSystem;
import com.uppaal.model.system.symbolic.SymbolicState;
import com.uppaal.model.system.symbolic.SymbolicTrace;
import com.uppaal.model.system.symbolic.SymbolicTransition;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class Engine {
    private List<String> strategies = new ArrayList<>();

    public UppaalSystem getSystem(final Reader model) throws IOException {
        final List<SystemProcess> processes = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        final List<Integer> values = new ArrayList<>();
        final List<String> strategies = new ArrayList<>();
        final BufferedReader lines = new BufferedReader(model);
        int number = 0;
        for (String line; (line = lines.readLine()) != null;) {
            final String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
            final String form = words[0] + words.length;
            number++;
            try {
                if (form.equals("int3")) {
                    values.add(Integer.valueOf(words[2]));
                    names.add(words[1]);
                } else if (form.equals("strategy2")) {
                    strategies.add(words[1]);
                } else if (form.equals("process2")) {
                    processes.add(new SystemProcess(words[1], processes.size()));
                } else if (form.equals("location2")) {
                    processes.get(processes.size() - 1).getLocations().add(new Location(words[1]));
                } else if (form.equals("edge3") || form.equals("edge4") && words[3].matches("\\w+=-?\\d+")
                        && names.contains(words[3].split("=")[0])) {
                    final SystemProcess process = processes.get(processes.size() - 1);
                    process.getEdges().add(new Edge(location(process, words[1]), location(process, words[2]), words.length == 4 ? words[3] : null));
                } else if (!form.equals("1")) {
                    throw new IllegalArgumentException();
                }
            } catch (final RuntimeException e) {
                throw new IOException("line " + number + ": cannot read '" + line.trim() + "'");
            }
        }
        this.strategies = strategies;
        return new UppaalSystem(processes, names, values.stream().mapToInt(Integer::intValue).toArray());
    }

    private static Location location(final SystemProcess process, final String name) {
        return process.getLocations().stream().filter(l -> l.getName().equals(name)).findFirst().orElseThrow();
    }

    public List<String> getStrategies() {
        return this.strategies;
    }

    public CompletableFuture<String> setStrategy(final String name, final boolean reset) {
        if (name.isEmpty() || this.strategies.contains(name)) {
            return CompletableFuture.completedFuture(name);
        }
        return CompletableFuture.failedFuture(new IllegalArgumentException("unknown strategy '" + name + "'"));
    }

    public CompletableFuture<SymbolicState> getInitialState(final UppaalSystem system) {
        final SystemLocation[] locations = new SystemLocation[system.getNoOfProcesses()];
        for (int i = 0; i < locations.length; i++) {
            locations[i] = new SystemLocation(system.getProcess(i), system.getProcess(i).getLocations().get(0));
        }
        return CompletableFuture.completedFuture(new SymbolicState(locations, system.getInitialValues()));
    }

    public CompletableFuture<List<SymbolicTransition>> getTransitions(final UppaalSystem system, final SymbolicState state) {
        final List<SymbolicTransition> transitions = new ArrayList<>();
        for (int i = 0; i < system.getNoOfProcesses(); i++) {
            final SystemProcess process = system.getProcess(i);
            for (final Edge edge : process.getEdges()) {
                if (edge.getSource() == state.getLocations()[i].getLocation()) {
                    final SystemLocation[] locations = state.getLocations().clone();
                    final int[] values = state.getVariableValues().clone();
                    locations[i] = new SystemLocation(process, edge.getTarget());
                    for (int v = 0; edge.getAssignment() != null && v < values.length; v++) {
                        if (edge.getAssignment().startsWith(system.getVariableName(v) + "=")) {
                            values[v] = Integer.parseInt(edge.getAssignment().split("=")[1]);
                        }
                    }
                    transitions.add(new SymbolicTransition(state, new SystemEdgeSelect[] {new SystemEdgeSelect(process, edge)},
                            new SymbolicState(locations, values)));
                }
            }
        }
        return CompletableFuture.completedFuture(transitions);
    }

    // This stand-in never grants the licence.
    public boolean getIsLicensed() {
        return false;
    }

    public SymbolicTrace loadTrace(final UppaalSystem system, final Reader reader) throws IOException {
        final SymbolicTrace trace = new SymbolicTrace(getInitialState(system).join());
        final BufferedReader lines = new BufferedReader(reader);
        for (String line; (line = lines.readLine()) != null;) {
            final String step = line.trim().replaceAll("\\s+", " ");
            trace.add(getTransitions(system, trace.get(trace.size() - 1).getTarget()).join().stream()
                    .filter(t -> describe(t).equals(step)).findFirst()
                    .orElseThrow(() -> new IOException("line " + trace.size() + ": no enabled edge '" + step + "'")));
        }
        return trace;
    }

    public void saveTrace(final SymbolicTrace trace, final Writer writer) throws IOException {
        for (final SymbolicTransition transition : trace.subList(1, trace.size())) {
            writer.write(describe(transition) + "\n");
        }
        writer.flush();
    }

    // A transition of this engine takes one edge: its line is the process and the edge's number.
    private static String describe(final SymbolicTransition transition) {
        final SystemEdgeSelect select = transition.getEdges()[0];
        return select.getProcess().getName() + " " + select.getProcess().getEdges().indexOf(select.getEdge());
    }
}
