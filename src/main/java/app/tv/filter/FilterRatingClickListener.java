/*
 * Opens a single-choice dialog of rating options when a view is clicked, with the rating saved
 * under filter_r already checked. A choice writes the picked option back to the activity's
 * preferences and reloads the filtered movie list. Both the click and the choice read prefs from
 * the FilterActivity and throw if it is null.
 */
package app.tv.filter;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.torrent.RatingOptions;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import ru.welbero.kinotrend.ui.tv.FilterActivity;
import ru.welbero.numolegen.R;

public final class FilterRatingClickListener implements View.OnClickListener {
    public final FilterActivity activity;

    public FilterRatingClickListener(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences sharedPreferences = this.activity.prefs;
        if (sharedPreferences != null) {
            String savedRating = sharedPreferences.getString("filter_r", "0");
            if (savedRating != null) {
                // A saved value that is not in RatingOptions.values gives -1, which leaves no item
                // checked; the default "0" is checked only if "0" is one of the options.
                int checkedIndex = ArraysKt.indexOf(RatingOptions.values, savedRating);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AlertDialog_Orange);
                String title = this.activity.getString(R.string.show_rating);
                builder.setTitle(title);
                DialogInterface.OnClickListener itemListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        SharedPreferences sharedPreferences = FilterRatingClickListener.this.activity.prefs;
                        if (sharedPreferences != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("filter_r", RatingOptions.values[which]);
                            // apply() writes to disk in the background but updates the in-memory
                            // preferences at once, so a reload that reads them right after sees
                            // the new choice.
                            editor.apply();
                            FilterActivity.loadFilteredMovies(FilterRatingClickListener.this.activity);
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                };
                // Single-choice list of rating options with the saved one checked
                builder.setSingleChoiceItems(RatingOptions.values, checkedIndex, itemListener);
                builder.create().show();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
