/*
 * Robolectric tests for the TV preview channel. Building the grid activity on a device marked as
 * TV should insert one preview channel into the TvProvider and fill it with program rows, and a
 * filter change or a refresh should rebuild those rows. rows() reads any content URI into a list
 * of column-to-string maps, and awaitTitles() polls the programs table until the expected titles
 * appear. The provider must be registered and device_tv set before the activity is built, because
 * building the activity is the step that leads to the channel being filled.
 */
package ru.welbero.kinotrend.ui.tv

import android.media.tv.TvContract
import android.net.Uri
import android.os.Looper
import app.cache.PreferenceHelper
import app.tv.channel.ChannelHelper
import app.tv.repository.AsyncTaskRunner
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.welbero.kinotrend.App
import ru.welbero.kinotrend.model.Torrent
import stubs.server.FileServer
import stubs.tv.TvProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ChannelTest {

    /**
     * Queries with no projection, selection or sort order, so each map holds every column. use
     * closes the cursor, and a null cursor fails the test through !!.
     */
    private fun rows(uri: Uri) = RuntimeEnvironment.getApplication().contentResolver.query(uri, null, null, null, null)!!.use { c ->
        generateSequence { if (c.moveToNext()) c.columnNames.associateWith { c.getString(c.getColumnIndex(it)) } else null }.toList()
    }

    // Waits for the app's background work until the channel id is saved and the programs have these titles.
    private fun awaitTitles(titles: List<String>): List<Map<String, String?>> {
        // After ten seconds it gives up and returns whatever rows it has, so a mismatch shows up
        // in the caller's assertEquals instead of as a hang.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling the main looper delivers results that the background work posted to it. The
            // 10 ms sleep lets other threads run between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            val programs = rows(ChannelHelper.programsUri)
            if (programs.map { it["title"] } == titles && PreferenceHelper.get("channel_id", "") != "" ||
                System.currentTimeMillis() > end) return programs
            Thread.sleep(10)
        }
    }

    @Test
    fun gridCreatesChannelAndFilterReplacesItsPrograms() {
        FileServer.start()
        // Registered before the activity is built, so the channel and program inserts reach this
        // provider.
        Robolectric.setupContentProvider(TvProvider::class.java, TvProvider.AUTHORITY)
        // No TV input service here: requestChannelBrowsable finds none (a stack trace is printed) and skips.
        PreferenceHelper.put("device_tv", true)
        Robolectric.buildActivity(VerticalGridActivity::class.java).setup()

        val all = listOf("Тихая гавань", "Звёздный патруль", "Северный ветер", "Город огней",
            "Последний рейс", "Тайна старого маяка", "Лесные приключения")
        val created = awaitTitles(all)
        assertEquals(all, created.map { it["title"] })
        // single() also proves that exactly one channel row exists after creation.
        val channel = rows(TvContract.Channels.CONTENT_URI).single()
        assertEquals("TYPE_PREVIEW", channel["type"])
        val id = channel["_id"]
        assertEquals(id, PreferenceHelper.get("channel_id", ""))
        val wind = created[2]
        assertEquals(listOf(id), created.map { it["channel_id"] }.distinct())
        // created[2] is Северный ветер, and its program opens the film with id 101 through the
        // app's link.
        assertEquals("kinotrend://app.example/opendetail/101", wind["intent_uri"])
        // 6720000 ms is 112 minutes. Both values are compared as the strings the cursor returns.
        assertEquals(listOf("3.93", "6720000"), listOf(wind["review_rating"], wind["duration_millis"]))

        // A filter change: the channel keeps only the films rated 7.5 and up, built as on creation.
        PreferenceHelper.put("filter_r", "7.5")
        FilterActivity.loadFilteredMovies(Robolectric.buildActivity(FilterActivity::class.java).setup().get())
        val best = listOf(all[0], all[2], all[6])
        val filtered = awaitTitles(best)
        assertEquals(best, filtered.map { it["title"] })
        // Removing _id and weight compares every other column. The rebuilt program of the same
        // film must match the first one apart from its new row id and its weight.
        assertEquals(wind - "_id" - "weight", filtered[1] - "_id" - "weight")
        assertEquals("3", filtered[1]["weight"])
        // There is still one channel, so the filter change added no channel row.
        assertEquals(1, rows(TvContract.Channels.CONTENT_URI).size)
    }

    @Test
    fun channelTaskTakesOtherLengthsAndALeftGrid() {
        Robolectric.setupContentProvider(TvProvider::class.java, TvProvider.AUTHORITY)
        PreferenceHelper.put("device_tv", true)
        // Two cached films, one with a bare number as its length and one with an hour:minute value
        // containing letters. Both programs are expected to carry duration 0.
        PreferenceHelper.put("KTMovieList", Torrent.toMoviesJson(JSONArray(
            """[{"filmID":1,"nameRU":"Час","filmLength":"105"},{"filmID":2,"nameRU":"Два","filmLength":"1:xx"}]""")).toString())
        // No server is started in this test. The cached list is stamped with an update time one
        // hour ahead.
        PreferenceHelper.put("KTMovieListUpdate", System.currentTimeMillis() + 3_600_000)
        val grid = Robolectric.buildActivity(VerticalGridActivity::class.java).setup()
        assertEquals(listOf("0", "0"), awaitTitles(listOf("Час", "Два")).map { it["duration_millis"] })
        // A refresh builds them again the same way.
        val fragment = grid.get().fragment
        // AsyncTaskRunner.movies is passed as the task's input. get() blocks until the task
        // finishes, so the rows can be read at once.
        fragment.ProgramRefreshTask().execute(AsyncTaskRunner.movies).get()
        assertEquals(listOf("0", "0"), rows(ChannelHelper.programsUri).map { it["duration_millis"] })
        // A grid left before the tasks run: they do nothing.
        grid.pause().stop().destroy()
        // Once the grid is destroyed, both tasks return null.
        assertNull(fragment.ChannelCreateTask().execute(AsyncTaskRunner.movies).get())
        assertNull(fragment.ProgramRefreshTask().execute(AsyncTaskRunner.movies).get())
    }
}
