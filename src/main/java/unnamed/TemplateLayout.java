/*
 * Stacks the visible children top to bottom, each as wide as the container and as tall as its
 * preferred height; preferred and minimum size are the widest preferred width by the sum of
 * preferred heights.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public final class TemplateLayout implements LayoutManager {

    /**
     * The container keeps its own child list, so nothing is stored here.
     */
    @Override
    public void addLayoutComponent(final String name, final Component component) {
    }

    @Override
    public void removeLayoutComponent(final Component component) {
    }

    @Override
    public Dimension preferredLayoutSize(final Container parent) {
        final Dimension size = new Dimension();
        for (final Component child : parent.getComponents()) {
            if (child.isVisible()) {
                size.width = Math.max(size.width, child.getPreferredSize().width);
                size.height += child.getPreferredSize().height;
            }
        }
        return size;
    }

    @Override
    public Dimension minimumLayoutSize(final Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public void layoutContainer(final Container parent) {
        int y = 0;
        for (final Component child : parent.getComponents()) {
            if (child.isVisible()) {
                // E.g. preferred heights 20 and 30 in a 200-wide parent give bounds (0,0,200,20)
                // and (0,20,200,30); hidden children are skipped and keep their old bounds.
                child.setBounds(0, y, parent.getWidth(), child.getPreferredSize().height);
                y += child.getPreferredSize().height;
            }
        }
    }
}
