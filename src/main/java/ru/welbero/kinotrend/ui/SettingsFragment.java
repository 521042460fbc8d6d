package ru.welbero.kinotrend.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import ru.welbero.numolegen.R;

/**
 * The preference list that the settings layout hosts; values go to the default shared preferences.
 */
public final class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each preference is saved under its own key in the default shared preferences.
        addPreferencesFromResource(R.xml.preferences);
    }
}
