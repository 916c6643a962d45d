package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// The names of the components that GuiBuilder puts into the client's fields of the same names.
@Retention(RetentionPolicy.RUNTIME)
public @interface BoundComponents {
    String[] names();
}
