package app.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ru.welbero.kinotrend.ui.SettingsActivity;
import ru.welbero.kinotrend.ui.tv.SearchActivity;

/**
 * Click on a title-bar icon: kind 0 opens the TV search, 1 the settings.
 */
public final class TitleClickListener implements View.OnClickListener {
    public final int kind;
    public final Context context;

    public TitleClickListener(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 opens the settings, not only 1.
        context.startActivity(new Intent(context, kind == 0 ? SearchActivity.class : SettingsActivity.class));
    }
}
