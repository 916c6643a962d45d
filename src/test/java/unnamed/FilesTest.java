package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.uppaal.gui.Main;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilesTest {

    @AfterEach
    void close() {
        new MainFrameTest().close();
    }

    @Test
    void savedTraceOpensWithTheSameRowsAndABadLineIsReported(@TempDir final Path folder) throws Exception {
        final SymbolicSimulatorView view = MainFrameTest.start();
        WalkTest.step(view);
        WalkTest.step(view);
        final File[] answer = {folder.resolve("walk").toFile()};
        view.traceFileChooser = new ExtensionFileChooser(null) {
            @Override
            File open() {
                return answer[0];
            }

            @Override
            File save() {
                return answer[0];
            }
        };
        view.saveTraceAction.actionPerformed(null);
        assertEquals("Client 0\nClient 1\n", Files.readString(answer[0].toPath()));
        final String rows = MainFrameTest.row(view, 2) + MainFrameTest.row(view, 3) + MainFrameTest.row(view, 4) + 4;
        WalkTest.perform(view, "first");
        view.loadTraceAction.actionPerformed(null);
        MainFrameTest.flush();
        // Opening selects the last row of the trace read.
        assertEquals(rows, MainFrameTest.row(view, 2) + MainFrameTest.row(view, 3) + MainFrameTest.row(view, 4) + view.getCurrentIndex());
        final Throwable[] shown = new Throwable[1];
        Main.errorDialog = new Main.ErrorDialog() {
            @Override
            public void show(final Throwable error) {
                shown[0] = error;
            }
        };
        answer[0] = folder.resolve("bad.xtr").toFile();
        Files.writeString(answer[0].toPath(), "Client 0\nServer 1\n");
        view.loadTraceAction.actionPerformed(null);
        MainFrameTest.flush();
        assertEquals("line 2: no enabled edge 'Server 1'", shown[0].getMessage());
        assertEquals(5, view.traceListModel.getSize());
    }
}
