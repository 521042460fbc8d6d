package android.support.v17.leanback.widget;

/** Stands for leanback's OnItemViewClickedListener: onItemClicked when a card is clicked. */
public interface OnItemViewClickedListener {
    void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item);
}
