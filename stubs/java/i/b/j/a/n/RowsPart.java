package i.b.j.a.n;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import i.b.j.a.s.ItemBridgeAdapter;
import i.b.j.a.s.OnItemViewClickedListener;
import i.b.j.a.s.g0;
import i.b.j.a.s.t0;

/**
 * Stands for leanback's RowsSupportFragment, the rows part of the details and search screens: a
 * vertical list of adapter Z's rows; x0() shows Z; card clicks in ListRows go to onItemClicked.
 */
public class RowsPart {
    public i.b.j.a.s.c Z;
    public OnItemViewClickedListener onItemClicked;
    private RecyclerView list;

    /** Creates the list view showing Z. */
    public View a(Context context) {
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        x0();
        return list;
    }

    public void x0() {
        if (list == null) return;
        if (Z != null) {
            for (t0 presenter : Z.b.b()) {
                if (presenter instanceof g0) ((g0) presenter).onItemClicked = onItemClicked;
            }
        }
        list.setAdapter(Z == null ? null : new ItemBridgeAdapter(Z, null));
    }
}
