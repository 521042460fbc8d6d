/*
 * Shows the about screen: it lays out activity_about, then fills the version text view with the
 * version string resource followed by a fixed suffix. Leaving through back skips the transition,
 * because both animation resources passed are 0.
 */
package ru.welbero.kinotrend.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import app.torrent.FilterTitleIds;

import ru.welbero.numolegen.R;

public final class AboutActivity extends AppCompatActivity {

    /**
     * Maps view ids to views found for them; created on first use in onCreate.
     */
    public HashMap viewCache;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        int aboutVersion = FilterTitleIds.about_version;
        // Views found once are kept in the cache
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) viewCache.get(aboutVersion);
        if (view == null) {
            view = findViewById(aboutVersion);
            viewCache.put(aboutVersion, view);
        }
        TextView textView = (TextView) view;
        Intrinsics.checkNotNullExpressionValue(textView, "about_version");
        textView.setText(getString(R.string.version) + " v2.1.5");
    }
}
