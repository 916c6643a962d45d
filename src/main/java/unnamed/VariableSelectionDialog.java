package unnamed;

import java.awt.Frame;

public final class VariableSelectionDialog {

    static boolean show(final Frame owner, final String title, final String[] names, final boolean[] selected) {
        return false;
    }
}
