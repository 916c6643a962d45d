/*
 * Turns an XML resource into a component tree by reflection. loadComponent parses the resource
 * from the class path, and create walks its elements depth first: it builds each component,
 * applies its attributes, then adds its children. Named components listed in the client's
 * BoundComponents annotation are stored in the client's fields, and action attributes read Action
 * fields from the client, so those action fields must already hold their actions when build runs.
 * Any failure, from a missing resource to an unknown tag or setter, ends as an
 * IllegalStateException that names the path.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

// Builds Swing trees from XML: a tag is a class of javax.swing or of this package, an attribute a
// setter, but for name, action (the client's field), layout (java.awt) and constraints.
public final class GuiBuilder {
    /**
     * Receives the named components and supplies the actions. Its class needs BoundComponents as
     * soon as any element has a name.
     */
    private final Object client;

    GuiBuilder(final Object client) {
        this.client = client;
    }

    final void build(final String path, final Container target) {
        // The target's layout is replaced so that the single loaded tree fills its centre.
        target.setLayout(new BorderLayout());
        target.add(loadComponent(path));
    }

    final Component loadComponent(final String path) {
        // A missing resource gives a null stream; parsing it fails and ends in the
        // IllegalStateException below.
        try (InputStream in = GuiBuilder.class.getClassLoader().getResourceAsStream(path)) {
            return create(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
        } catch (final Exception e) {
            throw new IllegalStateException("cannot build " + path, e);
        }
    }

    private Component create(final Element element) throws ReflectiveOperationException {
        Class<?> type;
        try {
            // Swing is tried first, so JPanel means javax.swing.JPanel and only names Swing lacks
            // fall back to this package.
            type = Class.forName("javax.swing." + element.getTagName());
        } catch (final ClassNotFoundException e) {
            type = Class.forName("unnamed." + element.getTagName());
        }
        // Every tag needs a public no-argument constructor and must yield a Component, or the cast
        // fails.
        final Component component = (Component)type.getConstructor().newInstance();
        final NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            final String name = attributes.item(i).getNodeName();
            final String value = attributes.item(i).getNodeValue();
            if (name.equals("name")) {
                component.setName(value);
                // Only names listed in the annotation are written into the client; other names
                // just label the component.
                if (Arrays.asList(this.client.getClass().getAnnotation(BoundComponents.class).names()).contains(value)) {
                    field(value).set(this.client, component);
                }
            } else if (name.equals("action")) {
                // The value names a client field whose Action goes to the component's public
                // setAction; a tag without that method fails.
                type.getMethod("setAction", Action.class).invoke(component, field(value).get(this.client));
            } else if (name.equals("layout")) {
                ((Container)component).setLayout((LayoutManager)Class.forName("java.awt." + value).getConstructor().newInstance());
            } else if (!name.equals("constraints")) {
                set(component, name, value);
            }
        }
        if (component instanceof JSplitPane) {
            // Its sides take the children in order, in place of its two default buttons.
            ((JSplitPane)component).setLeftComponent(null);
            ((JSplitPane)component).setRightComponent(null);
        }
        // Children are added in document order; non-element nodes such as whitespace text are
        // skipped.
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            // A scroll pane shows its child element as its view; if there are several, each one
            // replaces the one before and the last wins.
            if (node instanceof Element && component instanceof JScrollPane) {
                ((JScrollPane)component).setViewportView(create((Element)node));
            } else if (node instanceof Element) {
                // Other parents get the child with its constraints string, for example North under
                // a BorderLayout, or null when it has none.
                final Element child = (Element)node;
                ((Container)component).add(create(child), child.hasAttribute("constraints") ? child.getAttribute("constraints") : null);
            }
        }
        return component;
    }

    // The client's field of that name, in its class or a superclass.
    private Field field(final String name) throws NoSuchFieldException {
        Class<?> type = this.client.getClass();
        // Climbs from the client's class until a class declares the name, so a subclass field
        // hides one of the same name higher up.
        while (Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) {
            type = type.getSuperclass();
        }
        final Field field = type.getDeclaredField(name);
        // Lets private fields be read and written.
        field.setAccessible(true);
        return field;
    }

    private static void set(final Component component, final String name, final String value) throws ReflectiveOperationException {
        // The attribute name becomes a bean setter name: text gives setText, and toolTipText gives
        // setToolTipText.
        final String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        // Only one-argument setters taking String, int, double or boolean qualify, and the first
        // such one in getMethods order wins.
        for (final Method method : component.getClass().getMethods()) {
            final Class<?> type = method.getParameterCount() == 1 ? method.getParameterTypes()[0] : null;
            if (method.getName().equals(setter) && (type == String.class || type == int.class || type == double.class || type == boolean.class)) {
                // The text is parsed to the parameter type, for example "3" to 3 for an int
                // setter. A bad number throws NumberFormatException, and any text other than true,
                // in any case, gives false.
                method.invoke(component, type == int.class ? (Object)Integer.valueOf(value) : type == double.class ? (Object)Double.valueOf(value)
                        : type == boolean.class ? (Object)Boolean.valueOf(value) : value);
                return;
            }
        }
        // With no usable setter, the unknown attribute stops the build.
        throw new NoSuchMethodException(setter);
    }
}
