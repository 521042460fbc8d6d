package i.b.j.a.s;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/** Stands for leanback's ListRowPresenter: shows a ListRow's cards in a horizontal list. */
public class g0 extends t0 {
    /** Receives the clicks on this row's cards (set by the rows part that shows the row). */
    public OnItemViewClickedListener onItemClicked;

    @Override
    public a d(ViewGroup parent) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new a(list);
    }

    @Override
    public void c(a viewHolder, Object item) {
        ((RecyclerView) viewHolder.b).setAdapter(new ItemBridgeAdapter(((f0) item).a, onItemClicked));
    }

    @Override
    public void e(a viewHolder) {
        ((RecyclerView) viewHolder.b).setAdapter(null);
    }
}
