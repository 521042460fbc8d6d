/*
 * Shows the settings_fragment layout in a plain Activity; nothing else happens here.
 */
package ru.welbero.kinotrend.ui;

import android.app.Activity;
import android.os.Bundle;

import ru.welbero.numolegen.R;

public final class SettingsActivity extends Activity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settings_fragment);
    }
}
