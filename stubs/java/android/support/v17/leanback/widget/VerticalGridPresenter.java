package android.support.v17.leanback.widget;

import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

/**
 * Stands for leanback's VerticalGridPresenter: a grid of mNumColumns columns; its listeners hear
 * card selection and card clicks. No zoom or dimming here.
 */
public class VerticalGridPresenter {
    public int mNumColumns = -1;
    public OnItemViewSelectedListener mOnItemViewSelectedListener;
    public OnItemViewClickedListener mOnItemViewClickedListener;

    public VerticalGridPresenter(int focusZoomFactor, boolean useFocusDimmer) {
    }

    /** Creates the grid view holder. */
    public ViewHolder createGridViewHolder(ViewGroup parent) {
        VerticalGridView grid = new VerticalGridView(parent.getContext());
        // An unset -1 column count falls back to one column; leanback throws instead.
        grid.setLayoutManager(new GridLayoutManager(parent.getContext(), Math.max(mNumColumns, 1)));
        return new ViewHolder(grid);
    }

    /** Shows the adapter's items in the grid. */
    public void onBindViewHolder(ViewHolder viewHolder, ArrayObjectAdapter adapter) {
        viewHolder.mGridView.selected = mOnItemViewSelectedListener;
        viewHolder.mGridView.setAdapter(adapter == null ? null : new ItemBridgeAdapter(adapter, mOnItemViewClickedListener));
    }

    /** Stands for VerticalGridPresenter.ViewHolder: mGridView is the grid view. */
    public static class ViewHolder {
        public final VerticalGridView mGridView;

        public ViewHolder(VerticalGridView grid) {
            mGridView = grid;
        }
    }
}
