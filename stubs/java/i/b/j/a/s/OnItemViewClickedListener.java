package i.b.j.a.s;

/** Stands for leanback's OnItemViewClickedListener: a(view holder, item) when a card is clicked. */
public interface OnItemViewClickedListener {
    void a(t0.a itemViewHolder, Object item);
}
