/*
 * Adds nothing to TraceCellRenderer; it only hands the view tab on to it.
 */
package unnamed;

public final class ChoiceCellRenderer extends TraceCellRenderer {

    ChoiceCellRenderer(final ViewTab view) {
        super(view);
    }
}
