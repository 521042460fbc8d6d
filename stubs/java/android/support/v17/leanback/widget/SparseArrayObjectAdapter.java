/*
 * Unlike leanback, set here notifies no observers.
 */
package android.support.v17.leanback.widget;

import android.util.SparseArray;

/** Stands for leanback's SparseArrayObjectAdapter: set(key, item) sets; mPresenterSelector. */
public final class SparseArrayObjectAdapter {
    public final SparseArray<Object> mItems = new SparseArray<>();
    public ClassPresenterSelector mPresenterSelector;

    public void set(int key, Object item) {
        mItems.put(key, item);
    }

    public void setPresenterSelector(ClassPresenterSelector presenterSelector) {
        mPresenterSelector = presenterSelector;
    }
}
