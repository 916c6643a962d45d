/*
 * Runs the whole program end to end: each test opens MainFrame, keeps reported errors in a field
 * instead of a dialog, and drives the selected simulator view through its actions, list, slider
 * and repositories. Checks read the rendered row texts, the variable tree, the process views'
 * locations and coverage text. Engine futures and invokeLater hand results to the event thread, so
 * each action is followed by flush before anything is checked.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.uppaal.gui.Main;
import com.uppaal.model.system.UppaalSystem;
import com.uppaal.model.system.symbolic.SymbolicState;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the program as a user does, on the example model.
class SimulatorTest {
    private SymbolicSimulatorView view;
    /**
     * Latest error sent to the error dialog; null until one is reported.
     */
    private Throwable shown;

    @BeforeEach
    void start() throws Exception {
        // Set before start, so read and strategy errors are stored rather than opening a modal box
        // that would stall the test.
        Main.errorDialog = new Main.ErrorDialog() {
            @Override
            public void show(final Throwable error) {
                SimulatorTest.this.shown = error;
            }
        };
        // The model path is relative, so the tests run from the project root.
        MainFrame.main(new String[] {"stubs/example.model"});
        flush();
        final Frame[] frames = Frame.getFrames();
        // Takes the last frame getFrames returns and its selected tab as the view under test.
        this.view = (SymbolicSimulatorView)((MainFrame)frames[frames.length - 1]).tabs.getSelectedComponent();
    }

    @AfterEach
    void close() {
        for (final Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
    }

    // Lets the event thread run what is queued, and what that queues in turn.
    private static void flush() throws Exception {
        // Each empty invokeAndWait returns only after every event queued before it; four rounds
        // cover chains of up to four hand-offs.
        for (int i = 0; i < 4; i++) {
            EventQueue.invokeAndWait(() -> { });
        }
    }

    private String rows(final int from) {
        final StringBuilder rows = new StringBuilder();
        for (int i = from; i < this.view.traceListModel.getSize(); i++) {
            // Uses the list's own renderer, so the text checked is what the user sees.
            rows.append(((TraceCellRenderer)this.view.traceList.getCellRenderer()).text(this.view.traceListModel.getElementAt(i))).append(';');
        }
        return rows.toString();
    }

    private String variables() {
        final TreeModel tree = this.view.variableTree.getModel();
        final StringBuilder rows = new StringBuilder();
        for (int i = 0; i < tree.getChildCount(tree.getRoot()); i++) {
            rows.append(tree.getChild(tree.getRoot(), i)).append(';');
        }
        return rows.toString();
    }

    // Steps through the first successor of the last state, as Step does with a licensed engine.
    private void step() throws Exception {
        // The last row is always a state: n trace entries give 2n-1 rows, so three entries give
        // five rows ending at state row 4.
        final SymbolicState last = (SymbolicState)this.view.traceListModel.getElementAt(this.view.traceListModel.getSize() - 1);
        TraceListModel.fetchSuccessors((UppaalSystem)this.view.systemRepo.get(), this.view.frame.engine, last)
                .swingAccept(successors -> this.view.applyTransition(successors.get(0)));
        flush();
    }

    private void perform(final String action) throws Exception {
        EventQueue.invokeAndWait(() -> this.view.getActionMap().get(action).actionPerformed(null));
        flush();
    }

    @Test
    void startShowsTheInitialState() {
        assertEquals("(idle, ready) requests=0 served=0;", rows(0));
        assertEquals("idle ready", this.view.processViews[0].activeLocation.getName() + " " + this.view.processViews[1].activeLocation.getName());
        assertEquals("requests = 0;served = 0;", variables());
        assertEquals(0, this.view.choiceList.getModel().getSize());
        assertFalse(this.view.stepAction.isEnabled());
    }

    @Test
    void stepsGrowTheTraceAndTheActionsWalkIt() throws Exception {
        step();
        step();
        assertEquals("4 (idle, ready) requests=0 served=0;", this.view.getCurrentIndex() + " " + rows(4));
        // first goes to row 0; next, next, prev, next move one row each, 0-1-2-1-2, ending on row
        // 2, the second state.
        perform("first");
        perform("next");
        perform("next");
        perform("prev");
        perform("next");
        assertEquals("2 waiting", this.view.getCurrentIndex() + " " + this.view.processViews[0].activeLocation.getName());
        this.view.slider.setValue(60);
        perform("replay");
        assertFalse(this.view.nextAction.isEnabled());
        // Polls up to 100 times 20 ms, two seconds, until replay clears its timer.
        for (int i = 0; i < 100 && this.view.replayTimer != null; i++) {
            Thread.sleep(20);
        }
        flush();
        // Replay ends on the last row.
        assertEquals(4, this.view.getCurrentIndex());
        perform("first");
        Main.choiceDialog = new Main.ChoiceDialog() {
            @Override
            public boolean confirm(final String message) {
                return false;
            }
        };
        // A step from an earlier row is refused by the answer, and the trace stays as it was.
        step();
        // Five rows, three states and two transitions, and still row 0.
        assertEquals("5 0", this.view.traceListModel.getSize() + " " + this.view.getCurrentIndex());
    }

    @Test
    void savedTraceOpensWithTheSameRowsAndABadLineIsReported(@TempDir final Path folder) throws Exception {
        step();
        step();
        // A one-element array lets the chooser subclass return whichever file the test puts there
        // later.
        final File[] answer = {folder.resolve("walk").toFile()};
        this.view.traceFileChooser = new ExtensionFileChooser(null) {
            @Override
            File open() {
                return answer[0];
            }

            @Override
            File save() {
                return answer[0];
            }
        };
        this.view.saveTraceAction.actionPerformed(null);
        // One line per transition, process name and edge number; the initial state writes nothing.
        assertEquals("Client 0\nClient 1\n", Files.readString(answer[0].toPath()));
        final String rows = rows(0);
        // Moving to row 0 first shows that loading itself selects row 4.
        perform("first");
        this.view.loadTraceAction.actionPerformed(null);
        flush();
        // Opening selects the last row of the trace read.
        assertEquals(rows + 4, rows(0) + this.view.getCurrentIndex());
        answer[0] = folder.resolve("bad.xtr").toFile();
        // The second line names an edge not enabled after the first step, so the load fails with
        // that line number.
        Files.writeString(answer[0].toPath(), "Client 0\nServer 1\n");
        this.view.loadTraceAction.actionPerformed(null);
        flush();
        assertEquals("line 2: no enabled edge 'Server 1'", this.shown.getMessage());
        // A failed load leaves the earlier trace shown.
        assertEquals(rows, rows(0));
    }

    @Test
    void markingCountsTheVisitsUpToTheSelectedRow() throws Exception {
        step();
        step();
        perform("first");
        perform("next");
        perform("next");
        final MainFrame frame = this.view.frame;
        // At row 2 process 0's coverage lists two locations and the edge between them; at row 0
        // only idle. A second click empties both views and disables showCoverage.
        frame.markVisited.doClick();
        assertEquals("<html>idle;&nbsp; waiting;&nbsp; idle → waiting;&nbsp; ", this.view.processViews[0].coverageView.getText());
        perform("first");
        assertEquals("<html>idle;&nbsp; ", this.view.processViews[0].coverageView.getText());
        frame.markVisited.doClick();
        assertEquals("", this.view.processViews[0].coverageView.getText() + this.view.processViews[1].coverageView.getText());
        assertFalse(frame.showCoverage.isEnabled());
    }

    @Test
    void variablesMarkTheChangedAndToggleShowsTheHidden() throws Exception {
        step();
        // requests changed in this step, so it carries " *".
        assertEquals("requests = 1 *;served = 0;", variables());
        this.view.visibleVariables[0] = false;
        // Toggle redraws without a previous state, so the mark goes; toggling back applies the
        // mask and hides requests.
        perform("toggle");
        assertEquals("requests = 1;served = 0;", variables());
        perform("toggle");
        assertEquals("served = 0;", variables());
    }

    @Test
    void choosingAStrategyRestartsAtTheInitialState() throws Exception {
        this.view.host.repositories.getStrategyRepository().put(List.of("fair", "unknown"));
        final JComboBox<?> combo = (JComboBox<?>)((Container)this.view.transitionChooser.getComponent(0)).getComponent(0);
        // Two strategy names give three items and a visible chooser.
        assertEquals("3 true", combo.getItemCount() + " " + combo.getParent().isVisible());
        step();
        combo.setSelectedItem("fair");
        flush();
        // A known strategy restarts the trace at the initial state, one row; an unknown one is
        // refused and reported.
        assertEquals(1, this.view.traceListModel.getSize());
        combo.setSelectedItem("unknown");
        flush();
        assertEquals("java.lang.IllegalArgumentException: unknown strategy 'unknown'", this.shown.getMessage());
    }
}
