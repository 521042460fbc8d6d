package i.b.j.a.s;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/** Stands for leanback's ClassPresenterSelector: a(class, presenter) adds, b() all, c(item) picks. */
public final class j_2 {
    private final LinkedHashMap<Class<?>, t0> presenters = new LinkedHashMap<>();

    public void a(Class<?> itemClass, t0 presenter) {
        presenters.put(itemClass, presenter);
    }

    public t0[] b() {
        return new LinkedHashSet<>(presenters.values()).toArray(new t0[0]);
    }

    /** The presenter of the item's class or its nearest superclass. */
    public t0 c(Object item) {
        for (Class<?> k = item.getClass(); k != null; k = k.getSuperclass()) {
            t0 presenter = presenters.get(k);
            if (presenter != null) return presenter;
        }
        throw new IllegalArgumentException("No presenter for " + item.getClass());
    }
}
