/*
 * Given a list of symbolic transitions, returns a list of integers for the allowed choices;
 * setSystem supplies the system it works on.
 */
package unnamed;

import com.uppaal.model.system.UppaalSystem;
import com.uppaal.model.system.symbolic.SymbolicTransition;

import java.util.ArrayList;
import java.util.List;

public interface StrategyChooser {
    ArrayList<Integer> allowedChoices(List<SymbolicTransition> transitions);

    void setSystem(UppaalSystem system);
}
