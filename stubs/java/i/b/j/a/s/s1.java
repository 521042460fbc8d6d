package i.b.j.a.s;

import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

/**
 * Stands for leanback's VerticalGridPresenter: a grid of c columns; h_2 hears card selection,
 * i_3 card clicks. No zoom or dimming here.
 */
public class s1 {
    public int c = -1;
    public OnItemViewSelectedListener h_2;
    public OnItemViewClickedListener i_3;

    public s1(int zoomFactor, boolean useFocusDimmer) {
    }

    /** Creates the grid view holder. */
    public b a(ViewGroup parent) {
        VerticalGridView grid = new VerticalGridView(parent.getContext());
        grid.setLayoutManager(new GridLayoutManager(parent.getContext(), Math.max(c, 1)));
        return new b(grid);
    }

    /** Shows the adapter's items in the grid. */
    public void b(b viewHolder, c adapter) {
        viewHolder.d.selected = h_2;
        viewHolder.d.setAdapter(adapter == null ? null : new ItemBridgeAdapter(adapter, i_3));
    }

    /** Stands for VerticalGridPresenter.ViewHolder: d is the grid view. */
    public static class b {
        public final VerticalGridView d;

        public b(VerticalGridView grid) {
            d = grid;
        }
    }
}
