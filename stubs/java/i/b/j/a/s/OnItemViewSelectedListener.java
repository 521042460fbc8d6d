package i.b.j.a.s;

/** Stands for leanback's OnItemViewSelectedListener: a(view holder, item) when a card takes focus. */
public interface OnItemViewSelectedListener {
    void a(t0.a itemViewHolder, Object item);
}
