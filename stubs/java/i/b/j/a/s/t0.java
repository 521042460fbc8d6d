package i.b.j.a.s;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/** Stands for leanback's Presenter: d creates a view holder, c binds an item, e unbinds; b_3 facets. */
public abstract class t0 {
    public Map<Class<?>, Object> b_3;

    public abstract a d(ViewGroup parent);

    public abstract void c(a viewHolder, Object item);

    public abstract void e(a viewHolder);

    /** Stands for Presenter.ViewHolder: b is the view. */
    public static class a {
        public final View b;

        public a(View view) {
            b = view;
        }
    }
}
