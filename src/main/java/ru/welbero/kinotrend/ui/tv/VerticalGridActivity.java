/*
 * TV home screen built around a VerticalGridFragment. onCreate applies a user-chosen display
 * density from preferences and saves it as density_cur. onResume compares density_val with that
 * saved value and recreates the activity when they differ, or sends non-TV setups to MainActivity.
 * It also publishes the fragment and a TV flag through AppState, and opens FilterActivity from the
 * sort icon, whose background shows whether any filter preference is set. Back returns the grid to
 * its top and needs a second press within two seconds to close the screen.
 */
package ru.welbero.kinotrend.ui.tv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import app.torrent.AppState;
import ru.welbero.kinotrend.service.UpdateRecommendationsService;
import ru.welbero.kinotrend.ui.SettingsActivity;
import ru.welbero.kinotrend.ui.mobile.MainActivity;
import ru.welbero.numolegen.R;

public final class VerticalGridActivity extends FragmentActivity {
    /**
     * Set in onCreate from the layout's vertical_grid_fragment; the back, menu and sort handlers
     * all go through it.
     */
    public VerticalGridFragment fragment;
    public SharedPreferences preferences;
    /**
     * True for two seconds after each back press; a press made while it is true finishes the
     * activity.
     */
    public boolean exitPending;

    @Override
    public void onBackPressed() {
        // Resets the fragment's stored selection as well as the visible grid, so both point at the
        // first item.
        fragment.mSelectedPosition = 0;

        if (fragment.mGridViewHolder != null) {
            VerticalGridPresenter.ViewHolder viewHolder = fragment.mGridViewHolder;
            // The smooth scroll runs only once the grid has an adapter.
            if (viewHolder.mGridView.getAdapter() != null) {
                fragment.mGridViewHolder.mGridView.setSelectedPositionSmooth(0);
            }
        }

        // Focus moves to the search icon so it returns to the title bar rather than staying inside
        // the grid.
        if (findViewById(R.id.title_search) != null) {
            ((ImageView) findViewById(R.id.title_search)).requestFocus();
        }

        // A second back press within two seconds closes the activity
        if (exitPending) {
            finish();
        } else {
            Toast.makeText(this, getString(R.string.press_back_to_exit), Toast.LENGTH_SHORT).show();
        }

        // Set after the check, so the first press only shows the toast and arms the flag for the
        // next one.
        exitPending = true;

        // A Handler created here binds to the main thread's looper, so the flag is cleared on the
        // UI thread 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(this);

        this.preferences = preferences;

        // Stored as a string; the default "0.0" means no override. A value Float.parseFloat cannot
        // read throws NumberFormatException here.
        String strDensity = preferences.getString("density_val", String.valueOf(0.0));

        float density = Float.parseFloat(strDensity);

        SharedPreferences sharedPreferences = this.preferences;

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Records the density in force at creation; onResume compares density_val against it to
        // detect a later change.
        editor.putString("density_cur", this.preferences.getString("density_val", String.valueOf(0.0)));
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
        // Overwrites the app resources' metrics before setContentView, so the layout inflates at
        // the chosen density. For example, at density 1.5 a 100 dp view measures 150 px.
        displayMetrics.setTo(metrics);

        setContentView(R.layout.vertical_grid);

        getWindow().setBackgroundDrawableResource(R.drawable.bg_gradient);

        fragment = (VerticalGridFragment) getSupportFragmentManager().findFragmentById(R.id.vertical_grid_fragment);

        // The recommendations service is started only below Android O (API 26).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(new Intent(this, UpdateRecommendationsService.class));
        }

        // Set as a static flag that other code can read to tell it is running in TV mode.
        AppState.tvMode = true;

        // The sort button wiring and the AppState.gridFragment assignment happen only when the
        // layout includes title_sort.
        if (findViewById(R.id.title_sort) != null) {
            updateSortButton();
            AppState.gridFragment = fragment;
            ((ImageView) findViewById(R.id.title_sort)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Focus is parked on the search icon before FilterActivity opens.
                    if (findViewById(R.id.title_search) != null) {
                        ((ImageView) findViewById(R.id.title_search)).requestFocus();
                    }

                    Intent intent = new Intent(VerticalGridActivity.this, FilterActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens settings through the fragment with request code 1488.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Intent i = new Intent(this, SettingsActivity.class);

            // With no fragment, the menu key falls through to default handling and settings do not
            // open.
            if (fragment == null) return super.onKeyDown(keyCode, event);
            fragment.startActivityForResult(i, 1488);
        }
        // Neither key is consumed here; both still pass on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            Intent is = new Intent(this, SearchActivity.class);
            this.startActivity(is);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A missing device_tv counts as false. The early return skips the density check, because
        // this activity is closing.
        if (!preferences.getBoolean("device_tv", false)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // String.valueOf(0.0) in onCreate yields "0.0", the same as these literal defaults, so
        // unset preferences compare equal.
        String screenDensityVal = preferences.getString("density_val", "0.0");

        // Restart when the density setting changed since this activity was created
        if (!Intrinsics.areEqual(screenDensityVal, this.preferences.getString("density_cur", "0.0"))) {
            // Relaunching runs onCreate again, which applies the new density. The test compares
            // strings, so "1.5" and "1.50" would count as a change.
            Intent intent = new Intent(this, VerticalGridActivity.class);
            startActivity(intent);
            finish();
            return;
        } else {
            // Runs on every resume, so the icon follows filter preferences changed while the
            // activity was in the background.
            updateSortButton();
        }
    }

    /**
     * noFilterSet is true only when filter_genre, filter_country and filter_quality are all empty
     * and filter_r equals "0"; missing keys count as unset through their defaults. For example,
     * empty genre, country and quality with filter_r "5" gives bg_rec_a, and all four unset gives
     * bg_tr.
     */
    public final void updateSortButton() {
        if (findViewById(R.id.title_sort) != null) {
            ImageView sortButton;

            boolean emptyGenre = preferences.getString("filter_genre", "").length() == 0;

            boolean noFilterSet;

            // The nested checks stop at the first preference that is set, so later keys are not
            // read.
            if (emptyGenre) {
                boolean emptyCountry = preferences.getString("filter_country", "").length() == 0;

                if (emptyCountry) {
                    boolean emptyQuality = preferences.getString("filter_quality", "").length() == 0;

                    if (emptyQuality) {
                        String rating = preferences.getString("filter_r", "0");

                        noFilterSet = Intrinsics.areEqual(rating, "0");
                    } else {
                        noFilterSet = false;
                    }
                } else {
                    noFilterSet = false;
                }
            } else {
                noFilterSet = false;
            }

            if (noFilterSet) {
                sortButton = (ImageView) findViewById(R.id.title_sort);
                sortButton.setBackground(getDrawable(R.drawable.bg_tr));
            } else {
                sortButton = (ImageView) findViewById(R.id.title_sort);
                sortButton.setBackground(getDrawable(R.drawable.bg_rec_a));
            }
        }
    }
}
