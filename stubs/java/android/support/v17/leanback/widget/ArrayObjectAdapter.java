/*
 * Changes go to the attached RecyclerView adapters; keying a lone presenter on Object.class makes
 * a null item throw in lookup here, unlike leanback, which returns that presenter for any item.
 */
package android.support.v17.leanback.widget;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Stands for leanback's ArrayObjectAdapter: add, clear, notifyChanged, size and get; mObservable
 * tells the lists showing it of changed items, mPresenterSelector picks the item presenters.
 */
public class ArrayObjectAdapter {
    public final DataObservable mObservable = new DataObservable();
    public ClassPresenterSelector mPresenterSelector;
    private final ArrayList<Object> items = new ArrayList<>();

    public ArrayObjectAdapter(Presenter presenter) {
        mPresenterSelector = new ClassPresenterSelector();
        mPresenterSelector.addClassPresenter(Object.class, presenter);
    }

    public ArrayObjectAdapter(ClassPresenterSelector presenterSelector) {
        mPresenterSelector = presenterSelector;
    }

    public void add(Object item) {
        items.add(item);
        for (RecyclerView.Adapter<?> o : mObservable.list) o.notifyItemInserted(items.size() - 1);
    }

    public void clear() {
        int count = items.size();
        items.clear();
        for (RecyclerView.Adapter<?> o : mObservable.list) o.notifyItemRangeRemoved(0, count);
    }

    public void notifyChanged() {
        for (RecyclerView.Adapter<?> o : mObservable.list) o.notifyDataSetChanged();
    }

    public int size() {
        return items.size();
    }

    public Object get(int position) {
        return items.get(position);
    }

    /** Stands for ObjectAdapter.DataObservable: the lists showing this adapter. */
    public static final class DataObservable {
        final ArrayList<RecyclerView.Adapter<?>> list = new ArrayList<>();

        public void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (RecyclerView.Adapter<?> o : list) o.notifyItemRangeChanged(positionStart, itemCount);
        }
    }
}
