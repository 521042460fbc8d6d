/*
 * Switches a detail button's background as focus moves: bg_rec_bg while the button holds focus,
 * bg_rec once it loses it. The kind value picks the button, looked up through the activity's
 * findCachedView: 0 is btn_torrent, 1 btn_web and 2 btn_trailer. The numbering differs from
 * DetailButtonClickListener, where 0 is the trailer link. Each change fetches both the button and
 * the drawable again, so the listener keeps no view state of its own.
 */
package app.kino.trend.ui.detail;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import app.torrent.FilterTitleIds;
import ru.welbero.kinotrend.ui.mobile.DetailActivity;
import ru.welbero.numolegen.R;

public final class DetailButtonFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    /**
     * Cast to DetailActivity at each use, both to find the button and to load the drawable.
     */
    public final Object detail;

    public DetailButtonFocusListener(int kind, Object detail) {
        this.kind = kind;
        this.detail = detail;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Each case looks its button up again on every focus change instead of keeping a reference
        // to it.
        switch (this.kind) {
            case 0: {
                Button button;
                Activity activity;
                if (hasFocus) {
                    // Both branches fetch the same button and differ only in the drawable they
                    // apply.
                    button = (Button) ((DetailActivity) detail).findCachedView(FilterTitleIds.btn_torrent);
                    activity = (DetailActivity) detail;
                    button.setBackground(activity.getDrawable(R.drawable.bg_rec_bg));
                } else {
                    button = (Button) ((DetailActivity) detail).findCachedView(FilterTitleIds.btn_torrent);
                    activity = (DetailActivity) detail;
                    button.setBackground(activity.getDrawable(R.drawable.bg_rec));
                }
                break;
            }
            case 1: {
                Button button;
                Activity activity;
                if (hasFocus) {
                    button = (Button) ((DetailActivity) detail).findCachedView(FilterTitleIds.btn_web);
                    activity = (DetailActivity) detail;
                    button.setBackground(activity.getDrawable(R.drawable.bg_rec_bg));
                } else {
                    button = (Button) ((DetailActivity) detail).findCachedView(FilterTitleIds.btn_web);
                    activity = (DetailActivity) detail;
                    button.setBackground(activity.getDrawable(R.drawable.bg_rec));
                }
                break;
            }
            case 2: {
                Button button;
                Activity activity;
                if (hasFocus) {
                    button = (Button) ((DetailActivity) detail).findCachedView(FilterTitleIds.btn_trailer);
                    activity = (DetailActivity) detail;
                    button.setBackground(activity.getDrawable(R.drawable.bg_rec_bg));
                } else {
                    button = (Button) ((DetailActivity) detail).findCachedView(FilterTitleIds.btn_trailer);
                    activity = (DetailActivity) detail;
                    button.setBackground(activity.getDrawable(R.drawable.bg_rec));
                }
                break;
            }
            default:
                // Throwing null raises a NullPointerException for any kind outside 0 to 2.
                throw null;
        }
    }
}
