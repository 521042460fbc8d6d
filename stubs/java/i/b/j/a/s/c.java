package i.b.j.a.s;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Stands for leanback's ArrayObjectAdapter: d adds, e clears, f notifies a change, c() is the
 * size, a(i) an item; field a its observers (b(start, count) = items changed), b its presenters.
 */
public class c {
    public final Observers a = new Observers();
    public j_2 b;
    private final ArrayList<Object> items = new ArrayList<>();

    public c(t0 presenter) {
        b = new j_2();
        b.a(Object.class, presenter);
    }

    public c(j_2 presenterSelector) {
        b = presenterSelector;
    }

    public void d(Object item) {
        items.add(item);
        for (RecyclerView.Adapter<?> o : a.list) o.notifyItemInserted(items.size() - 1);
    }

    public void e() {
        int count = items.size();
        items.clear();
        for (RecyclerView.Adapter<?> o : a.list) o.notifyItemRangeRemoved(0, count);
    }

    public void f() {
        for (RecyclerView.Adapter<?> o : a.list) o.notifyDataSetChanged();
    }

    public int c() {
        return items.size();
    }

    public Object a(int position) {
        return items.get(position);
    }

    /** The lists showing this adapter. */
    public static final class Observers {
        final ArrayList<RecyclerView.Adapter<?>> list = new ArrayList<>();

        public void b(int start, int count) {
            for (RecyclerView.Adapter<?> o : list) o.notifyItemRangeChanged(start, count);
        }
    }
}
