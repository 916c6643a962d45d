/*
 * One shared set of colours for the painting panels: white background, black foreground, orange
 * for active parts, light blue for selection.
 */
package unnamed;

import java.awt.Color;

public final class ColorScheme {
    private static final ColorScheme INSTANCE = new ColorScheme();
    final Color background = Color.WHITE;
    final Color foreground = Color.BLACK;
    final Color active = new Color(255, 128, 0);
    final Color selection = new Color(200, 220, 255);

    static ColorScheme getInstance() {
        return INSTANCE;
    }
}
