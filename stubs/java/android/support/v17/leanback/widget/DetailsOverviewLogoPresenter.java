package android.support.v17.leanback.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.welbero.numolegen.R;

/**
 * Stands for leanback's DetailsOverviewLogoPresenter: shows a DetailsOverviewRow's image;
 * isBoundToImage tells whether the row has one, and binding an image lays the overview out again
 * (the frame, then the logo).
 */
public class DetailsOverviewLogoPresenter extends Presenter {
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lb_fullwidth_details_overview_logo, parent, false));
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        DetailsOverviewRow row = (DetailsOverviewRow) item;
        ((ImageView) viewHolder.view).setImageDrawable(row.mImageDrawable);
        if (isBoundToImage((ViewHolder) viewHolder, row)) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.mParentPresenter.onLayoutOverviewFrame(holder.mParentViewHolder, holder.mParentViewHolder.mState, true);
            holder.mParentPresenter.onLayoutLogo(holder.mParentViewHolder, holder.mParentViewHolder.mState, true);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    public boolean isBoundToImage(ViewHolder viewHolder, DetailsOverviewRow row) {
        return row != null && row.mImageDrawable != null;
    }

    /** Stands for its ViewHolder: the parent presenter and the parent (row) view holder. */
    public static class ViewHolder extends Presenter.ViewHolder {
        public FullWidthDetailsOverviewRowPresenter mParentPresenter;
        public FullWidthDetailsOverviewRowPresenter.ViewHolder mParentViewHolder;

        public ViewHolder(android.view.View view) {
            super(view);
        }
    }
}
