/*
 * Base for actions that join an action manager's list only when register is called.
 */
package unnamed;

import javax.swing.AbstractAction;

public abstract class TrackedAction extends AbstractAction {

    TrackedAction(final String name) {
        super(name);
    }

    final void register(final ActionManager manager) {
        manager.actions.add(this);
    }
}
