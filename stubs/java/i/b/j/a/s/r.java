package i.b.j.a.s;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.ref.WeakReference;

import ru.welbero.numolegen.R;

/**
 * Stands for leanback's FullWidthDetailsOverviewRowPresenter: a DetailsOverviewRow as logo,
 * description (the given presenters) and one button per action (a click calls i_3.a(action)).
 * j background colour (used when l), f_3 initial state (0 half, 1 full, 2 small), m entrance flag
 * (no transitions here). z lays out the frame and y the logo for a state.
 */
public class r extends t0 {
    public int j;
    public boolean l;
    public int f_3;
    public boolean m = true;
    public k0 i_3;
    private final t0 description;
    private final k_2 logo;

    public r(t0 descriptionPresenter, k_2 logoPresenter) {
        description = descriptionPresenter;
        logo = logoPresenter;
    }

    @Override
    public t0.a d(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lb_fullwidth_details_overview, parent, false);
        final c holder = new c(view);
        holder.x = f_3;
        if (l) view.findViewById(R.id.details_frame).setBackgroundColor(j);
        ViewGroup descriptionDock = view.findViewById(R.id.details_overview_description);
        holder.u = description.d(descriptionDock);
        descriptionDock.addView(holder.u.b);
        ViewGroup logoDock = view.findViewById(R.id.details_overview_logo);
        holder.logo = logo.d(logoDock);
        if (holder.logo instanceof k_2.a) {
            ((k_2.a) holder.logo).c = this;
            ((k_2.a) holder.logo).d = holder;
        }
        logoDock.addView(holder.logo.b);
        holder.actions = view.findViewById(R.id.details_overview_actions);
        holder.listener = row -> bindRow(holder);
        return holder;
    }

    @Override
    public void c(t0.a viewHolder, Object item) {
        c holder = (c) viewHolder;
        holder.row = (l_2) item;
        holder.row.d.add(new WeakReference<>(holder.listener));
        description.c(holder.u, holder.row.b);
        z(holder, holder.x, false);
        bindRow(holder);
    }

    @Override
    public void e(t0.a viewHolder) {
        c holder = (c) viewHolder;
        for (int k = holder.row.d.size() - 1; k >= 0; k--) {
            if (holder.row.d.get(k).get() == holder.listener) holder.row.d.remove(k);
        }
        description.e(holder.u);
        logo.e(holder.logo);
        holder.row = null;
    }

    /** Shows the row's image and one button per action. */
    private void bindRow(c holder) {
        logo.c(holder.logo, holder.row);
        holder.actions.removeAllViews();
        h1 actions = holder.row.f;
        for (int k = 0; actions != null && k < actions.a.size(); k++) {
            final i.b.j.a.s.a action = (i.b.j.a.s.a) actions.a.valueAt(k);
            Button button = new Button(holder.actions.getContext());
            button.setText(action.b);
            button.setOnClickListener(v -> {
                if (i_3 != null) i_3.a(action);
            });
            holder.actions.addView(button);
        }
    }

    /** Lays out the logo: it starts at the logo margin. */
    public void y(c holder, int state, boolean changed) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.logo.b.getLayoutParams();
        params.setMarginStart(holder.b.getResources().getDimensionPixelSize(R.dimen.lb_details_v2_logo_margin_start));
        holder.logo.b.setLayoutParams(params);
    }

    /** Lays out the frame: in the half state (0) it starts below the blank area, else at the top. */
    public void z(c holder, int state, boolean changed) {
        View frame = holder.b.findViewById(R.id.details_frame);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
        params.topMargin = state == 0
                ? holder.b.getResources().getDimensionPixelSize(R.dimen.lb_details_v2_blank_height) : 0;
        frame.setLayoutParams(params);
    }

    /** Stands for its ViewHolder: b the row view, u the description's view holder, x the state. */
    public static class c extends t0.a {
        public t0.a u;
        public int x;
        t0.a logo;
        ViewGroup actions;
        l_2 row;
        l_2.a listener;

        public c(View view) {
            super(view);
        }
    }
}
