package android.support.v17.leanback.widget;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands for leanback's DetailsOverviewRow: item mItem, image mImageDrawable, listeners mListeners,
 * actions presenter selector mDefaultActionPresenter, actions adapter mActionsAdapter.
 */
public class DetailsOverviewRow {
    public final Object mItem;
    public Drawable mImageDrawable;
    public final List<WeakReference<Listener>> mListeners = new ArrayList<>();
    public ClassPresenterSelector mDefaultActionPresenter = new ClassPresenterSelector();
    public SparseArrayObjectAdapter mActionsAdapter;

    public DetailsOverviewRow(Object item) {
        mItem = item;
    }

    /** Sets the image and tells the listeners, so a bound row shows it. */
    public void setImageDrawable(Drawable drawable) {
        // Listeners are told even when the drawable is unchanged; leanback skips the same
        // drawable.
        mImageDrawable = drawable;
        for (int i = 0; i < mListeners.size(); ) {
            Listener listener = mListeners.get(i).get();
            if (listener == null) {
                mListeners.remove(i);
                continue;
            }
            listener.onImageDrawableChanged(this);
            i++;
        }
    }

    /** Stands for DetailsOverviewRow.Listener: the row's image or actions changed. */
    public interface Listener {
        void onImageDrawableChanged(DetailsOverviewRow row);

        void onActionsAdapterChanged(DetailsOverviewRow row);
    }
}
