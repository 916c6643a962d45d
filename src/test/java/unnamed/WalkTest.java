package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.uppaal.gui.Main;
import com.uppaal.model.system.UppaalSystem;
import com.uppaal.model.system.symbolic.SymbolicState;

import java.awt.EventQueue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WalkTest {

    // Steps through the first successor of the last state, as Step does with a licensed engine.
    static void step(final SymbolicSimulatorView view) throws Exception {
        final SymbolicState last = (SymbolicState)view.traceListModel.getElementAt(view.traceListModel.getSize() - 1);
        TraceListModel.fetchSuccessors((UppaalSystem)view.systemRepo.get(), view.frame.engine, last)
                .swingAccept(successors -> view.applyTransition(successors.get(0)));
        MainFrameTest.flush();
    }

    static void perform(final SymbolicSimulatorView view, final String action) throws Exception {
        EventQueue.invokeAndWait(() -> view.getActionMap().get(action).actionPerformed(null));
        MainFrameTest.flush();
    }

    @AfterEach
    void close() {
        new MainFrameTest().close();
    }

    @Test
    void stepsGrowTheTraceAndTheActionsWalkIt() throws Exception {
        final SymbolicSimulatorView view = MainFrameTest.start();
        step(view);
        step(view);
        assertEquals(5, view.traceListModel.getSize());
        assertEquals(4, view.getCurrentIndex());
        assertEquals("(idle, ready) requests=0 served=0", MainFrameTest.row(view, 4));
        perform(view, "first");
        perform(view, "next");
        perform(view, "next");
        assertEquals(2, view.getCurrentIndex());
        assertEquals("waiting", view.processViews[0].activeLocation.getName());
        perform(view, "prev");
        assertEquals(1, view.getCurrentIndex());
        perform(view, "last");
        assertEquals(4, view.getCurrentIndex());
    }

    @Test
    void replayRunsToTheLastRow() throws Exception {
        final SymbolicSimulatorView view = MainFrameTest.start();
        step(view);
        step(view);
        perform(view, "first");
        view.slider.setValue(60);
        perform(view, "replay");
        assertFalse(view.nextAction.isEnabled());
        for (int i = 0; i < 100 && view.replayTimer != null; i++) {
            Thread.sleep(20);
        }
        MainFrameTest.flush();
        assertEquals(4, view.getCurrentIndex());
        assertTrue(view.prevAction.isEnabled());
    }

    @Test
    void steppingFromAnEarlierRowAsksFirst() throws Exception {
        final SymbolicSimulatorView view = MainFrameTest.start();
        step(view);
        step(view);
        perform(view, "first");
        final boolean[] asked = new boolean[1];
        Main.choiceDialog = new Main.ChoiceDialog() {
            @Override
            public boolean confirm(final String message) {
                asked[0] = true;
                return false;
            }
        };
        step(view);
        assertTrue(asked[0]);
        assertEquals(5, view.traceListModel.getSize());
        assertEquals(0, view.getCurrentIndex());
    }
}
