/*
 * Inflates the overview layout, docks the description and logo presenters' views in it, and
 * redraws logo and actions whenever the bound row reports an image or actions change through a
 * weakly held listener.
 */
package android.support.v17.leanback.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.ref.WeakReference;

import ru.welbero.numolegen.R;

/**
 * Stands for leanback's FullWidthDetailsOverviewRowPresenter: a DetailsOverviewRow as logo,
 * description (the given presenters) and one button per action (a click calls
 * mActionClickedListener). mBackgroundColor is used when mBackgroundColorSet; mInitialState is the
 * first state; no entrance transitions here. onLayoutOverviewFrame lays out the frame and
 * onLayoutLogo the logo for a state.
 */
public class FullWidthDetailsOverviewRowPresenter extends Presenter {
    public static final int STATE_HALF = 0;
    public static final int STATE_FULL = 1;
    public static final int STATE_SMALL = 2;

    public int mBackgroundColor;
    public boolean mBackgroundColorSet;
    public int mInitialState;
    public boolean mParticipatingEntranceTransition = true;
    public OnActionClickedListener mActionClickedListener;
    private final Presenter description;
    private final DetailsOverviewLogoPresenter logo;

    public FullWidthDetailsOverviewRowPresenter(Presenter detailsPresenter, DetailsOverviewLogoPresenter logoPresenter) {
        description = detailsPresenter;
        logo = logoPresenter;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lb_fullwidth_details_overview, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.mState = mInitialState;
        if (mBackgroundColorSet) view.findViewById(R.id.details_frame).setBackgroundColor(mBackgroundColor);
        ViewGroup descriptionDock = view.findViewById(R.id.details_overview_description);
        holder.mDetailsDescriptionViewHolder = description.onCreateViewHolder(descriptionDock);
        descriptionDock.addView(holder.mDetailsDescriptionViewHolder.view);
        ViewGroup logoDock = view.findViewById(R.id.details_overview_logo);
        holder.logo = logo.onCreateViewHolder(logoDock);
        if (holder.logo instanceof DetailsOverviewLogoPresenter.ViewHolder) {
            ((DetailsOverviewLogoPresenter.ViewHolder) holder.logo).mParentPresenter = this;
            ((DetailsOverviewLogoPresenter.ViewHolder) holder.logo).mParentViewHolder = holder;
        }
        logoDock.addView(holder.logo.view);
        holder.actions = view.findViewById(R.id.details_overview_actions);
        holder.listener = new DetailsOverviewRow.Listener() {
            @Override
            public void onImageDrawableChanged(DetailsOverviewRow row) {
                bindRow(holder);
            }

            @Override
            public void onActionsAdapterChanged(DetailsOverviewRow row) {
                bindRow(holder);
            }
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.row = (DetailsOverviewRow) item;
        holder.row.mListeners.add(new WeakReference<>(holder.listener));
        description.onBindViewHolder(holder.mDetailsDescriptionViewHolder, holder.row.mItem);
        onLayoutOverviewFrame(holder, holder.mState, false);
        bindRow(holder);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;
        for (int k = holder.row.mListeners.size() - 1; k >= 0; k--) {
            if (holder.row.mListeners.get(k).get() == holder.listener) holder.row.mListeners.remove(k);
        }
        description.onUnbindViewHolder(holder.mDetailsDescriptionViewHolder);
        logo.onUnbindViewHolder(holder.logo);
        holder.row = null;
    }

    /** Shows the row's image and one button per action. */
    private void bindRow(ViewHolder holder) {
        logo.onBindViewHolder(holder.logo, holder.row);
        holder.actions.removeAllViews();
        SparseArrayObjectAdapter actions = holder.row.mActionsAdapter;
        // Every action becomes a plain Button, rebuilt on each bind, and the row's action
        // presenters are ignored; leanback shows actions through presenters in a horizontal grid.
        for (int k = 0; actions != null && k < actions.mItems.size(); k++) {
            final Action action = (Action) actions.mItems.valueAt(k);
            Button button = new Button(holder.actions.getContext());
            button.setText(action.mLabel1);
            button.setOnClickListener(v -> {
                if (mActionClickedListener != null) mActionClickedListener.onActionClicked(action);
            });
            holder.actions.addView(button);
        }
    }

    /** Lays out the logo: it starts at the logo margin. */
    public void onLayoutLogo(ViewHolder holder, int state, boolean logoChanged) {
        // The state and logoChanged arguments are ignored and only the start margin is set;
        // leanback also sets the logo's top margin according to the state.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.logo.view.getLayoutParams();
        params.setMarginStart(holder.view.getResources().getDimensionPixelSize(R.dimen.lb_details_v2_logo_margin_start));
        holder.logo.view.setLayoutParams(params);
    }

    /** Lays out the frame: in the half state it starts below the blank area, else at the top. */
    public void onLayoutOverviewFrame(ViewHolder holder, int state, boolean logoChanged) {
        View frame = holder.view.findViewById(R.id.details_frame);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
        params.topMargin = state == STATE_HALF
                ? holder.view.getResources().getDimensionPixelSize(R.dimen.lb_details_v2_blank_height) : 0;
        frame.setLayoutParams(params);
    }

    /** Stands for its ViewHolder: the row view, the description's view holder and the state. */
    public static class ViewHolder extends Presenter.ViewHolder {
        public Presenter.ViewHolder mDetailsDescriptionViewHolder;
        public int mState;
        Presenter.ViewHolder logo;
        ViewGroup actions;
        DetailsOverviewRow row;
        DetailsOverviewRow.Listener listener;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
