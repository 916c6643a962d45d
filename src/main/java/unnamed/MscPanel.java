/*
 * Paints the chart from a trace list model and a shared selection, and repaints whenever either
 * changes; the selected row shows as a band. Only odd rows are read as transitions, so even rows
 * carry no marks. setSystem swaps the system and refreshes size and picture; with a null system
 * the panel stays blank but is sized for one column.
 */
package unnamed;

import com.uppaal.model.system.SystemEdgeSelect;
import com.uppaal.model.system.UppaalSystem;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

// The message sequence chart: a lifeline a process, a row a trace row; a transition marks its edges
// on their lifelines, joined when it has several.
public final class MscPanel extends JPanel implements ListDataListener {
    /**
     * Row height is two grid units and lifeline spacing twelve.
     */
    private static final int ROW = 2 * ViewTab.GRIDMIN;
    private static final int COLUMN = 12 * ViewTab.GRIDMIN;
    private final TraceListModel model;
    private final ListSelectionModel selection;
    private UppaalSystem system;

    MscPanel(final UppaalSystem system, final TraceListModel model, final ListSelectionModel selection) {
        this.system = system;
        this.model = model;
        this.selection = selection;
        setBackground(ColorScheme.getInstance().background);
        model.addListDataListener(this);
        selection.addListSelectionListener(e -> repaint());
    }

    final void setSystem(final UppaalSystem system) {
        this.system = system;
        // Null is fine here, as contentsChanged ignores its event.
        contentsChanged(null);
    }

    @Override
    public Dimension getPreferredSize() {
        // One column per process, and one row per entry plus three for the header and margin; 3
        // processes and 7 rows give 36 by 20 grid units.
        return new Dimension(COLUMN * (this.system == null ? 1 : this.system.getNoOfProcesses()), ROW * (this.model.getSize() + 3));
    }

    private static int x(final int process) {
        // A lifeline sits mid-column: process 0 at half a column, process 2 at two and a half.
        return COLUMN / 2 + process * COLUMN;
    }

    private static int y(final int row) {
        // Row 0 lies two rows down, below the process names drawn at height ROW.
        return 2 * ROW + row * ROW;
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        if (this.system == null) {
            return;
        }
        final ColorScheme colors = ColorScheme.getInstance();
        // Only the lead index is banded, so with several rows selected only the most recently
        // selected one shows; -1 means none.
        final int selected = this.selection.getLeadSelectionIndex();
        if (selected >= 0) {
            g.setColor(colors.selection);
            g.fillRect(0, y(selected) - ROW / 2, getWidth(), ROW);
        }
        g.setColor(colors.foreground);
        for (int p = 0; p < this.system.getNoOfProcesses(); p++) {
            g.drawString(this.system.getProcess(p).getName(), x(p) - COLUMN / 3, ROW);
            // Each lifeline runs from just below its name to the row after the last.
            g.drawLine(x(p), ROW + 4, x(p), y(this.model.getSize()));
        }
        g.setColor(colors.active);
        for (int i = 1; i < this.model.getSize(); i += 2) {
            // These gather the outermost lifelines the transition touches: edges in processes 0
            // and 2 join dots half a column and two and a half columns across, two columns apart.
            // A single edge draws a line of zero length.
            int left = Integer.MAX_VALUE;
            int right = 0;
            for (final SystemEdgeSelect select : this.model.transitionAt(i).getEdges()) {
                final int x = x(select.getProcess().getIndex());
                g.fillOval(x - 4, y(i) - 4, 8, 8);
                left = Math.min(left, x);
                right = Math.max(right, x);
            }
            g.drawLine(left, y(i), right, y(i));
        }
    }

    @Override
    public void intervalAdded(final ListDataEvent e) {
        contentsChanged(e);
    }

    @Override
    public void intervalRemoved(final ListDataEvent e) {
        contentsChanged(e);
    }

    @Override
    public void contentsChanged(final ListDataEvent e) {
        // revalidate lets an enclosing scroll pane take up the new preferred size.
        revalidate();
        repaint();
    }
}
