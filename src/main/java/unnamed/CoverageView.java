package unnamed;

import javax.swing.JLabel;

// Under a process's drawing: the locations and edges it visited.
public final class CoverageView extends JLabel {
}
