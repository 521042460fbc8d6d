/*
 * Robolectric tests of TorrentHelper. openTorrent chooses between the torrent list screen and a
 * magnet link, going by the filter_quality and torrent_immediately preferences, and formatSize
 * writes byte counts. Each case goes through open(), which sets the preferences, builds a film
 * whose torrents carry only a type and a magnet ending in that type, and reports the outcome as a
 * short string.
 */
package app.torrent

import android.app.Activity
import android.preference.PreferenceManager
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.welbero.kinotrend.App
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.ui.TorrentDetailsActivity
import ru.welbero.numolegen.R

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TorrentHelperTest {

    private val app = RuntimeEnvironment.getApplication()
    private val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    // Opens the film's torrent as the film screens do; tells what followed.
    private fun open(filter: String, immediately: Boolean, vararg types: String): String {
        // commit writes at once, so the getString after it sees the new values.
        prefs.edit().putString("filter_quality", filter).putBoolean("torrent_immediately", immediately).commit()
        // Each magnet ends in its type after the last colon, so the started link names the torrent
        // that was chosen.
        val torrents = types.joinToString(",") { """{"type":"$it","magnet":"magnet:?xt=urn:btih:$it"}""" }
        val movie = Gson().fromJson("""{"filmID":7,"torrents":[$torrents]}""", Movies::class.java)
        // Reset so that an earlier case's toast cannot be read as this one's.
        ShadowToast.reset()
        TorrentHelper().openTorrent(screen, prefs.getString("filter_quality", "")!!, movie)
        val started = shadowOf(screen).nextStartedActivity
        return when {
            started == null -> ShadowToast.getTextOfLatestToast() ?: "nothing"
            // A list screen shows as "list" plus its id extra, 7 here; any other start is a magnet
            // link, marked " +more" if a second activity followed.
            started.component?.className == TorrentDetailsActivity::class.java.name -> "list " + started.getIntExtra("id", 0)
            else -> started.dataString!!.substringAfterLast(':') + (shadowOf(screen).nextStartedActivity?.let { " +more" } ?: "")
        }
    }

    @Test
    fun withoutImmediateOpeningTheListOpens() {
        for (filter in listOf("", "[1080p]", "[1080p],[720p]")) {
            assertEquals("list 7", open(filter, false, "720p", "1080p"))
            assertEquals("list 7", open(filter, false, "720p"))
        }
    }

    @Test
    fun immediateOpeningPicksTheMagnet() {
        val none = app.getString(R.string.no_torrents)
        // one preferred quality: the one torrent of it, else the list
        assertEquals("1080p", open("[1080p]", true, "720p", "1080p"))
        // Two 1080p torrents tie, so no single one is picked.
        assertEquals("list 7", open("[1080p]", true, "1080p", "1080p"))
        assertEquals("list 7", open("[2160p]", true, "720p", "1080p"))
        // several: the one torrent matching, else the list; a lone torrent is opened as it is
        assertEquals("720p", open("[1080p],[720p]", true, "2160p", "720p"))
        assertEquals("list 7", open("[1080p],[720p]", true, "1080p", "720p"))
        // Neither type matches and there are two torrents, so the list opens.
        assertEquals("list 7", open("[1080p],[720p]", true, "2160p", "HDRip"))
        assertEquals("2160p", open("[1080p],[720p]", true, "2160p"))
        assertEquals(none, open("[1080p],[720p]", true))
        // none: a lone torrent, else the list
        assertEquals("720p", open("", true, "720p"))
        assertEquals("list 7", open("", true, "720p", "1080p"))
        assertEquals(none, open("", true))
        // With activity checking on, a start that no activity resolves fails, and the helper shows
        // no_app instead.
        shadowOf(app).checkActivities(true)
        assertEquals(app.getString(R.string.no_app), open("", true, "720p"))
    }

    @Test
    fun formatSizeUsesBinaryUnits() {
        val helper = TorrentHelper()
        assertEquals("0", helper.formatSize(app, 0))
        assertEquals("0", helper.formatSize(app, -5))
        assertEquals("512 Б", helper.formatSize(app, 512))
        // 1536 / 1024 = 1.5, and 1 << 20 is exactly one megabyte in binary units.
        assertEquals("1.5 КБ", helper.formatSize(app, 1536))
        assertEquals("1 МБ", helper.formatSize(app, 1L shl 20))
        // 1568000000 / 2^30 ≈ 1.46, which shows with one decimal as 1.5.
        assertEquals("1.5 ГБ", helper.formatSize(app, 1_568_000_000))
        assertEquals("5 ТБ", helper.formatSize(app, 5L shl 40))
    }
}
