/*
 * Shows the system's variables as rows under a hidden root, rebuilding every row on each showState
 * and reloading the model so the tree redraws. setSystem must come first, since showState reads
 * the variable count from the stored system.
 */
package unnamed;

import com.uppaal.model.system.UppaalSystem;
import com.uppaal.model.system.symbolic.SymbolicState;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public final class VariableTree extends JTree {
    private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    private UppaalSystem system;

    public VariableTree() {
        setModel(new DefaultTreeModel(this.root));
        setRootVisible(false);
    }

    final void setSystem(final UppaalSystem system, final boolean[] visible) {
        this.system = system;
        showState(null, null, false, visible);
    }

    final void showState(final SymbolicState state, final SymbolicState previous, final boolean showAll, final boolean[] visible) {
        this.root.removeAllChildren();
        for (int i = 0; i < this.system.getNoOfVariables(); i++) {
            String row = this.system.getVariableName(i);
            if (state != null) {
                // E.g. requests going from 0 to 1 gives "requests = 1 *"; without a previous state
                // no mark is added.
                row += " = " + state.getVariableValues()[i] + (previous != null && previous.getVariableValues()[i] != state.getVariableValues()[i] ? " *" : "");
            }
            // showAll overrides the mask and a null mask shows all; otherwise visible is indexed
            // by variable number.
            if (showAll || visible == null || visible[i]) {
                this.root.add(new DefaultMutableTreeNode(row));
            }
        }
        ((DefaultTreeModel)getModel()).reload();
    }

    final void clear() {
        // The system stays set, so a later showState still works.
        this.root.removeAllChildren();
        ((DefaultTreeModel)getModel()).reload();
    }
}
