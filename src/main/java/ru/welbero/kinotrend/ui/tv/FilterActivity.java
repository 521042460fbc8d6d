/*
 * Presents five filter titles (country, genre, quality, rating, reset) on a TV screen and keeps
 * their look in step with the filter values stored in default SharedPreferences. onCreate makes
 * each title focusable, gives it a TitleFocusListener with its index 0 to 4, paints backgrounds
 * from the stored filters, attaches a click listener per title and focuses country. Every view is
 * found through findCachedView, which memoises lookups in viewCache. loadFilteredMovies repaints
 * the backgrounds and reloads the grid fragment taken from AppState.gridFragment, and
 * applyFocusStyle animates a title and restores its background when focus leaves.
 */
package ru.welbero.kinotrend.ui.tv;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import java.util.HashMap;

import app.torrent.AppState;
import app.torrent.FilterTitleIds;
import app.tv.repository.AsyncTaskRunner;
import app.tv.filter.CountryFilterListener;
import app.tv.filter.FilterRatingClickListener;
import app.tv.filter.GenreFilterListener;
import app.tv.filter.GridErrorCallback;
import app.tv.filter.MovieFilter;
import app.tv.filter.QualityFilterListener;
import app.tv.filter.ResetClickListener;
import app.ui.widget.TitleFocusListener;

import ru.welbero.numolegen.R;

public final class FilterActivity extends AppCompatActivity {
    public VerticalGridFragment verticalFragment;
    public SharedPreferences prefs;
    /**
     * Map from view id to the View found for it, created lazily on the first findCachedView call.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The grid to reload comes from shared static state; if it is still null here,
        // loadFilteredMovies later has nothing to reload.
        verticalFragment = AppState.gridFragment;

        // Titles are made focusable first so D-pad navigation can reach them, including reset,
        // which has no stored filter of its own.
        TextView country = (TextView) findCachedView(FilterTitleIds.title_country);
        country.setFocusable(true);
        TextView genre = (TextView) findCachedView(FilterTitleIds.title_genre);
        genre.setFocusable(true);
        TextView quality = (TextView) findCachedView(FilterTitleIds.title_quality);
        quality.setFocusable(true);
        TextView rating = (TextView) findCachedView(FilterTitleIds.title_rating);
        rating.setFocusable(true);
        TextView reset = (TextView) findCachedView(FilterTitleIds.title_reset);
        reset.setFocusable(true);

        // These lookups hit viewCache, so each title resolves to the same View instance as above.
        country = (TextView) findCachedView(FilterTitleIds.title_country);
        country.setOnFocusChangeListener(new TitleFocusListener(0, this));
        genre = (TextView) findCachedView(FilterTitleIds.title_genre);
        genre.setOnFocusChangeListener(new TitleFocusListener(1, this));
        quality = (TextView) findCachedView(FilterTitleIds.title_quality);
        quality.setOnFocusChangeListener(new TitleFocusListener(2, this));
        rating = (TextView) findCachedView(FilterTitleIds.title_rating);
        rating.setOnFocusChangeListener(new TitleFocusListener(3, this));
        reset = (TextView) findCachedView(FilterTitleIds.title_reset);
        reset.setOnFocusChangeListener(new TitleFocusListener(4, this));

        // Backgrounds are painted once before any focus change, so a title with an active filter
        // shows it from the start.
        refreshFilterBackgrounds();

        country = (TextView) findCachedView(FilterTitleIds.title_country);
        country.setOnClickListener(new CountryFilterListener(this));
        genre = (TextView) findCachedView(FilterTitleIds.title_genre);
        genre.setOnClickListener(new GenreFilterListener(this));
        quality = (TextView) findCachedView(FilterTitleIds.title_quality);
        quality.setOnClickListener(new QualityFilterListener(this));
        rating = (TextView) findCachedView(FilterTitleIds.title_rating);
        rating.setOnClickListener(new FilterRatingClickListener(this));
        reset = (TextView) findCachedView(FilterTitleIds.title_reset);
        reset.setOnClickListener(new ResetClickListener(this));

        // Country is focused only after all listeners are attached, so its focus listener is
        // already in place when it gains focus.
        findCachedView(FilterTitleIds.title_country).requestFocus();
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) this.viewCache = new HashMap();
        View view;
        // A miss calls findViewById and stores the result; a null result is stored too but reads
        // back as a miss, so an absent id is looked up again on every call.
        if ((view = (View) this.viewCache.get(id)) == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Requires prefs to be set first. Text filters count as active when non-empty and rating when
     * not the string "0"; for example filter_genre "" gives bg_tr and filter_r "7" gives bg_rec. A
     * missing key falls back to its default and so reads as inactive.
     */
    public final void refreshFilterBackgrounds() {
        String s = prefs.getString("filter_genre", "");
        if (s.length() <= 0) {
            ((TextView) findCachedView(FilterTitleIds.title_genre)).setBackground(getDrawable(R.drawable.bg_tr));
        } else {
            TextView title = (TextView) findCachedView(FilterTitleIds.title_genre);
            title.setBackground(getDrawable(R.drawable.bg_rec));
        }
        s = prefs.getString("filter_country", "");
        if (s.length() <= 0) {
            ((TextView) findCachedView(FilterTitleIds.title_country)).setBackground(getDrawable(R.drawable.bg_tr));
        } else {
            TextView title = (TextView) findCachedView(FilterTitleIds.title_country);
            title.setBackground(getDrawable(R.drawable.bg_rec));
        }

        s = prefs.getString("filter_quality", "");
        if (s.length() <= 0) {
            ((TextView) findCachedView(FilterTitleIds.title_quality)).setBackground(getDrawable(R.drawable.bg_tr));
        } else {
            TextView title = (TextView) findCachedView(FilterTitleIds.title_quality);
            title.setBackground(getDrawable(R.drawable.bg_rec));
        }
        s = prefs.getString("filter_r", "0");
        if (!s.equals("0")) {
            TextView title = (TextView) findCachedView(FilterTitleIds.title_rating);
            title.setBackground(getDrawable(R.drawable.bg_rec));
        } else {
            TextView title = (TextView) findCachedView(FilterTitleIds.title_rating);
            title.setBackground(getDrawable(R.drawable.bg_tr));
        }
    }

    /**
     * Repaints backgrounds before reloading, so the titles reflect the stored filters as the
     * reload starts.
     */
    public static final void loadFilteredMovies(FilterActivity activity) {
        try {
            activity.refreshFilterBackgrounds();
            final VerticalGridFragment vg = activity.verticalFragment;
            // A null grid fragment throws here and is caught below, so the reload is skipped and
            // only a stack trace is printed; exceptions from the repaint are swallowed the same
            // way.
            if (vg == null) throw new NullPointerException();

            AsyncTaskRunner.loadMovies(new MovieFilter(vg), new GridErrorCallback(vg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void applyFocusStyle(FilterActivity activity, TextView view, boolean hasFocus) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        ScaleAnimation anim;
        if (hasFocus) {
            view.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
            // Grows the text by 20% on both axes, pivoting at the horizontal centre and the bottom
            // edge of the view.
            anim = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0F);
        } else {
            // a title with an active filter keeps the highlighted background
            Drawable drawable;
            // Each branch matches the view by identity against the cached titles; a genre, country
            // or quality title with an empty value falls through every check to the final bg_tr,
            // as does reset.
            if (view == activity.findCachedView(FilterTitleIds.title_genre)
                    && prefs.getString("filter_genre", "").length() > 0) {
                drawable = activity.getDrawable(R.drawable.bg_rec);
            } else if (view == activity.findCachedView(FilterTitleIds.title_country)
                    && prefs.getString("filter_country", "").length() > 0) {
                drawable = activity.getDrawable(R.drawable.bg_rec);
            } else if (view == activity.findCachedView(FilterTitleIds.title_quality)
                    && prefs.getString("filter_quality", "").length() > 0) {
                drawable = activity.getDrawable(R.drawable.bg_rec);
            } else if (view == activity.findCachedView(FilterTitleIds.title_rating)) {
                // The rating title is decided here whatever its value, with "0" meaning no rating
                // filter.
                String value = prefs.getString("filter_r", "0");
                if (!value.equals("0")) {
                    drawable = activity.getDrawable(R.drawable.bg_rec);
                } else {
                    drawable = activity.getDrawable(R.drawable.bg_tr);
                }
            } else {
                drawable = activity.getDrawable(R.drawable.bg_tr);
            }
            view.setBackground(drawable);
            view.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
            // Reverses the focus scale from 1.2 back to 1.0 around the same pivot.
            anim = new ScaleAnimation(1.2F, 1.0F, 1.2F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0F);
        }
        // Fill-after keeps the final scale, so a focused title stays enlarged until the reverse
        // animation runs; both directions take 100 ms.
        anim.setFillAfter(true);
        anim.setDuration(100L);
        view.startAnimation(anim);
    }
}
