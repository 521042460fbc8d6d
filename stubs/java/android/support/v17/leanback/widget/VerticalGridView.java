/*
 * setSelectedPositionSmooth here only scrolls, while leanback's grid also moves its selection to
 * that position.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Stands for leanback's VerticalGridView: a RecyclerView; focus on a card is its selection. */
public class VerticalGridView extends RecyclerView {
    OnItemViewSelectedListener selected;

    public VerticalGridView(Context context) {
        super(context);
    }

    public void setSelectedPositionSmooth(int position) {
        smoothScrollToPosition(position);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        ViewHolder holder = getChildViewHolder(child);
        if (selected != null && holder instanceof ItemBridgeAdapter.Holder) {
            ItemBridgeAdapter.Holder h = (ItemBridgeAdapter.Holder) holder;
            selected.onItemSelected(h.viewHolder, h.item);
        }
    }
}
