/*
 * Holds the list of actions that MainFrame adds, in list order, to its Simulator menu.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public final class ActionManager {
    final List<Action> actions = new ArrayList<>();
}
