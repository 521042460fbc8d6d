package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Stands for leanback's Presenter: onCreateViewHolder creates a view holder, onBindViewHolder binds
 * an item, onUnbindViewHolder unbinds it; mFacets holds its facets.
 */
public abstract class Presenter {
    public Map<Class<?>, Object> mFacets;

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, Object item);

    public abstract void onUnbindViewHolder(ViewHolder viewHolder);

    /** Stands for Presenter.ViewHolder: view is the view. */
    public static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
