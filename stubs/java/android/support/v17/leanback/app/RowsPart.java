package android.support.v17.leanback.app;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ItemBridgeAdapter;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;

/**
 * Stands for leanback's RowsSupportFragment, the rows part of the details and search screens: a
 * vertical list of adapter mAdapter's rows; updateAdapter() shows mAdapter; card clicks in ListRows
 * go to onItemClicked.
 */
public class RowsPart {
    /**
     * A plain object, not a Fragment like leanback's RowsSupportFragment, so it has no lifecycle
     * of its own.
     */
    public ArrayObjectAdapter mAdapter;
    public OnItemViewClickedListener onItemClicked;
    private RecyclerView list;

    /** Creates the list view showing mAdapter. */
    public View createView(Context context) {
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        updateAdapter();
        return list;
    }

    public void updateAdapter() {
        if (list == null) return;
        if (mAdapter != null) {
            for (Presenter presenter : mAdapter.mPresenterSelector.getPresenters()) {
                if (presenter instanceof ListRowPresenter) ((ListRowPresenter) presenter).onItemClicked = onItemClicked;
            }
        }
        list.setAdapter(mAdapter == null ? null : new ItemBridgeAdapter(mAdapter, null));
    }
}
