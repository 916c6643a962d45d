// Stand-in for the engine's model: a scenario process. Nothing in this program creates one.
package com.uppaal.model.lscsystem;

import com.uppaal.model.system.SystemProcess;

public final class LscProcess extends SystemProcess {
    public LscProcess(final String name, final int index) {
        super(name, index);
    }

    public Object getTranslator() {
        return null;
    }

    public Object getTemplate() {
        return null;
    }
}
