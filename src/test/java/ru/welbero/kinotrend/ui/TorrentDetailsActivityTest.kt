/*
 * Checks TorrentDetailsActivity, which lists one film's torrents from the cached movie list. setUp
 * builds a two-film feed, converts it with Torrent.toMoviesJson and stores it with a timestamp and
 * an update time an hour ahead. rows opens the screen for an intent, waits for the adapter, then
 * lays the RecyclerView out at a fixed size so that its rows exist as children. Tests read the row
 * texts, icons and scale, and the intents, dialogs, toasts and clipboard contents that clicks,
 * long presses and focus changes produce.
 */
package ru.welbero.kinotrend.ui

import android.content.ClipboardManager
import ru.welbero.kinotrend.waitFor
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import app.cache.PreferenceHelper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.welbero.kinotrend.App
import ru.welbero.kinotrend.model.Torrent
import ru.welbero.numolegen.R

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TorrentDetailsActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds one torrent's JSON. peers is always seeds minus one, so a torrent with 9 seeds shows
     * 8 peers.
     */
    private fun tor(n: Int, url: String, date: String, audio: String, size: String, seeds: Int, type: String) =
        """{"url":"$url","link":"https://dl.example/$n.torrent","date":"$date","name":"Ветер $type","audio":"$audio",
           "magnet":"magnet:?xt=urn:btih:$n","size":"$size","seeds":$seeds,"peers":${seeds - 1},"type":"$type"}"""

    @Before
    fun setUp() {
        // Film 8 has a length with no colon, which is used for the missing-runtime case. Film 7
        // has three torrents: two on known tracker hosts and one on an unknown host.
        val feed = """[{"filmID":8,"nameRU":"Другой","filmLength":"105","torrents":[${tor(9, "rutor", "2026-12-01", "D", "1 GB", 2, "720p")}]},
          {"filmID":7,"nameRU":"Ветер","nameOriginal":"Wind","rating":"7.5","genre":"драма, комедия","country":"США, Франция",
           "filmLength":"1:45","year":2026,"webURL":"https://film.example/7","posterURL":"https://releases.example/posters/1.png",
           "torrents":[${tor(1, "https://rutor.example/t/1", "2026-11-20", "D", "1.46 GB", 5, "1080p")},
             ${tor(2, "https://KinoZal.example/d/2", "2026-11-25", "P", "700 MB", 9, "720p")},
             ${tor(3, "https://other.example/3", "2026-11-22", "L", "40 GB", 3, "2160p")}]}]"""
        // The cache holds the converted form, as the loader would have stored it, not the raw
        // feed.
        PreferenceHelper.put("KTMovieList", Torrent.toMoviesJson(JSONArray(feed)).toString())
        PreferenceHelper.put("KTMovieListTS", "1")
        PreferenceHelper.put("KTMovieListUpdate", System.currentTimeMillis() + 3_600_000)
    }

    private fun rows(intent: Intent = Intent().putExtra("id", 7)): RecyclerView {
        val activity = Robolectric.buildActivity(TorrentDetailsActivity::class.java, intent).setup().get()
        // The adapter is set only after the list has loaded, so the test waits for it.
        waitFor { activity.recyclerView?.adapter != null }
        // An explicit measure and layout creates the row views that getChildAt reads.
        return activity.recyclerView!!.apply { measure(1000, 3000); layout(0, 0, 1000, 3000) }
    }

    private fun RecyclerView.row(i: Int) = getChildAt(i)
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun names(rv: RecyclerView) = (0 until rv.childCount).map { rv.row(it).text(R.id.name) }
    private fun started() = shadowOf(app).nextStartedActivity

    @Test
    fun listsFilmTorrentsNewestFirst() {
        val rv = rows()
        // Rows are ordered by date, newest first, which puts the 720p torrent before 2160p and
        // 1080p.
        assertEquals(listOf("Ветер 720p", "Ветер 2160p", "Ветер 1080p"), names(rv))
        val row = rv.row(0)
        // The audio code becomes a word after the formatted date; the three rows show P, L and D
        // each mapped to its own label.
        assertEquals("25.11.2026 Многоголосый", row.text(R.id.desc))
        assertEquals("700 MB", row.text(R.id.size))
        // 9 seeds and 8 peers, as the tor helper sets them.
        assertEquals("Сиды: 9 / Пиры: 8", row.text(R.id.info))
        assertEquals("22.11.2026 Лицензия", rv.row(1).text(R.id.desc))
        assertEquals("20.11.2026 Дубляж", rv.row(2).text(R.id.desc))
        fun icon(i: Int) = rv.row(i).findViewById<android.widget.ImageView>(R.id.icon).drawable as GradientDrawable?
        assertEquals(0xFF1565C0.toInt(), icon(0)!!.color!!.defaultColor)
        assertNull(icon(1))
        assertEquals(0xFF2E7D32.toInt(), icon(2)!!.color!!.defaultColor)
        // Unfocused rows are scaled down: 0.9 here, and 0.8 once device_tv is set.
        assertEquals(0.9f, rv.row(1).scaleX)
        // A row recycled from a known tracker to an unknown one shows no icon.
        val adapter = rv.adapter as app.torrent.adapter.TorrentAdapter
        // Binding a known-tracker torrent and then the unknown one into the same holder shows that
        // the icon is cleared, not kept from the earlier bind.
        val recycled = adapter.createViewHolder(rv, 0)
        adapter.bindViewHolder(recycled, 0)
        adapter.bindViewHolder(recycled, 1)
        assertNull(recycled.icon.drawable)
    }

    @Test
    fun linkAndSavedQualityFilterPickTorrents() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://film.example/torrents/7"))
        // filter_quality lists bracketed tags separated by commas. Only torrents whose type is
        // listed are kept, still newest first.
        PreferenceHelper.put("filter_quality", "[1080p]")
        // A VIEW link ending in the film id opens that film, just like the id extra does.
        assertEquals(listOf("Ветер 1080p"), names(rows(link)))
        PreferenceHelper.put("filter_quality", "[1080p],[2160p]")
        assertEquals(listOf("Ветер 2160p", "Ветер 1080p"), names(rows(link)))
        // A film that is not in the list: the screen says so and closes.
        val missing = Robolectric.buildActivity(TorrentDetailsActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://film.example/torrents/99"))).setup().get()
        waitFor { missing.isFinishing }
        assertEquals(app.getString(R.string.no_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clickOpensTorrentLinkWithFilmInfo() {
        val rv = rows()
        // Row 0 is the 720p torrent after sorting, so its link ends in 2.torrent.
        rv.row(0).performClick()
        val intent = started()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://dl.example/2.torrent", intent.dataString)
        val info = JSONObject(intent.getStringExtra("info")!!)
        // title joins nameRU with the torrent name, and original_title joins nameOriginal with it.
        assertEquals("Ветер / Ветер 720p", info.getString("title"))
        assertEquals("Wind / Ветер 720p", info.getString("original_title"))
        // Genre and country strings are split on ", ", so index 1 is the second entry of each.
        assertEquals("комедия", info.getJSONArray("genres").getJSONObject(1).getString("name"))
        assertEquals("Франция", info.getJSONArray("origin_country").getString(1))
        // "1:45" is read as hours and minutes: 105 minutes times 60 000 ms gives 6 300 000.
        assertEquals(6_300_000, info.getInt("runtime"))
        assertEquals(7, info.getInt("id"))
        assertEquals("2026", info.getString("year"))
        assertEquals(7.5, info.getDouble("vote_average"), 0.001)
        assertEquals("https://releases.example/posters/1.png", info.getString("poster_path"))
        assertEquals("movie", info.getString("media_type"))
        // A length that is not "h:mm" gives no runtime.
        rows(Intent().putExtra("id", 8)).row(0).performClick()
        assertEquals(0, JSONObject(started().getStringExtra("info")!!).getInt("runtime"))
        // With checkActivities(true), starting an intent that no activity resolves fails, and the
        // screen shows the no-app toast instead.
        shadowOf(app).checkActivities(true)
        rv.row(0).performClick()
        assertEquals(app.getString(R.string.no_app), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun longPressMenuActsOnLinkAndMagnet() {
        val rv = rows()
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Opens the six-item menu on row 0 again for each choice, picks one item, drains the
        // looper, and returns the started intent, or null when nothing was started.
        fun choose(which: Int): Intent? {
            assertTrue(rv.row(0).performLongClick())
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(6, dialog.listView.count)
            dialog.listView.performItemClick(null, which, which.toLong())
            shadowOf(Looper.getMainLooper()).idle()
            return started()
        }
        // Checks that the result is a chooser with the given title, then returns the intent
        // wrapped inside it.
        fun chosen(which: Int, title: Int) = choose(which)!!.also {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            assertEquals(app.getString(title), it.getCharSequenceExtra(Intent.EXTRA_TITLE))
        }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

        // The items in order: open the torrent link, open the magnet with a chooser, copy the
        // link, copy the magnet, share the link, share the magnet.
        val torrent = choose(0)!!
        assertEquals("https://dl.example/2.torrent", torrent.dataString)
        assertTrue(torrent.getStringExtra("info")!!.contains("Ветер / Ветер 720p"))
        val openWith = chosen(1, R.string.open_with)
        assertEquals("magnet:?xt=urn:btih:2", openWith.dataString)
        assertTrue(openWith.hasExtra("info"))
        // The copy items start nothing; they put the text on the clipboard and show a toast.
        assertNull(choose(2))
        assertEquals("https://dl.example/2.torrent", clip.primaryClip!!.getItemAt(0).text)
        assertEquals(app.getString(R.string.clipboard_copy), ShadowToast.getTextOfLatestToast())
        assertNull(choose(3))
        assertEquals("magnet:?xt=urn:btih:2", clip.primaryClip!!.getItemAt(0).text)
        for ((which, text) in listOf(4 to "https://dl.example/2.torrent", 5 to "magnet:?xt=urn:btih:2")) {
            val share = chosen(which, R.string.send)
            assertEquals(Intent.ACTION_SEND, share.action)
            assertEquals("Ветер", share.getStringExtra(Intent.EXTRA_SUBJECT))
            assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun focusedRowGrowsAndShrinksBackOnTv() {
        // With device_tv set, unfocused rows are drawn at 0.8.
        PreferenceHelper.put("device_tv", true)
        val rv = rows()
        val row = rv.row(1)
        assertEquals(0.8f, row.scaleX)
        // Focus is driven through the listener directly. Gaining it scales the row to 1 and
        // records its position; losing it restores 0.8 and resets the position to -1.
        row.onFocusChangeListener.onFocusChange(row, true)
        assertEquals(1f, row.scaleX)
        assertEquals(1, (rv.adapter as app.torrent.adapter.TorrentAdapter).focusedPosition)
        row.onFocusChangeListener.onFocusChange(row, false)
        assertEquals(0.8f, row.scaleY)
        assertEquals(-1, (rv.adapter as app.torrent.adapter.TorrentAdapter).focusedPosition)
    }
}
