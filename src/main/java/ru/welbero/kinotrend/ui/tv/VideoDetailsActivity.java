/*
 * TV details screen that can be opened directly or from a link carrying a movie id. onCreate first
 * applies the density override from preferences and records it as density_cur, in the same way as
 * VerticalGridActivity. Without intent data it shows fragment_details at once. With a link, it
 * loads the movie list through AsyncTaskRunner and sets the layout only once a movie with the id
 * in the link's last path segment is found. Before that it swaps the link for an int "id" extra.
 * If nothing matches, it shows no_found and finishes.
 */
package ru.welbero.kinotrend.ui.tv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.tv.repository.AsyncTaskRunner;
import app.tv.filter.SearchBaseActivity;

import ru.welbero.kinotrend.model.Movies;
import ru.welbero.numolegen.R;

public final class VideoDetailsActivity extends SearchBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(this);

        String strDensity = preferences.getString("density_val", String.valueOf(0.0));

        float density = Float.parseFloat(strDensity);

        SharedPreferences.Editor editor = preferences.edit();
        // density_cur is what other screens compare against density_val to notice a changed
        // density.
        editor.putString("density_cur", preferences.getString("density_val", String.valueOf(0.0)));
        editor.apply();

        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager windowManager = getWindowManager();

        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);

        // Apply the user-chosen screen density, if one is set
        if (density > 0.0) {
            metrics.density = density;
            metrics.scaledDensity = density;
        }

        Resources resources = getResources();

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Applied before any setContentView call in either path, so the details layout inflates at
        // the chosen density.
        displayMetrics.setTo(metrics);

        if (getIntent() != null) {
            Intent intent = getIntent();

            if (intent.getData() != null) {
                Uri data = intent.getData();

                // For a path ending in "/123", the id here is "123".
                String movieId = data.getLastPathSegment();

                // Opened by a link: show the details once a movie with this id is in the loaded list
                final class MovieListCallback extends Lambda<Unit> implements Function1<List<? extends Movies>, Unit> {
                    MovieListCallback() {
                        // Passing 1 gives the Kotlin lambda an arity of one, matching its single
                        // list argument.
                        super(1);
                    }

                    @Override
                    public Unit invoke(List<? extends Movies> movieList) {
                        // Every match sets the layout again; with no match the activity says so
                        // and closes.
                        for (Movies movie : movieList) {
                            // Compares as strings: String.valueOf(123) is "123", so a segment of
                            // "0123" would not match.
                            if (Intrinsics.areEqual(String.valueOf(movie.getFilmID()), movieId)) {
                                // Clearing the data is what the check after the loop reads as a
                                // match.
                                VideoDetailsActivity.this.getIntent().setData(null);
                                // After a match, movieId equals the decimal form of an int, so
                                // parseInt reads it back without error.
                                VideoDetailsActivity.this.getIntent().putExtra("id", Integer.parseInt(movieId));
                                VideoDetailsActivity.this.setContentView(R.layout.fragment_details);
                            }
                        }
                        // The data is cleared only on a match.
                        if (getIntent().getData() != null) {
                            Toast.makeText(VideoDetailsActivity.this, R.string.no_found, Toast.LENGTH_LONG).show();
                            finish();
                        }
                        return Unit.INSTANCE;
                    }
                }
                // The return skips the layout call below, so the screen stays empty until the
                // callback sets it.
                AsyncTaskRunner.loadMovies(new MovieListCallback());
                return;
            }
        }
        // Reached only when the intent carries no data.
        setContentView(R.layout.fragment_details);
    }
}
