package i.b.j.a.s;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Stands for leanback's ItemBridgeAdapter: shows an ArrayObjectAdapter's items in a RecyclerView. */
public final class ItemBridgeAdapter extends RecyclerView.Adapter<ItemBridgeAdapter.Holder> {
    private final c adapter;
    private final OnItemViewClickedListener clicked;
    private final ArrayList<t0> presenters = new ArrayList<>();

    public ItemBridgeAdapter(c adapter, OnItemViewClickedListener clicked) {
        this.adapter = adapter;
        this.clicked = clicked;
    }

    @Override
    public int getItemCount() {
        return adapter.c();
    }

    @Override
    public int getItemViewType(int position) {
        t0 presenter = adapter.b.c(adapter.a(position));
        if (!presenters.contains(presenter)) presenters.add(presenter);
        return presenters.indexOf(presenter);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        t0 presenter = presenters.get(viewType);
        final Holder holder = new Holder(presenter, presenter.d(parent));
        if (clicked != null) {
            holder.itemView.setOnClickListener(v -> clicked.a(holder.viewHolder, holder.item));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.item = adapter.a(position);
        holder.presenter.c(holder.viewHolder, holder.item);
    }

    @Override
    public void onViewRecycled(Holder holder) {
        holder.presenter.e(holder.viewHolder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        adapter.a.list.add(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView view) {
        adapter.a.list.remove(this);
    }

    /** A list row: the presenter's view holder and the item bound to it. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final t0 presenter;
        public final t0.a viewHolder;
        public Object item;

        Holder(t0 presenter, t0.a viewHolder) {
            super(viewHolder.b);
            this.presenter = presenter;
            this.viewHolder = viewHolder;
        }
    }
}
