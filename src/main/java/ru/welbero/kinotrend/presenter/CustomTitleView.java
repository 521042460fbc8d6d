/*
 * A custom title bar for leanback screens that inflates a layout holding a title text and search,
 * sort and settings icons, and exposes itself through a TitleAdapter. The constructor makes the
 * three icons focusable and gives each a key listener and a focus listener tagged 0, 1 or 2. Only
 * search and settings also get click listeners, tagged 0 and 1. The title text starts hidden and
 * the sort icon visible.
 */
package ru.welbero.kinotrend.presenter;

import android.content.Context;
import android.support.v17.leanback.widget.TitleViewAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import app.ui.widget.SearchKeyListener;
import app.ui.widget.SortKeyListener;
import app.ui.widget.SettingsKeyListener;
import app.ui.widget.TitleAdapter;
import app.ui.widget.TitleClickListener;
import app.ui.widget.TitleFocusListener;

import ru.welbero.numolegen.R;

public final class CustomTitleView extends RelativeLayout implements TitleViewAdapter.Provider {
    /**
     * Built during field initialisation, before the constructor body inflates the views, so they
     * are still unset when TitleAdapter receives this.
     */
    public final TitleAdapter adapter = new TitleAdapter(this);
    public final TextView titleView;
    public View searchOrb;
    public final ImageView searchSlash;
    public final ImageView sortSlash;
    public final ImageView settingsSlash;

    public CustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        final View view;
        if (context != null) {
            view = LayoutInflater.from(context).inflate(R.layout.custom_titleview, this);
            // Each required view is checked for null right after lookup, so a layout missing one
            // fails here; the search orb is looked up without that check and may stay null.
            View findViewById = view.findViewById(R.id.title_tv);
            Intrinsics.checkNotNullExpressionValue(findViewById, "root.findViewById(R.id.title_tv)");
            this.titleView = (TextView) findViewById;
            this.searchOrb = view.findViewById(R.id.search_orb);
            View findViewById2 = view.findViewById(R.id.title_search);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "root.findViewById(R.id.title_search)");
            this.searchSlash = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.title_sort);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "root.findViewById(R.id.title_sort)");
            this.sortSlash = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.title_settings);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "root.findViewById(R.id.title_settings)");
            this.settingsSlash = (ImageView) findViewById4;
            this.searchSlash.setFocusable(true);
            this.sortSlash.setFocusable(true);
            this.settingsSlash.setFocusable(true);
            this.searchSlash.setOnKeyListener(new SearchKeyListener(this));
            this.sortSlash.setOnKeyListener(new SortKeyListener(this));
            this.settingsSlash.setOnKeyListener(new SettingsKeyListener(this));
            this.searchSlash.setOnFocusChangeListener(new TitleFocusListener(0, this, context));
            this.sortSlash.setOnFocusChangeListener(new TitleFocusListener(1, this, context));
            this.settingsSlash.setOnFocusChangeListener(new TitleFocusListener(2, this, context));
            // The click tags restart at 0 and are separate from the focus tags, so settings is 2
            // for focus but 1 for clicks.
            this.searchSlash.setOnClickListener(new TitleClickListener(0, context));
            this.settingsSlash.setOnClickListener(new TitleClickListener(1, context));
            this.titleView.setVisibility(GONE);
            this.sortSlash.setVisibility(VISIBLE);
        } else {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
    }

    /**
     * A null title is ignored and leaves the previous text; the text view stays hidden unless its
     * visibility is changed elsewhere.
     */
    public final void setTitle(CharSequence title) {
        if (title != null) {
            this.titleView.setText(title);
        }
    }

    @Override
    public TitleViewAdapter getTitleViewAdapter() {
        return this.adapter;
    }
}
