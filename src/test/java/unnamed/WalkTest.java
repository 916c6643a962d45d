package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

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
        assertEquals("4 (idle, ready) requests=0 served=0", view.getCurrentIndex() + " " + MainFrameTest.row(view, 4));
        perform(view, "first");
        perform(view, "next");
        perform(view, "next");
        perform(view, "prev");
        perform(view, "next");
        assertEquals("2 waiting", view.getCurrentIndex() + " " + view.processViews[0].activeLocation.getName());
        view.slider.setValue(60);
        perform(view, "replay");
        assertFalse(view.nextAction.isEnabled());
        for (int i = 0; i < 100 && view.replayTimer != null; i++) {
            Thread.sleep(20);
        }
        MainFrameTest.flush();
        assertEquals(4, view.getCurrentIndex());
        perform(view, "first");
        Main.choiceDialog = new Main.ChoiceDialog() {
            @Override
            public boolean confirm(final String message) {
                return false;
            }
        };
        // A step from an earlier row is refused by the answer, and the trace stays as it was.
        step(view);
        assertEquals("5 0", view.traceListModel.getSize() + " " + view.getCurrentIndex());
    }
}
