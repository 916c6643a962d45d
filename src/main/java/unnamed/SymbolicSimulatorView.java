/*
 * Swing tab for stepping through a symbolic simulation trace. The trace list holds states and
 * transitions in alternation, and the choice list holds the successor transitions that the engine
 * returns for the selected state. Process views, the variable tree, the message chart and coverage
 * all follow the selection. Listeners and timers only set dirty flags and call scheduleUpdate,
 * whose single queued run handles them in a fixed order: random step, step, state, choice,
 * transition, buttons. New traces arrive through the trace repository, and changes made while the
 * tab is hidden are applied later by updateEnabledState.
 */
package unnamed;

import com.uppaal.engine.Engine;
import com.uppaal.gui.Main;
import com.uppaal.model.lscsystem.LscProcess;
import com.uppaal.model.system.SystemEdgeSelect;
import com.uppaal.model.system.SystemLocation;
import com.uppaal.model.system.UppaalSystem;
import com.uppaal.model.system.symbolic.SymbolicState;
import com.uppaal.model.system.symbolic.SymbolicTrace;
import com.uppaal.model.system.symbolic.SymbolicTransition;
import com.uppaal.plugin.Repository;

import java.awt.EventQueue;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Names the components the view reads after the XML GUI build; several of them are fields declared
 * below, such as choiceList, strategyCombo and replayButton.
 */
@BoundComponents(names = {"strategyPanel", "transitionChooser", "strategyCombo", "choiceList", "traceList", "replayButton",
    "randomButton", "slider", "variableTree", "mainSplit", "scrollPane", "mainArea", "bottomSplit", "scenario"})
public class SymbolicSimulatorView extends ViewTab {

	// Shared with the trace list, the message chart panel and coverage, so all three read the same
	// entries.
	final TraceListModel traceListModel;
    // Shows the successors of lastState; its model is replaced as a whole by setChoices.
    JList choiceList;
    private JToggleButton randomButton;
    private JToggleButton replayButton;
    private ScenarioView scenarioView;
    // Passed to the variable tree each time it shows a state.
    boolean showAllVariables = false;
    private LscHolder lscHolder;
    // State whose successors the choice list holds or is fetching; a fetch reply is applied only
    // while this still refers to the same state.
    private SymbolicState lastState;
    // Source state drawn in the process views and variable tree; they are redrawn only when it
    // changes by reference.
    SymbolicState currentState;
    ChoiceListModel choiceListModel;
	// While null, random picks may use any choice with a target; otherwise the chooser filters
	// them.
	private StrategyChooser strategyChooser = null;
    // True from scheduling until the queued run finishes; calls to scheduleUpdate inside that run
    // do nothing, and strategyChanged is ignored meanwhile.
    private boolean updateQueued;
    // False while a successor fetch is outstanding, so the random and choice passes wait for the
    // real choice list.
    private boolean dataReady = true;

    // With both mark options off, coverage is switched off and its counts reset; otherwise the
    // mode is set, bound to the current trace and rebuilt from the start up to the selection.
    public final void updateCoverage() {
        if (!frame.markVisited.isSelected() && !frame.markVisitedHeatmap.isSelected()) {
            if (this.coverage.isEnabled()) {
                this.coverage.mode = CoverageMode.DISABLED;
                this.coverage.coverCount = 0;
                for (final ProcessCoverage process : this.coverage.processes) {
                    process.reset();
                }
            }
            this.frame.showCoverage.setEnabled(false);
        } else {
            final boolean heatmap = frame.markVisitedHeatmap.isSelected();
            if (coverage.processes != null) {
                for (final ProcessCoverage process : coverage.processes) {
                    process.setHeatmap(heatmap);
                }
            }
            if (heatmap) {
                coverage.mode = CoverageMode.HEATMAP;
            } else {
                coverage.mode = CoverageMode.NORMAL;
            }
            this.frame.showCoverage.setEnabled(true);
            this.coverage.setTrace((SymbolicTrace)traceRepo.get());
            // Rounds the lead selection down to an even index: 5 gives (5|1)-1 = 4, 4 gives 4, and
            // no selection (-1) gives -2, so nothing is covered.
            int evenIndex = ((this.traceList.getLeadSelectionIndex() | 1) - 1);
            // Covers transitionAt of every even index from 0 to evenIndex, so coverage matches
            // the current position in the trace.
            for(int i = 0; i <= evenIndex; i+= 2) {
            	coverage.cover(traceListModel.transitionAt(i));
            }
            coveredIndex = evenIndex;
        }
        this.mainArea.repaint();
    }
    
    public SymbolicSimulatorView(TabHost host) {
        super(host);
        final RepositoryProvider repositories = host.repositories;
        strategiesRepo = repositories.getStrategyRepository();
        // The flag defers the work while hidden; updateEnabledState runs refreshStrategies once
        // the tab is active.
        strategiesRepo.addListener(e -> {
        		strategiesChanged = true;
        		if(isVisible()) {
        			refreshStrategies();
        		}
        });
        traceRepo = repositories.getTraceRepository();
        choiceListModel = new ChoiceListModel(new ArrayList<>());
        traceListModel = new TraceListModel((SymbolicTrace)traceRepo.get());
        // Copies the field's current value, which is still null here; a later reassignment of
        // strategyChooser does not reach the model.
        traceListModel.chooser = strategyChooser;
        // Only a replacement of the whole trace reloads the view; while hidden, traceChanged makes
        // updateEnabledState load it later.
        traceRepo.addListener(Repository.ChangeType.REPLACED, e -> {
        		traceChanged = true;
        		if(isVisible()) {
        			loadTrace((SymbolicTrace)e.getNewValue());
        		}
        });
        final ActionMap actionMap = this.getActionMap();
        actionMap.put("selectPrev", this.selectPrevAction);
        actionMap.put("selectNext", this.selectNextAction);
        actionMap.put("step", this.stepAction);
        actionMap.put("toggle", this.toggleAction);
        actionMap.put("prev", this.prevAction);
        actionMap.put("next", this.nextAction);
        actionMap.put("first", this.firstAction);
        actionMap.put("last", this.lastAction);
        actionMap.put("replay", this.replayAction);
        actionMap.put("random", this.randomAction);
        // These keys work anywhere in the window, not only when this panel has focus.
        final InputMap inputMap = this.getInputMap(WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(KeyStroke.getKeyStroke("Z"), "selectPrev");
        inputMap.put(KeyStroke.getKeyStroke("X"), "selectNext");
        inputMap.put(KeyStroke.getKeyStroke("Q"), "prev");
        inputMap.put(KeyStroke.getKeyStroke("A"), "next");
        inputMap.put(KeyStroke.getKeyStroke("P"), "replay");
        inputMap.put(KeyStroke.getKeyStroke("R"), "random");
        inputMap.put(KeyStroke.getKeyStroke("F"), "first");
        inputMap.put(KeyStroke.getKeyStroke("L"), "last");
        inputMap.put(KeyStroke.getKeyStroke("ENTER"), "step");
        inputMap.put(KeyStroke.getKeyStroke("SPACE"), "toggle");
        // Only these four actions are registered with the shared action manager.
        this.stepAction.register(host.actionManager);
        this.firstAction.register(host.actionManager);
        this.replayAction.register(host.actionManager);
        this.randomAction.register(host.actionManager);
        final GuiBuilder builder = new GuiBuilder(this);
        // Must run before the lines below, which use the components it creates, such as
        // scrollPane, slider and traceList.
        builder.build("xml/SymbolicSimulator.xml", this);
        this.scrollPane.getViewport().putClientProperty("EnableWindowBlit", Boolean.TRUE);
        this.scrollPane.getVerticalScrollBar().setUnitIncrement(GRIDMIN);
        this.scrollPane.getHorizontalScrollBar().setUnitIncrement(GRIDMIN);
        this.mainArea.setBackground(ColorScheme.getInstance().background);
        this.mainArea.setLayout(new TemplateLayout());
        final Dictionary<Integer, JLabel> labels = new Hashtable<>();
        // Keys 60 and 120 are slider values.
        labels.put(60, new JLabel(resources.getString("s_slider_fast"), JLabel.RIGHT));
        labels.put(120, new JLabel(resources.getString("s_slider_slow"), JLabel.LEFT));
        this.slider.setLabelTable(labels);
        final TraceCellRenderer cellRenderer = new TraceCellRenderer(this);
        this.traceList.setCellRenderer(cellRenderer);
        // A fixed height taken from the renderer keeps the list from measuring every cell.
        this.traceList.setFixedCellHeight(cellRenderer.getPreferredSize().height);
        this.traceList.setModel(this.traceListModel);
        this.traceList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        this.traceList.setFont(this.traceList.getFont().deriveFont(Font.PLAIN));
        this.choiceList.setCellRenderer(new ChoiceCellRenderer(this));
        this.choiceList.setFont(this.choiceList.getFont().deriveFont(Font.PLAIN));
        this.scenario.setBackground(ColorScheme.getInstance().background);
        this.scenario.setLayout(new TemplateLayout());
        // Passing the list's own selection model keeps the message chart and the trace list on the
        // same entry.
        this.mscPanel = new MscPanel((UppaalSystem)this.systemRepo.get(), this.traceListModel, this.traceList.getSelectionModel());
        this.bottomSplit.setRightComponent(this.mscPanel);
        this.mscPanel.setComponentPopupMenu((JPopupMenu)builder.loadComponent("xml/MSCPopupMenu.xml"));
        this.traceFileChooser = new ExtensionFileChooser(this.frame);
        this.traceFileChooser.addFilter("xtr", "UPPAAL Trace Files (*.xtr)");
        // A new choice only changes the highlighted edges and the step button, not the state.
        this.choiceList.addListSelectionListener(e -> {
                this.transitionChanged = true;
                this.buttonsChanged = true;
                this.scheduleUpdate();
        });
        this.choiceList.addMouseListener(new ChoiceMouseListener(this));
        // Moving in the trace can change the state, so every pass is marked dirty.
        this.traceList.addListSelectionListener(e -> {
                this.choiceChanged = true;
                this.stateChanged = true;
                this.buttonsChanged = true;
                this.transitionChanged = true;
                this.scheduleUpdate();
        });
        // Changes the delay of a running replay or random walk at once.
        this.slider.addChangeListener(e -> {
                if (this.replayTimer != null) {
                    this.replayTimer.setDelay(this.getReplayDelay());
                }
        });
        // The strategy panel starts with just the no-strategy entry; refreshStrategies rebuilds it
        // when strategies arrive.
        strategyCombo.addItem(NO_STRATEGY);
        strategyPanel.setVisible(Main.EXTRA_FEATURES);
        // Loads an empty trace when no system exists, otherwise requests the initial state.
        this.refresh();
    }
    
    @Override
    public final TraceModel getModel() {
        return this.traceListModel;
    }
    
    @Override
    public final int getPriority() {
        return 200;
    }
    
    @Override
    public final String getTabName() {
        return resources.getString("s_tabname");
    }
    
    @Override
    public final String getTabTooltip() {
        return resources.getString("s_tabtooltip");
    }
    
    @Override
    public final Icon getTabIcon() {
        return null;
    }
    
    // Rearranges the split panes as a side effect. Without an LSC holder, the bottom split is
    // taken out and the message chart sits directly in the main split. With one, the chart moves
    // into the bottom split, but only when it is not already placed there.
    private LscProcess getLscProcess() {
        if (this.lscHolder == null) {
            this.mainSplit.remove(this.bottomSplit);
            this.mainSplit.setRightComponent(this.mscPanel);
            return null;
        }
        if (this.bottomSplit.getParent() != this.mainSplit) {
            this.mainSplit.remove(this.mscPanel);
            this.bottomSplit.setRightComponent(this.mscPanel);
            this.mainSplit.setRightComponent(this.bottomSplit);
        }
        return (LscProcess)this.lscHolder.process;
    }

    // Returns null when nothing is selected or the index lies outside the current choice model.
    final SymbolicTransition getSelectedTransition() {
        final int selectedIndex;
        if ((selectedIndex = this.choiceList.getSelectedIndex()) >= 0 && selectedIndex < this.choiceListModel.getSize()) {
            return this.choiceListModel.getTransition(selectedIndex);
        }
        return null;
    }

    // Clears the old selection so no index from the previous list points into the new one.
    private void setChoices(final List<SymbolicTransition> list) {
        this.choiceListModel = new ChoiceListModel(list);
        this.choiceList.clearSelection();
        this.choiceList.setModel(this.choiceListModel);
    }

	// Extends the trace with a transition from the selected state. If the selection is not at the
	// trace end, the user must confirm overwriting, and refusing returns false with the trace
	// unchanged. A selected transition is first mapped to the state before it: index 3 becomes
	// state index 2. The last entry is then selected.
	final boolean applyTransition(final SymbolicTransition transition) {
        final int index;
        if ((index = this.getCurrentIndex()) >= 0 && !this.traceListModel.isEnd(index) && !Main.choiceDialog.confirm(resources.getString("s_overwriteWarning"))) {
            return false;
        }
        int stateIndex = index;
        if (TraceListModel.isTransitionIndex(index)) {
            stateIndex--;
        }
        this.traceListModel.addTransition(stateIndex, transition);
        this.selectIndex(this.traceListModel.getSize() - 1);
        return true;
    }
    
    // Delay in milliseconds is 2 raised to a tenth of the slider value, using double division: 60
    // gives 64, 65 gives 90 and 120 gives 4096, so the labelled ends are fast and slow.
    private int getReplayDelay() {
        return (int)Math.pow(2.0, this.slider.getValue() / 10.0);
    }
    
    // Returns a uniformly chosen choice index, or -1 when no candidate exists. Math.random() is
    // below 1, so the pick stays in range: 3 candidates and 0.7 give index 2.
    private int pickRandomChoice() {
        final ArrayList<Integer> list;
        if (this.strategyChooser == null) {
            list = new ArrayList<>();
            for (int i = 0; i < this.choiceListModel.getSize(); ++i) {
                if (this.choiceListModel.getTransition(i).getTarget() != null) {
                    list.add(i);
                }
            }
        } else {
            list = this.strategyChooser.allowedChoices(this.choiceListModel.transitions);
        }
        if (list.isEmpty()) {
            return -1;
        }
        return list.get((int)(list.size() * Math.random()));
    }
    
    @Override
    public final String getStatusText() {
        return super.getStatusText();
    }
    
    @Override
    public final String getHeaderText() {
        return super.getHeaderText();
    }
    
    // Enables actions according to whether a system is loaded, then applies changes deferred while
    // hidden. System refresh comes before the trace load so the trace meets the current system.
    @Override
    public final void updateEnabledState() {
        final UppaalSystem system = (UppaalSystem)this.systemRepo.get();
        this.loadTraceAction.setEnabled(system != null);
        this.saveTraceAction.setEnabled(system != null && this.traceListModel.getSize() > 0);
        this.frame.viewVariablesAction.setEnabled(system != null);
        this.traceSaveAction.setEnabled(system != null);
        this.frame.viewProcessesAction.setEnabled(system != null);
        this.frame.coverageMenu.setEnabled(system != null);
        this.coverageAction.setEnabled(system != null && (this.frame.markVisited.isSelected() || this.frame.markVisitedHeatmap.isSelected()));
        if (systemChanged && system != null) {
            this.refresh();
        }
        if (strategiesChanged) {
        		refreshStrategies();
        }
        if (traceChanged) {
        		loadTrace((SymbolicTrace)traceRepo.get());
        }
        if (frameUpdatePending && this.frame.canRefresh()) {
            frameUpdatePending = false;
            this.frame.refreshView();
        }
    }
    
    // updateEnabledState turns these back on according to whether a system is loaded.
    @Override
    public final void disableActions() {
        this.frame.viewProcessesAction.setEnabled(false);
        this.frame.viewVariablesAction.setEnabled(false);
        this.frame.viewFullDBMAction.setEnabled(false);
        this.frame.coverageMenu.setEnabled(false);
        this.coverageAction.setEnabled(false);
    }
    
    // Coalesces pending view updates into a single run on the event queue.
    final void scheduleUpdate() {
        // Because the run reads the flags when it executes, every flag set before then is handled
        // by this one run.
        if (!this.updateQueued) {
            this.updateQueued = true;
            EventQueue.invokeLater(() -> {
	                // Waits while successors are still loading; randomPending then stays set and
	                // is handled by the run that the fetch callback schedules. Replay stops when
	                // no choice exists or the user refuses to overwrite.
	                if (this.randomPending && this.dataReady) {
	                    final int choice;
	                    if ((choice = this.pickRandomChoice()) == -1 || !this.applyTransition(this.choiceListModel.getTransition(choice))) {
	                        this.stopReplay();
	                    }
	                    this.randomPending = false;
	                }
	                // A transition entry jumps two ahead to the next transition, except for the
	                // second-to-last entry. A state entry moves one ahead: with 7 entries,
	                // transition 3 goes to 5, and 5 goes to 6.
	                if (this.stepPending) {
	                    if (!this.traceListModel.isEnd(this.getCurrentIndex())) {
	                        if (!TraceListModel.isStateIndex(this.getCurrentIndex()) && this.getCurrentIndex() != this.traceListModel.getSize() - 2) {
	                            this.selectIndex(this.getCurrentIndex() + 2);
	                        } else {
	                            this.selectIndex(this.getCurrentIndex() + 1);
	                        }
	                    }
	                    // Reaching the trace end stops replay, whether or not this pass moved.
	                    if (this.traceListModel.isEnd(this.getCurrentIndex())) {
	                        this.stopReplay();
	                    }
	                    this.stepPending = false;
	                }
	                // Resolves the selected entry to a state, using the preceding state for a
	                // transition entry. Only a different state empties the choices and starts a
	                // new fetch, and the choice pass is always re-run afterwards.
	                if (this.stateChanged) {
	                    final int index;
	                    final SymbolicState state;
	                    if ((index = this.getCurrentIndex()) >= 0 && index < this.traceListModel.getSize()) {
	                        state = (SymbolicState)this.traceListModel.getElementAt(TraceListModel.isTransitionIndex(index) ? (index - 1) : index);
	                    }
	                    else {
	                        state = null;
	                    }
	                    if (this.lastState != state) {
	                        this.lastState = state;
	                        this.setChoices(new ArrayList<SymbolicTransition>());
	                        if (state != null && this.frame.engine.getIsLicensed()) {
	                            // dataReady stays false until the fetch for the selected state
	                            // succeeds or fails. On success the callback calls scheduleUpdate
	                            // again so the skipped choice pass runs.
	                            this.dataReady = false;
	                            TraceListModel.fetchSuccessors((UppaalSystem)this.systemRepo.get(), this.frame.engine,
	                            		this.lastState).swingExceptionally(error -> {
	                                if (this.lastState == state) {
	                                    this.dataReady = true;
	                                }
	                                Main.errorDialog.show(error);
	                            }).swingAccept(list -> {
	                                // A reply for a state that is no longer selected is dropped.
	                                if (this.lastState != state) {
	                                    return;
	                                }
	                                this.dataReady = true;
	                                this.setChoices(list);
	                                this.scheduleUpdate();
	                            });
	                        }
	                        else {
	                            this.dataReady = true;
	                        }
	                    }
	                    this.stateChanged = false;
	                    this.choiceChanged = true;
	                }
	                // Skipped while successors are loading; choiceChanged stays set for the next
	                // run.
	                if (this.choiceChanged && this.dataReady) {
	                    final int index;
	                    if ((index = this.getCurrentIndex()) >= 0 && index < this.traceListModel.getSize()) {
	                        int choiceIndex;
	                        // At the trace end there is no recorded next step, so a random
	                        // candidate is preselected; elsewhere the transition the trace
	                        // actually took is selected. A transition not found in the choice list
	                        // clears the selection.
	                        if (this.traceListModel.isEnd(index)) {
	                            choiceIndex = this.pickRandomChoice();
	                        }
	                        else if (TraceListModel.isTransitionIndex(index)) {
	                            choiceIndex = this.choiceListModel.indexOf(this.traceListModel.transitionAt(index));
	                        }
	                        else {
	                            choiceIndex = this.choiceListModel.indexOf(this.traceListModel.transitionAt(index + 1));
	                        }
	                        if (choiceIndex >= 0 && choiceIndex < this.choiceListModel.getSize()) {
	                            this.choiceList.setSelectedIndex(choiceIndex);
	                            this.choiceList.ensureIndexIsVisible(choiceIndex);
	                            this.choiceList.revalidate();
	                        }
	                        else {
	                            this.choiceList.clearSelection();
	                        }
	                    }
	                    this.choiceChanged = false;
	                    this.transitionChanged = true;
	                    this.buttonsChanged = true;
	                }
	                // Uses the selected choice if there is one. Otherwise it uses lastState and
	                // the trace's own transition, with no target at index 0 or below. Active
	                // locations and the variable tree are redrawn only when the source state
	                // changes.
	                if (this.transitionChanged) {
	                	final SymbolicTransition transition = this.getSelectedTransition();
	                    final SymbolicState source;
	                    final SymbolicState target;
	                    if (transition != null) {
	                        source = transition.getSource();
	                        target = transition.getTarget();
	                    }
	                    else {
	                        source = this.lastState;
	                        final int index;
	                        if ((index = this.getCurrentIndex()) > 0 && this.traceListModel.getSize() != 0) {
	                            final SymbolicTransition traceTransition = this.traceListModel.transitionAt(index);
	                            target = (TraceListModel.isTransitionIndex(index) ? traceTransition.getTarget() : traceTransition.getSource());
	                        }
	                        else {
	                            target = null;
	                        }
	                    }
	                    if (this.currentState != source) {
	                        this.currentState = source;
	                        if (this.currentState != null) {
	                            final SystemLocation[] locations = source.getLocations();
	                            // Assumes the location array and processViews both cover every
	                            // process of the current system.
	                            for (int i = 0; i < ((UppaalSystem)this.systemRepo.get()).getNoOfProcesses(); ++i) {
	                                this.processViews[i].setActiveLocation(locations[i].getLocation());
	                            }
	                        }
	                        else {
	                            for (final ProcessView view : this.processViews) {
	                                view.setActiveLocation(null);
	                            }
	                        }
	                        if (this.currentState != null) {
	                            this.variableTree.showState(this.currentState, target, this.showAllVariables, this.visibleVariables);
	                        }
	                        else if (this.systemRepo.get() == null) {
	                            this.variableTree.clear();
	                        }
	                        else if (this.visibleVariables != null) {
	                            this.variableTree.setSystem((UppaalSystem)this.systemRepo.get(), this.visibleVariables);
	                        }
	                    }
	                    // Clears every highlighted edge first, so edges from the previous choice
	                    // do not remain.
	                    for (final ProcessView view : this.processViews) {
	                        view.setActiveEdge(null);
	                    }
	                    if (transition != null && transition.getEdges() != null) {
	                        for (final SystemEdgeSelect systemEdgeSelect : transition.getEdges()) {
	                            this.processViews[systemEdgeSelect.getProcess().getIndex()].setActiveEdge(systemEdgeSelect.getEdge());
	                        }
	                    }
	                    if (this.traceListModel.getSize() > 0) {
	                        final int evenIndex;
	                            // Same even-index rounding as updateCoverage. Moving forward
	                            // covers the even indices after coveredIndex up to evenIndex;
	                            // moving back uncovers those after evenIndex up to coveredIndex.
	                            // For example, going from 2 to 6 covers 4 and 6, and going from 6
	                            // back to 2 uncovers 4 and 6.
	                            if ((evenIndex = ((this.traceList.getLeadSelectionIndex() | 1) - 1)) > this.coveredIndex) {
	                                for (int k = this.coveredIndex + 2; k <= evenIndex; k+=2) {
	                                	// Skips indices beyond the trace, which can occur after
	                                	// the trace became shorter.
	                                	if(k < this.traceListModel.getSize()) {
	                                		this.coverage.cover(this.traceListModel.transitionAt(k));
	                                	}
	                                }
	                            }
	                            else if (evenIndex < this.coveredIndex) {
	                                for (int k = evenIndex + 2; k <= this.coveredIndex; k+=2) {
	                                	if(k < this.traceListModel.getSize()) {
	                                		this.coverage.uncover(this.traceListModel.transitionAt(k));
	                                	}
	                                }
	                            }
	                        this.coveredIndex = evenIndex;
	                    } else this.coveredIndex = -1;
	                    this.transitionChanged = false;
	                }
	                // Prev and next stay off during replay; step needs a valid choice.
	                if (this.buttonsChanged) {
	                    final int currentIndex = this.getCurrentIndex();
	                    final int selectedIndex = this.choiceList.getSelectedIndex();
	                    this.prevAction.setEnabled(currentIndex > 0 && this.replayTimer == null);
	                    this.nextAction.setEnabled(currentIndex < this.traceListModel.getSize() - 1 && this.replayTimer == null);
	                    this.stepAction.setEnabled(selectedIndex >= 0 && selectedIndex < this.choiceListModel.getSize());
	                    this.buttonsChanged = false;
	                }
	                this.updateQueued = false;
            });
        }
    }
    
    // Does nothing while a timer runs, so replay and random walk never run together. The replay
    // action stays enabled so it can stop the replay, and every other control is disabled.
    final void startReplay() {
        if (this.replayTimer == null) {
            this.replayAction.setEnabled(true);
            this.randomAction.setEnabled(false);
            this.loadTraceAction.setEnabled(false);
            this.saveTraceAction.setEnabled(false);
            this.prevAction.setEnabled(false);
            this.nextAction.setEnabled(false);
            this.stepAction.setEnabled(false);
            this.frame.simulatorControls.setEnabled(false);
            this.replayTimer = new Timer(this.getReplayDelay(), new ReplayTimerListener(this));
            this.replayTimer.start();
            this.replayButton.setSelected(true);
        }
    }
    
    // Like startReplay, but drives a random walk and leaves only the random action enabled.
    final void startRandom() {
        if (this.replayTimer == null) {
            final int replayDelay = this.getReplayDelay();
            this.replayAction.setEnabled(false);
            this.randomAction.setEnabled(true);
            this.loadTraceAction.setEnabled(false);
            this.saveTraceAction.setEnabled(false);
            this.prevAction.setEnabled(false);
            this.nextAction.setEnabled(false);
            this.stepAction.setEnabled(false);
            this.frame.simulatorControls.setEnabled(false);
            this.replayTimer = new Timer(replayDelay, new RandomTimerListener(this));
            this.replayTimer.start();
            this.randomButton.setSelected(true);
        }
    }
    
    // Restores the controls only when a timer ran, but always drops pending step and random
    // requests, so a late timer tick has no effect.
    final void stopReplay() {
        if (this.replayTimer != null) {
            this.replayTimer.stop();
            this.replayTimer = null;
            this.stepAction.setEnabled(this.getSelectedTransition() != null);
            this.frame.simulatorControls.setEnabled(true);
            this.randomAction.setEnabled(true);
            this.replayAction.setEnabled(true);
            this.loadTraceAction.setEnabled(this.systemRepo.get() != null);
            this.saveTraceAction.setEnabled(this.traceListModel.getSize() > 0);
            this.replayButton.setSelected(false);
            this.randomButton.setSelected(false);
            this.buttonsChanged = true;
            this.scheduleUpdate();
        }
        this.randomPending = false;
        this.stepPending = false;
    }
    
    @Override
    public final void chooseVariables() {
        // Builds the name array by variable index for the selection dialog.
        final UppaalSystem system;
        if ((system = (UppaalSystem)this.systemRepo.get()) == null) {
            return;
        }
        final String[] names = new String[system.getNoOfVariables()];
        for (int i = 0; i < names.length; ++i) {
            names[i] = system.getVariableName(i);
        }
        // Only when the dialog returns true are the tree's visible variables reset and the current
        // state redrawn.
        if (VariableSelectionDialog.show(JOptionPane.getFrameForComponent(this), resources.getString("s_visibleVariables"), names, this.visibleVariables)) {
            this.variableTree.setSystem(system, this.visibleVariables);
            this.variableTree.showState(this.currentState, null, this.showAllVariables, this.visibleVariables);
        }
    }
    
    @Override
    public final void reset() {
        // Stops any replay; deferred changes are applied at once only when the tab is visible.
        super.reset();
        this.scenarioView = null;
        this.stopReplay();
        if (this.isVisible()) {
            this.updateEnabledState();
        }
    }

    @Override
    public final void refresh() {
        super.refresh();
        // Without a system, an empty trace is loaded and the process, coverage and scenario setup
        // is skipped.
        final UppaalSystem system = (UppaalSystem)this.systemRepo.get();
        if (this.isShowing()) {
            this.frame.coverageMenu.setEnabled(system != null);
        }
        if (system == null) {
            this.loadTrace(new SymbolicTrace());
            return;
        }
        final int noOfProcesses = system.getNoOfProcesses();
        // Sizes coverage to the process count and links each process's coverage view before any
        // trace is covered.
        this.coverage.setProcessCount(noOfProcesses);
        for (int i = 0; i < noOfProcesses; ++i) {
            this.coverage.setCoverageView(i, this.processViews[i].coverageView);
        }
        this.variableTree.setSystem(system, this.visibleVariables);
        final LscProcess lscProcess;
        if ((lscProcess = this.getLscProcess()) != null) {
            this.scenarioView = new ScenarioView(this, lscProcess.getName(), lscProcess.getTranslator());
            this.scenario.add(this.scenarioView);
            this.scenarioView.setTemplate(lscProcess.getTemplate());
        }
        // A pending trace replacement will supply the trace, so the initial state is not fetched.
        if(!traceChanged) {
        		fetchInitialState();
        }
    }

    // Sets the engine strategy, using an empty name for none, then asks for the initial state. The
    // result is published on the Swing thread as a one-state trace in the repository, whose
    // replacement listener loads it. Any failure in either step is shown in the error dialog.
    private void fetchInitialState() {
    		final UppaalSystem system;
        if((system = (UppaalSystem)systemRepo.get()) == null) {
        		return;
        }
        final Engine engine = frame.engine;
        engine.setStrategy(strategyName.equals(NO_STRATEGY) ? "" : strategyName, true).thenCompose(nameOrErrorReport -> {
			return engine.getInitialState(system).thenAccept(state -> {
				SwingUtilities.invokeLater(() -> {
					if(strategyChooser != null) {
						strategyChooser.setSystem(system);
					}
					traceRepo.put(new SymbolicTrace(state));});
			});
        }).exceptionally(e -> {
        		SwingUtilities.invokeLater(() ->
        		Main.errorDialog.show(e));
        		return null;
        });
    }

    // Refreshes first if the system changed, then resets coverage to cover only entry 0 and
    // selects the last entry. The following transition pass covers the rest: with 5 entries, index
    // 4 is selected and entries 2 and 4 are covered.
    private void loadTrace(SymbolicTrace trace) {
        if (this.systemChanged && this.systemRepo != null) {
            this.refresh();
        }
        this.mscPanel.setSystem((UppaalSystem)this.systemRepo.get());
        this.traceListModel.setTrace(trace);
        coveredIndex = 0;
        coverage.setTrace(trace);
        if(traceListModel.getSize() > 0) {
        		coverage.cover(traceListModel.transitionAt(0));
        }
        this.selectIndex(this.traceListModel.getSize() - 1);
        this.stateChanged = true;
        this.choiceChanged = true;
        this.transitionChanged = true;
        this.buttonsChanged = true;
        this.saveTraceAction.setEnabled(this.traceListModel.getSize() > 0);
        this.scheduleUpdate();
        traceChanged = false;
    }

    // A null selection, as when the combo box is emptied, counts as no strategy. A real change
    // resets the view, but not while an update is queued.
    public final void strategyChanged() {
    		String newStrategy = (String)strategyCombo.getSelectedItem();
    		if(newStrategy == null) {
    			newStrategy = NO_STRATEGY;
    		}
    		if(!updateQueued && !strategyName.equals(newStrategy)) {
    			strategyName = newStrategy;
    			reset();
    		}
	}

    // Rebuilds the combo box and keeps the current strategy only if it is still listed; otherwise
    // it falls back to none. For strategies a and b with b chosen, the box holds No Strategy, a
    // and b, b stays selected, and the panel shows because it has more than one item.
    private void refreshStrategies() {
    		if(!strategiesChanged) {
    			return;
    		}
		List<String> strategies = (List<String>)strategiesRepo.get();
		strategyCombo.removeAllItems();
		if(strategies != null && !strategies.isEmpty()) {
			strategyCombo.addItem(NO_STRATEGY);
		}
		boolean found = false;
		if(strategies != null) for(String strategy : strategies) {
			if(strategy.equals(strategyName)) {
				strategyName = strategy;
				found = true;
			}
			strategyCombo.addItem(strategy);
		}
		if(!found) {
			strategyName = NO_STRATEGY;
		}
		strategyCombo.setSelectedItem(strategyName);
		strategyPanel.setVisible(strategyCombo.getItemCount() > 1);
		strategiesChanged = false;
	}
    
    // Serves as the combo box label and as the no-strategy sentinel; fetchInitialState maps it to
    // an empty name for the engine.
    private static final String NO_STRATEGY = "No Strategy";
    private final ValueRepository strategiesRepo;
	private final ValueRepository traceRepo;
	private JSplitPane bottomSplit;
	private JSplitPane mainSplit;
	private JScrollPane scrollPane;
	// Non-null exactly while a replay or random walk runs; the start methods and the buttons pass
	// use it as the running flag.
	Timer replayTimer;
	private JPanel scenario;
	private JPanel strategyPanel;
	private JComboBox strategyCombo;
	private String strategyName = NO_STRATEGY;
	private CoverageTracker coverage = new CoverageTracker();
	// Highest even trace index counted in coverage; -1 means nothing is counted.
	private int coveredIndex = -1;
	// Dirty flags consumed and cleared by the matching passes of scheduleUpdate.
	private boolean stateChanged = false;
	private boolean choiceChanged = false;
	private boolean transitionChanged = false;
	private boolean buttonsChanged = false;
	
	// Requests handled by the next scheduleUpdate run; stopReplay clears both.
	boolean randomPending = false;
	boolean stepPending = false;
	
    public final AbstractAction traceSaveAction = new TraceSaveAction(this);
    private final AbstractAction selectPrevAction = new SelectPrevAction(this);
    private final AbstractAction selectNextAction = new SelectNextAction(this);
    public final TrackedAction stepAction = new StepAction(this);
    private final AbstractAction toggleAction = new ToggleAction(this);
    public final AbstractAction prevAction = new PrevAction(this);
    public final AbstractAction nextAction = new NextAction(this);
    public final TrackedAction firstAction = new FirstAction(this);
    private final AbstractAction lastAction = new LastAction(this);
    public final TrackedAction replayAction = new ReplayAction(this);
    public final TrackedAction randomAction = new RandomAction(this);
    public final AbstractAction loadTraceAction = new LoadTraceAction(this);
    public final AbstractAction coverageAction = new CoverageAction(this);

	public final AbstractAction strategyChosenAction = new StrategyChosenAction(this);
}
