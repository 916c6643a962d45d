/*
 * Sizes itself by the number of locations and shows its coverage label underneath; setting the
 * active location or edge stores it and repaints. Locations are placed by their index in the
 * process's list, so the drawing follows that list's order.
 */
package unnamed;

import com.uppaal.model.core2.Edge;
import com.uppaal.model.core2.Location;
import com.uppaal.model.system.SystemProcess;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Box;
import javax.swing.JPanel;

// A process drawn as its locations in a row, its edges as arcs between them: forward edges above,
// backward ones below. The active location is filled, the active edge coloured.
public final class ProcessView extends JPanel {
    private static final int GRID = ViewTab.GRIDMIN;
    /**
     * One location slot is eight grid units wide.
     */
    private static final int STEP = 8 * GRID;
    private final SystemProcess process;
    final CoverageView coverageView = new CoverageView();
    Location activeLocation;
    private Edge activeEdge;

    ProcessView(final SystemProcess process) {
        super(new BorderLayout());
        this.process = process;
        setName(process.getName());
        // Not opaque, so no background is filled and the parent shows through.
        setOpaque(false);
        // Reserves one slot per location plus one spare, 11 units high; 4 locations reserve 40 by
        // 11 grid units.
        add(Box.createRigidArea(new Dimension(STEP * (process.getLocations().size() + 1), 11 * GRID)), BorderLayout.CENTER);
        add(this.coverageView, BorderLayout.SOUTH);
    }

    final void setActiveLocation(final Location location) {
        this.activeLocation = location;
        repaint();
    }

    final void setActiveEdge(final Edge edge) {
        this.activeEdge = edge;
        repaint();
    }

    private int x(final Location location) {
        // Location i sits at STEP times i+1, one slot in from the left; a location missing from
        // the list gets index -1 and lands at x 0.
        return STEP * (this.process.getLocations().indexOf(location) + 1);
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        final ColorScheme colors = ColorScheme.getInstance();
        // All locations share one row, five grid units down.
        final int y = 5 * GRID;
        g.setColor(colors.foreground);
        g.drawString(this.process.getName(), GRID, 2 * GRID);
        for (final Edge edge : this.process.getEdges()) {
            final int from = x(edge.getSource());
            final int to = x(edge.getTarget());
            // The active edge is compared by identity.
            g.setColor(edge == this.activeEdge ? colors.active : colors.foreground);
            if (from == to) {
                // A self-loop is drawn as a small upright ellipse above its location.
                g.drawOval(from - GRID / 2, y - 3 * GRID, GRID, 2 * GRID);
            } else {
                // The arc box spans both locations: from the first to the third, it starts one
                // slot in and is two slots wide. Starting at 0 degrees draws the upper half for a
                // forward edge, and starting at 180 the lower half for a backward one.
                g.drawArc(Math.min(from, to), y - 2 * GRID, Math.abs(to - from), 4 * GRID, from < to ? 0 : 180, 180);
            }
        }
        // Locations are painted after edges, so their filled circles cover the arc ends.
        for (final Location location : this.process.getLocations()) {
            g.setColor(location == this.activeLocation ? colors.active : colors.background);
            g.fillOval(x(location) - GRID, y - GRID, 2 * GRID, 2 * GRID);
            g.setColor(colors.foreground);
            g.drawOval(x(location) - GRID, y - GRID, 2 * GRID, 2 * GRID);
            // Each name goes four units below the row, under its circle.
            g.drawString(location.getName(), x(location) - GRID, y + 4 * GRID);
        }
    }
}
