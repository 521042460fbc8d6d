package android.support.v17.leanback.widget;

/** Stands for leanback's OnItemViewSelectedListener: onItemSelected when a card takes focus. */
public interface OnItemViewSelectedListener {
    void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item);
}
