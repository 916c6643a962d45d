package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.EventQueue;
import java.awt.Frame;

import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MainFrameTest {

    // Starts the program as a user does and waits for its initial state.
    static SymbolicSimulatorView start() throws Exception {
        MainFrame.main(new String[] {"stubs/example.model"});
        flush();
        final Frame[] frames = Frame.getFrames();
        return (SymbolicSimulatorView)((MainFrame)frames[frames.length - 1]).tabs.getSelectedComponent();
    }

    // Lets the event thread run what is queued, and what that queues in turn.
    static void flush() throws Exception {
        for (int i = 0; i < 4; i++) {
            EventQueue.invokeAndWait(() -> { });
        }
    }

    static String row(final SymbolicSimulatorView view, final int index) {
        return ((TraceCellRenderer)view.traceList.getCellRenderer()).text(view.traceListModel.getElementAt(index));
    }

    static String variables(final SymbolicSimulatorView view) {
        final TreeModel tree = view.variableTree.getModel();
        final StringBuilder rows = new StringBuilder();
        for (int i = 0; i < tree.getChildCount(tree.getRoot()); i++) {
            rows.append(tree.getChild(tree.getRoot(), i)).append(';');
        }
        return rows.toString();
    }

    @AfterEach
    void close() {
        for (final Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
    }

    @Test
    void startShowsTheInitialState() throws Exception {
        final SymbolicSimulatorView view = start();
        assertEquals(1, view.traceListModel.getSize());
        assertEquals("(idle, ready) requests=0 served=0", row(view, 0));
        assertEquals("idle", view.processViews[0].activeLocation.getName());
        assertEquals("ready", view.processViews[1].activeLocation.getName());
        assertEquals("requests = 0;served = 0;", variables(view));
        assertEquals(0, view.choiceList.getModel().getSize());
        assertFalse(view.stepAction.isEnabled());
    }
}
