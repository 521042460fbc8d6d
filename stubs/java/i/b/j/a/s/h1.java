package i.b.j.a.s;

import android.util.SparseArray;

/** Stands for leanback's SparseArrayObjectAdapter: d(key, item) sets; b the presenter selector. */
public final class h1 {
    public final SparseArray<Object> a = new SparseArray<>();
    public j_2 b;

    public void d(int key, Object item) {
        a.put(key, item);
    }

    public void b(j_2 presenterSelector) {
        b = presenterSelector;
    }
}
