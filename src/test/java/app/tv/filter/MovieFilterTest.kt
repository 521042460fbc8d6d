/*
 * Robolectric test of MovieFilter on the TV grid. It stores three films as a fresh cache, opens
 * the grid screen and waits for all three to appear. It then sets the filter preferences and reads
 * which film ids the grid keeps. Matching ignores case, the values listed in one filter are
 * alternatives, and the separate filters must all pass.
 */
package app.tv.filter

import android.os.Looper.getMainLooper
import ru.welbero.kinotrend.waitFor
import app.cache.PreferenceHelper
import app.tv.repository.AsyncTaskRunner
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.model.Torrent
import ru.welbero.kinotrend.ui.tv.VerticalGridActivity
import ru.welbero.kinotrend.ui.tv.VerticalGridFragment
import ru.welbero.numolegen.R

@RunWith(RobolectricTestRunner::class)
class MovieFilterTest {
    private lateinit var grid: VerticalGridFragment

    private fun ids() = grid.gridAdapter!!.let { a -> (0 until a.size()).map { (a.get(it) as Movies).filmID } }

    /**
     * Writes all four filters on every call, so arguments left unset clear what an earlier call
     * set; filter_r is the lowest rating kept.
     */
    private fun shown(genre: String = "", country: String = "", quality: String = "", rating: String = "0"): List<Int> {
        mapOf("filter_genre" to genre, "filter_country" to country, "filter_quality" to quality, "filter_r" to rating)
            .forEach { (k, v) -> PreferenceHelper.put(k, v) }
        MovieFilter(grid).invoke(AsyncTaskRunner.movies)
        return ids()
    }

    @Test
    fun filterRules() {
        PreferenceHelper.put("device_tv", true)
        // An update time an hour ahead makes the loader serve this cache without fetching.
        PreferenceHelper.put("KTMovieListUpdate", System.currentTimeMillis() + 3_600_000)
        PreferenceHelper.put("KTMovieList", Torrent.toMoviesJson(JSONArray("""[
            {"filmID":1,"rating":"7.0","genre":"драма, комедия","country":"США, Франция","torrents":[{"type":" 1080p "}]},
            {"filmID":2,"rating":"8.4","genre":"Драма","country":"США"},
            {"filmID":3,"rating":"6.9","genre":"комедия","country":"Россия","torrents":[{"type":"720p"}]}]""")).toString())
        grid = Robolectric.buildActivity(VerticalGridActivity::class.java).setup().get().fragment
        waitFor { ids() == listOf(1, 2, 3) }
        assertEquals(listOf(1, 2), shown(genre = "Драма"))
        assertEquals(listOf(1, 2), shown(country = "США"))
        // toMoviesJson trimmed " 1080p ", so film 1 matches.
        assertEquals(listOf(1), shown(quality = "[1080p]"))
        // Rating 7 keeps 7.0 and 8.4 but drops film 3's 6.9.
        assertEquals(listOf(1, 2), shown(rating = "7"))
        // Films 1 and 3 each pass every filter: a comedy genre, one of the two countries, a 720p
        // or 1080p torrent, and a rating of at least 6.
        assertEquals(listOf(1, 3), shown("Комедия", "Россия,Франция", "[720p],[1080p]", "6"))
        assertEquals(listOf(1), shown("Комедия", "Россия,Франция", "[720p],[1080p]", "7"))
        assertEquals(emptyList<Int>(), shown(genre = "Ужасы"))
        assertEquals(grid.getString(R.string.no_found), ShadowToast.getTextOfLatestToast())
        // An empty list loads the films again.
        PreferenceHelper.put("filter_genre", "")
        MovieFilter(grid).invoke(emptyList())
        waitFor { ids().size == 3 }
    }
}
