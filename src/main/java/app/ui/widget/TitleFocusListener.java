/*
 * Gives title-bar icons a focus effect, in one of two modes picked by whether a title view was
 * supplied. Without one, every focus change goes to FilterActivity.applyFocusStyle with the
 * focused view cast to TextView, and index is ignored. With a CustomTitleView, index selects which
 * slash image gets tinted: 0 searchSlash, 1 sortSlash, 2 settingsSlash. Gaining focus tints that
 * image colorAccent and scales the focused view up to 115%. Losing focus tints it white and scales
 * the view back to 100%, over 100 ms.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import ru.welbero.kinotrend.presenter.CustomTitleView;
import ru.welbero.kinotrend.ui.tv.FilterActivity;
import ru.welbero.numolegen.R;

public final class TitleFocusListener implements View.OnFocusChangeListener {
    public final int index;
    /**
     * Used as a Context to resolve colors in title-view mode, and cast to FilterActivity in the
     * other mode.
     */
    public final Object context;
    /**
     * When null, onFocusChange takes the FilterActivity path.
     */
    public final Object titleView;

    public TitleFocusListener(int index, Object titleView, Object context) {
        this.index = index;
        this.titleView = titleView;
        this.context = context;
    }

    /** FilterActivity's titles: the focus style is FilterActivity.applyFocusStyle. */
    public TitleFocusListener(int index, FilterActivity activity) {
        // The null title view is what sends onFocusChange to the FilterActivity branch; index is
        // stored but never read there.
        this(index, null, activity);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Checked before the switch, so listeners without a title view never reach the default
        // throw, whatever their index.
        if (this.titleView == null) {
            FilterActivity.applyFocusStyle((FilterActivity) context, (TextView) view, hasFocus);
            return;
        }
        switch (this.index) {
            case 0: {
                CustomTitleView title;
                ScaleAnimation anim;

                if (hasFocus) {
                    title = (CustomTitleView) this.titleView;
                    // MULTIPLY mode multiplies each pixel by the color, so white (all channels
                    // 1.0) leaves the image as drawn and the accent color darkens it toward the
                    // accent.
                    title.searchSlash.setColorFilter(ContextCompat.getColor((Context) context, R.color.colorAccent),
                            PorterDuff.Mode.MULTIPLY);

                    // The view grows from 1.0 to 1.15 on both axes. The pivot sits at half the
                    // width and the full height, so a 100 px tall view grows 15 px upward and
                    // sideways while its bottom edge stays put.
                    anim = new ScaleAnimation(1.0F, 1.15F, 1.0F, 1.15F, Animation.RELATIVE_TO_SELF, 0.5F,
                            Animation.RELATIVE_TO_SELF, 1.0F);
                } else {
                    title = (CustomTitleView) this.titleView;
                    title.searchSlash.setColorFilter(ContextCompat.getColor((Context) context, R.color.colorWhite),
                            PorterDuff.Mode.MULTIPLY);

                    // Starts at 1.15 to match the enlarged state that fillAfter left behind when
                    // focus arrived.
                    anim = new ScaleAnimation(1.15F, 1.0F, 1.15F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                            Animation.RELATIVE_TO_SELF, 1.0F);
                }
                // Without fillAfter, the view snaps back to its unscaled size as soon as the 100
                // ms animation ends.
                anim.setFillAfter(true);
                anim.setDuration(100L);
                // The animation runs on the view that received the focus event, not on the slash
                // image that was tinted.
                view.startAnimation(anim);
                break;
            }
            case 1: {
                CustomTitleView title;
                ScaleAnimation anim;

                if (hasFocus) {
                    title = (CustomTitleView) this.titleView;
                    title.sortSlash.setColorFilter(ContextCompat.getColor((Context) context, R.color.colorAccent),
                            PorterDuff.Mode.MULTIPLY);

                    anim = new ScaleAnimation(1.0F, 1.15F, 1.0F, 1.15F, Animation.RELATIVE_TO_SELF, 0.5F,
                            Animation.RELATIVE_TO_SELF, 1.0F);
                } else {
                    title = (CustomTitleView) this.titleView;
                    title.sortSlash.setColorFilter(ContextCompat.getColor((Context) context, R.color.colorWhite),
                            PorterDuff.Mode.MULTIPLY);

                    anim = new ScaleAnimation(1.15F, 1.0F, 1.15F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                            Animation.RELATIVE_TO_SELF, 1.0F);
                }
                anim.setFillAfter(true);
                anim.setDuration(100L);
                view.startAnimation(anim);
                break;
            }
            case 2: {
                CustomTitleView title;
                ScaleAnimation anim;

                if (hasFocus) {
                    title = (CustomTitleView) this.titleView;
                    title.settingsSlash.setColorFilter(ContextCompat.getColor((Context) context, R.color.colorAccent),
                            PorterDuff.Mode.MULTIPLY);

                    anim = new ScaleAnimation(1.0F, 1.15F, 1.0F, 1.15F, Animation.RELATIVE_TO_SELF, 0.5F,
                            Animation.RELATIVE_TO_SELF, 1.0F);
                } else {
                    title = (CustomTitleView) this.titleView;
                    title.settingsSlash.setColorFilter(ContextCompat.getColor((Context) context, R.color.colorWhite),
                            PorterDuff.Mode.MULTIPLY);

                    anim = new ScaleAnimation(1.15F, 1.0F, 1.15F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                            Animation.RELATIVE_TO_SELF, 1.0F);
                }
                anim.setFillAfter(true);
                anim.setDuration(100L);
                view.startAnimation(anim);
                break;
            }
            default:
                // Throwing null raises a NullPointerException for an index outside 0 to 2 when a
                // title view is set.
                throw null;
        }
    }
}
