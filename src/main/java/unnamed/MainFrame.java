/*
 * The main window. It creates one symbolic simulator tab and builds the File, View, Simulator and
 * Coverage menus around that tab's actions. Its title and status line come from the selected tab.
 * main reads the model named by the first argument with the engine. Then, on the event thread, it
 * builds the frame, puts the engine's strategies and the system into the tab host's repositories,
 * and shows the window.
 */
package unnamed;

import com.uppaal.engine.Engine;
import com.uppaal.model.system.UppaalSystem;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.io.FileReader;
import java.io.Reader;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

public final class MainFrame extends JFrame {
    /**
     * Shared with the tabs; LoadTraceAction reads traces through it.
     */
    final Engine engine;
    final TabHost tabs = new TabHost(this);
    /**
     * Each click on either check box reruns the simulator's updateCoverage.
     */
    final JCheckBoxMenuItem markVisited = new JCheckBoxMenuItem("Mark visited");
    final JCheckBoxMenuItem markVisitedHeatmap = new JCheckBoxMenuItem("Mark visited (heatmap)");
    /**
     * Bound to the simulator's coverage action, so ticking it shows or hides every coverage label.
     */
    final JCheckBoxMenuItem showCoverage;
    final JMenu coverageMenu = new JMenu("Coverage");
    final JMenu simulatorControls = new JMenu("Simulator");
    /**
     * Acts on whichever tab is selected, which must be a ViewTab.
     */
    final AbstractAction viewVariablesAction = new AbstractAction("Variables...") {
        @Override
        public void actionPerformed(final ActionEvent e) {
            ((ViewTab)tabs.getSelectedComponent()).chooseVariables();
        }
    };
    final AbstractAction viewProcessesAction = new AbstractAction("Processes...") {
        @Override
        public void actionPerformed(final ActionEvent e) {
            // Offers one check box per process view, set to its current visibility, and applies
            // the ticks only when the dialog returns true; with three processes, unticking the
            // second hides just that view.
            final ProcessView[] views = ((ViewTab)tabs.getSelectedComponent()).processViews;
            final String[] names = new String[views.length];
            final boolean[] shown = new boolean[views.length];
            for (int i = 0; i < views.length; i++) {
                names[i] = views[i].getName();
                shown[i] = views[i].isVisible();
            }
            if (VariableSelectionDialog.show(MainFrame.this, "Visible processes", names, shown)) {
                for (int i = 0; i < views.length; i++) {
                    views[i].setVisible(shown[i]);
                }
            }
        }
    };
    // Nothing in this program enables it.
    final AbstractAction viewFullDBMAction = new AbstractAction("Full DBM") {
        @Override
        public void actionPerformed(final ActionEvent e) {
        }
    };
    /**
     * A single space gives the empty label a text line's height.
     */
    private final JLabel status = new JLabel(" ");

    MainFrame(final Engine engine) {
        this.engine = engine;
        this.viewFullDBMAction.setEnabled(false);
        // The simulator must exist before the coverage check box and File items, which use its
        // actions.
        final SymbolicSimulatorView simulator = new SymbolicSimulatorView(this.tabs);
        this.showCoverage = new JCheckBoxMenuItem(simulator.coverageAction);
        this.markVisited.addActionListener(e -> simulator.updateCoverage());
        this.markVisitedHeatmap.addActionListener(e -> simulator.updateCoverage());
        this.coverageMenu.add(this.markVisited);
        this.coverageMenu.add(this.markVisitedHeatmap);
        this.coverageMenu.add(this.showCoverage);
        // Copies only the actions the manager holds at this point; any added later never reach the
        // menu.
        for (final Action action : this.tabs.actionManager.actions) {
            this.simulatorControls.add(action);
        }
        final JMenu file = new JMenu("File");
        file.add(simulator.loadTraceAction);
        file.add(simulator.saveTraceAction);
        final JMenu view = new JMenu("View");
        view.add(this.viewVariablesAction);
        view.add(this.viewProcessesAction);
        view.add(this.viewFullDBMAction);
        final JMenuBar menus = new JMenuBar();
        menus.add(file);
        menus.add(view);
        menus.add(this.simulatorControls);
        menus.add(this.coverageMenu);
        setJMenuBar(menus);
        // The tab host takes the centre of the content pane and the status line the bottom.
        add(this.tabs);
        add(this.status, BorderLayout.SOUTH);
        // The simulator joins the tab host only after all menus exist.
        this.tabs.addView(simulator);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // A fixed starting size of 1100 by 750 pixels; pack is not called.
        setSize(1100, 750);
    }

    final boolean canRefresh() {
        // False until the window is on screen, so nothing is refreshed before main's setVisible.
        return isShowing();
    }

    final void refreshView() {
        // The selected tab must be a ViewTab.
        final ViewTab tab = (ViewTab)this.tabs.getSelectedComponent();
        setTitle(tab.getHeaderText());
        this.status.setText(tab.getStatusText());
    }

    // Reads the model args[0], then opens the window on it.
    public static void main(final String[] args) throws Exception {
        final Engine engine = new Engine();
        final UppaalSystem system;
        // With no argument this throws ArrayIndexOutOfBoundsException. The file is closed once the
        // engine has read the system.
        try (Reader model = new FileReader(args[0])) {
            system = engine.getSystem(model);
        }
        // The model is read before, off the event thread. main waits until the frame is built and
        // filled.
        EventQueue.invokeAndWait(() -> {
            final MainFrame frame = new MainFrame(engine);
            // The repositories are filled after the tab has been added: strategies first, then the
            // system.
            frame.tabs.repositories.getStrategyRepository().put(engine.getStrategies());
            frame.tabs.repositories.getSystemRepository().put(system);
            frame.setVisible(true);
        });
    }
}
