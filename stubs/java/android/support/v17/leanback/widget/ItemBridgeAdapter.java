/*
 * Numbers each distinct presenter as a view type in first-seen order and listens to the adapter's
 * observable while attached to a RecyclerView.
 */
package android.support.v17.leanback.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Stands for leanback's ItemBridgeAdapter: shows an ArrayObjectAdapter's items in a RecyclerView. */
public final class ItemBridgeAdapter extends RecyclerView.Adapter<ItemBridgeAdapter.Holder> {
    private final ArrayObjectAdapter adapter;
    private final OnItemViewClickedListener clicked;
    private final ArrayList<Presenter> presenters = new ArrayList<>();

    /**
     * The second argument is a click listener here; leanback's two-argument constructor takes a
     * presenter selector instead.
     */
    public ItemBridgeAdapter(ArrayObjectAdapter adapter, OnItemViewClickedListener clicked) {
        this.adapter = adapter;
        this.clicked = clicked;
    }

    @Override
    public int getItemCount() {
        return adapter.size();
    }

    @Override
    public int getItemViewType(int position) {
        Presenter presenter = adapter.mPresenterSelector.getPresenter(adapter.get(position));
        if (!presenters.contains(presenter)) presenters.add(presenter);
        return presenters.indexOf(presenter);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Presenter presenter = presenters.get(viewType);
        final Holder holder = new Holder(presenter, presenter.onCreateViewHolder(parent));
        if (clicked != null) {
            holder.itemView.setOnClickListener(v -> clicked.onItemClicked(holder.viewHolder, holder.item));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.item = adapter.get(position);
        holder.presenter.onBindViewHolder(holder.viewHolder, holder.item);
    }

    @Override
    public void onViewRecycled(Holder holder) {
        holder.presenter.onUnbindViewHolder(holder.viewHolder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        adapter.mObservable.list.add(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView view) {
        adapter.mObservable.list.remove(this);
    }

    /** A list row: the presenter's view holder and the item bound to it. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final Presenter presenter;
        public final Presenter.ViewHolder viewHolder;
        public Object item;

        Holder(Presenter presenter, Presenter.ViewHolder viewHolder) {
            super(viewHolder.view);
            this.presenter = presenter;
            this.viewHolder = viewHolder;
        }
    }
}
