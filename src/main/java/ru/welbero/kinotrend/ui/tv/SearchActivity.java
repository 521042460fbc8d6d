/*
 * Hosts the TV search screen, applying a stored display density override before inflating the
 * layout and finding the SearchFragment. onKeyDown sends the menu key to settings and the search
 * key to the fragment's search bar. On every key press it also measures the window to record
 * whether the soft keyboard is open, and onBackPressed reads that flag. The flag therefore holds
 * the value from the last key press.
 */
package ru.welbero.kinotrend.ui.tv;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import app.tv.filter.SearchBaseActivity;

import ru.welbero.kinotrend.ui.SettingsActivity;
import ru.welbero.numolegen.R;

public final class SearchActivity extends SearchBaseActivity {
    public SharedPreferences prefs;
    public SearchFragment searchFragment;
    public boolean keyboardVisible;

    @Override
    public void onBackPressed() {
        // back is ignored while the soft keyboard is shown
        if (!this.keyboardVisible) super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Same density override as the grid screen, if one is set.
        float density = Float.parseFloat(this.prefs.getString("density_val", "0.0"));
        // density_val is parsed as a float; a value of 0.0 or less keeps the device metrics, and
        // text that is not a number makes parseFloat throw.
        if (density > 0.0) {
            metrics.density = density;
            metrics.scaledDensity = density;
        }
        Resources resources = getResources();
        resources.getDisplayMetrics().setTo(metrics);
        // This compares the raw string, so only an exact "0.0" skips recording; otherwise
        // density_cur gets the density now in use.
        if (!"0.0".equals(this.prefs.getString("density_val", "0.0"))) {
            this.prefs.edit().putString("density_cur", String.valueOf(metrics.density)).apply();
        }
        setContentView(R.layout.search);
        // Looked up after setContentView inflates the fragment; onKeyDown relies on it being
        // non-null for the search key.
        this.searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            View view = this.searchFragment.getView();
            View lb_search_bar = view.findViewById(R.id.lb_search_bar);
            if (!lb_search_bar.isFocused()) {
                View view2 = this.searchFragment.getView();
                view2.findViewById(R.id.lb_search_bar).requestFocus();
            }
        }
        // a gap of more than 50dp between the root view and the visible frame means the keyboard is open
        Rect r = new Rect();
        getRootView(this).getWindowVisibleDisplayFrame(r);
        int heightDiff = getRootView(this).getHeight() - r.height();
        Resources resources = getResources();
        // For example, at density 2.0 the threshold is 100 px, so a 1080 px root with a 700 px
        // visible frame gives a difference of 380 and marks the keyboard visible.
        int keyboardThreshold =
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, resources.getDisplayMetrics()));

        if (heightDiff > keyboardThreshold) {
            keyboardVisible = true;
        } else {
            keyboardVisible = false;
        }

        // Every key, menu and search included, still goes on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public final View getRootView(Activity context) {
        final View root = context.findViewById(android.R.id.content);
        return root;
    }
}
