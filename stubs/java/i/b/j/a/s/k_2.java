package i.b.j.a.s;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.welbero.numolegen.R;

/**
 * Stands for leanback's DetailsOverviewLogoPresenter: shows a DetailsOverviewRow's image; h(row)
 * tells whether the row has one, and binding an image lays the overview out again (z, then y).
 */
public class k_2 extends t0 {
    @Override
    public t0.a d(ViewGroup parent) {
        return new a(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lb_fullwidth_details_overview_logo, parent, false));
    }

    @Override
    public void c(t0.a viewHolder, Object item) {
        l_2 row = (l_2) item;
        ((ImageView) viewHolder.b).setImageDrawable(row.c);
        if (h(row)) {
            a holder = (a) viewHolder;
            holder.c.z(holder.d, holder.d.x, true);
            holder.c.y(holder.d, holder.d.x, true);
        }
    }

    @Override
    public void e(t0.a viewHolder) {
    }

    public boolean h(l_2 row) {
        return row != null && row.c != null;
    }

    /** Stands for its ViewHolder: c the parent presenter, d the parent (row) view holder. */
    public static class a extends t0.a {
        public r c;
        public r.c d;

        public a(android.view.View view) {
            super(view);
        }
    }
}
