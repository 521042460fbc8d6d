/*
 * Checks, under Robolectric with the app's App class, that the settings list contains the about
 * entry, that clicking it starts AboutActivity, and that the started screen shows the version
 * line.
 */
package ru.welbero.kinotrend.ui

import android.preference.PreferenceFragment
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.welbero.kinotrend.App
import ru.welbero.numolegen.R

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AboutActivityTest {

    @Test
    fun settingsLeadToAboutWithVersionLine() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = settings.fragmentManager.findFragmentById(R.id.settings_list) as PreferenceFragment
        val list = fragment.view!!.findViewById<ListView>(android.R.id.list)
        // The entry is found by its displayed text instead of a fixed index, so reordering the
        // preferences does not break the test. first throws if no entry has that text.
        val about = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == "О приложении" }
        list.performItemClick(null, about, 0)
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        assertEquals("Версия v2.1.5", activity.findViewById<TextView>(R.id.about_version).text.toString())
    }
}
