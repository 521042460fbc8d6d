/*
 * Robolectric tests of the platform hooks against the stub FileServer feed.
 * UpdateRecommendationsService posts one recommendation notification per film.
 * VideoContentProvider answers search suggestions whose intent action and data open the details
 * screen. setUp registers the provider under its authority before each test.
 */
package ru.welbero.kinotrend.service

import android.app.Notification
import ru.welbero.kinotrend.waitFor
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.welbero.kinotrend.App
import ru.welbero.kinotrend.ui.tv.VideoDetailsActivity
import stubs.server.FileServer

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TvSystemTest {
    /**
     * A getter, so each use reads the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val suggest = Uri.parse("content://com.example.numolegen/search/search_suggest_query")

    @Before
    fun setUp() {
        FileServer.start()
        Robolectric.setupContentProvider(VideoContentProvider::class.java, "com.example.numolegen")
    }

    @Test
    fun serviceRecommendsEachFilmOpeningItsDetails() {
        // The device is made to report leanback support before the service starts.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        Robolectric.buildService(UpdateRecommendationsService::class.java).create().startCommand(0, 1)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The service works in the background, so waitFor pumps the main looper until seven
        // notifications exist; each is posted under its film id, which getNotification(101) looks
        // up.
        waitFor { posted.size() == 7 }
        assertEquals(7, posted.size())
        val wind = posted.getNotification(101)
        assertEquals("Северный ветер", wind.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(Notification.CATEGORY_RECOMMENDATION, wind.category)
        assertNotNull(wind.getLargeIcon())
        // The newest film (106) comes first with 20, then one less per film.
        assertEquals(listOf(20, 18), listOf(posted.getNotification(106).priority, wind.priority))
        val open = shadowOf(wind.contentIntent).savedIntent
        assertEquals(VideoDetailsActivity::class.java.name, open.component!!.className)
        assertEquals(101, open.getIntExtra("id", 0))
    }

    @Test
    fun searchSuggestsFilmsThatOpenTheirDetails() {
        // The path ends in the search text; upper-case text finding a lower-case name shows that
        // the match ignores case.
        app.contentResolver.query(Uri.withAppendedPath(suggest, "ВЕТЕР"), null, " ?", arrayOf("ВЕТЕР"), null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            // Columns 0, 1, 15 and 16 hold the id, the name, the intent action and the data id
            // that global search uses.
            assertEquals(listOf("101", "Северный ветер", "GLOBALSEARCH", "101"),
                listOf(0, 1, 15, 16).map { i -> it.getString(i) })
        }
        // Global search opens a chosen suggestion by its action and data: the film's details.
        val chosen = Intent("GLOBALSEARCH", Uri.parse("content://kinotrend.example/video/101"))
        assertEquals(VideoDetailsActivity::class.java.name, app.packageManager.resolveActivity(chosen, 0)!!.activityInfo.name)
        val details = Robolectric.buildActivity(VideoDetailsActivity::class.java, chosen).setup().get()
        // The activity is expected to take the film id from the intent data and store it as the id
        // extra; waitFor lets that happen after setup.
        waitFor { details.intent.getIntExtra("id", 0) == 101 }
        assertEquals(101, details.intent.getIntExtra("id", 0))
    }

    @Test
    fun providerRejectsUnknownUriAndTakesEmptyQuery() {
        val e = assertThrows(IllegalArgumentException::class.java) {
            app.contentResolver.query(Uri.parse("content://com.example.numolegen/films"), null, null, null, null)
        }
        assertEquals("Unknown Uri: content://com.example.numolegen/films", e.message)
        // No search text: the empty text is in every film's name.
        app.contentResolver.query(suggest, null, null, null, null)!!.use {
            // Seven films and seventeen columns per row.
            assertEquals(listOf(7, 17), listOf(it.count, it.columnCount))
        }
    }
}
