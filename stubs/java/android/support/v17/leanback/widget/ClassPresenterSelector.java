package android.support.v17.leanback.widget;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * Stands for leanback's ClassPresenterSelector: addClassPresenter adds, getPresenters gives all,
 * getPresenter(item) picks one.
 */
public final class ClassPresenterSelector {
    private final LinkedHashMap<Class<?>, Presenter> presenters = new LinkedHashMap<>();

    public void addClassPresenter(Class<?> itemClass, Presenter presenter) {
        presenters.put(itemClass, presenter);
    }

    public Presenter[] getPresenters() {
        return new LinkedHashSet<>(presenters.values()).toArray(new Presenter[0]);
    }

    /** The presenter of the item's class or its nearest superclass. */
    public Presenter getPresenter(Object item) {
        for (Class<?> k = item.getClass(); k != null; k = k.getSuperclass()) {
            Presenter presenter = presenters.get(k);
            if (presenter != null) return presenter;
        }
        throw new IllegalArgumentException("No presenter for " + item.getClass());
    }
}
