package unnamed;

// A choice is shown as the trace shows a transition.
public final class ChoiceCellRenderer extends TraceCellRenderer {

    ChoiceCellRenderer(final ViewTab view) {
        super(view);
    }
}
