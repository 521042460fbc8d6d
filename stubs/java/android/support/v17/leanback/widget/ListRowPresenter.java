package android.support.v17.leanback.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/** Stands for leanback's ListRowPresenter: shows a ListRow's cards in a horizontal list. */
public class ListRowPresenter extends Presenter {
    /** Receives the clicks on this row's cards (set by the rows part that shows the row). */
    public OnItemViewClickedListener onItemClicked;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A plain RecyclerView stands in for leanback's HorizontalGridView.
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(list);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((RecyclerView) viewHolder.view).setAdapter(new ItemBridgeAdapter(((ListRow) item).mAdapter, onItemClicked));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((RecyclerView) viewHolder.view).setAdapter(null);
    }
}
