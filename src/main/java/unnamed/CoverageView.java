package unnamed;

import com.uppaal.model.core2.Edge;
import com.uppaal.model.core2.Location;

import java.util.Map;

import javax.swing.JLabel;

// Under a process's drawing: its visited locations and edges, in the heatmap with their counts,
// the most visited the reddest.
public final class CoverageView extends JLabel {

    final void show(final Map<Object, Integer> visits, final boolean heatmap) {
        final int most = visits.values().stream().max(Integer::compare).orElse(1);
        final StringBuilder text = new StringBuilder(visits.isEmpty() ? "" : "<html>");
        visits.forEach((item, count) -> {
            final String name = item instanceof Location ? ((Location)item).getName()
                    : ((Edge)item).getSource().getName() + " → " + ((Edge)item).getTarget().getName();
            text.append(heatmap ? String.format("<font color=#%02x0000>%s: %d</font>&nbsp; ", 255 * count / most, name, count) : name + ";&nbsp; ");
        });
        setText(text.toString());
    }
}
