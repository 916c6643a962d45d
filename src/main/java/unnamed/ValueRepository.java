/*
 * Holds one value and, on each put, calls its listeners synchronously in the order added with an
 * event named REPLACED; a listener may take every event or only those of one change type.
 */
package unnamed;

import com.uppaal.plugin.Repository;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public final class ValueRepository implements Repository {
    private final List<PropertyChangeListener> listeners = new ArrayList<>();
    private Object value;

    public Object get() {
        return this.value;
    }

    // Every listener hears every put, even of a value equal to the old one.
    public void put(final Object value) {
        this.value = value;
        // The old value is passed as null, so listeners cannot see what was replaced.
        final PropertyChangeEvent event = new PropertyChangeEvent(this, ChangeType.REPLACED.name(), null, value);
        for (final PropertyChangeListener listener : this.listeners) {
            listener.propertyChange(event);
        }
    }

    public void addListener(final PropertyChangeListener listener) {
        this.listeners.add(listener);
    }

    public void addListener(final ChangeType type, final PropertyChangeListener listener) {
        addListener(e -> {
            // Since put always names REPLACED, a listener for any other type is never called by
            // put.
            if (e.getPropertyName().equals(type.name())) {
                listener.propertyChange(e);
            }
        });
    }
}
