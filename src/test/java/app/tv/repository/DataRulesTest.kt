/*
 * Robolectric tests of the catalogue rules around MovieRepository and AsyncTaskRunner: when the
 * cache is served or fetched again, failed and unchanged fetches, feed completion, sorting, error
 * callbacks and filter lists. Preference keys carry the state: KTMovieList holds the cached list,
 * KTMovieListUpdate the time after which a fetch is due, and KTMovieListTS the time of the last
 * accepted feed. Network tests either start the stub FileServer or route https through a local
 * socket that fails each request.
 */
package app.tv.repository

import android.os.Looper
import ru.welbero.kinotrend.waitFor
import app.cache.PreferenceHelper
import app.tv.core.data.repository.FilterOptions
import com.google.gson.Gson
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.welbero.kinotrend.App
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.model.Torrent
import ru.welbero.kinotrend.model.TorrentQual
import stubs.server.FileServer
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Instant
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DataRulesTest {

    /**
     * Film 1 has its own rating, a 2160p torrent and a space-padded one; film 2 has only ratingKP;
     * film 3 has no rating, no torrents and no original name, so the fallbacks are exercised.
     */
    private val feed = """[
      {"filmID":1,"nameRU":"Первый","rating":"7.86","genre":"драма, комедия","country":"США, Франция",
       "premierDate":"2026-11-20","torrents":[{"type":"2160p","seeds":5},{"type":" 1080p "}]},
      {"filmID":2,"nameRU":"Второй","ratingKP":"8.4","genre":"Драма","country":"США","premierDate":"2026-10-01",
       "torrents":[{"type":"1080p"}]},
      {"filmID":3,"nameRU":"Третий","genre":"комедия","premierDate":"2026-11-25"}]"""
    private val cache = Torrent.toMoviesJson(JSONArray(feed)).toString()

    private val proxy = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val requests = AtomicInteger()

    // Sends every https request of the app to a "proxy" that counts and drops it.
    private fun offline() {
        thread(isDaemon = true) {
            // Each connection is counted and closed at once, so the client's request fails;
            // runCatching absorbs the error that accept throws once tearDown closes the socket,
            // and the loop then ends.
            while (!proxy.isClosed) runCatching { proxy.accept().use { requests.incrementAndGet() } }
        }
        // These system properties route the JVM's https connections through the local socket;
        // tearDown clears them for later tests.
        System.setProperty("https.proxyHost", proxy.inetAddress.hostAddress)
        System.setProperty("https.proxyPort", proxy.localPort.toString())
    }

    @Before
    fun setUp() {
        AsyncTaskRunner.repository.apply { genres = emptyList(); countries = emptyList(); qualities = emptyList() }
        PreferenceHelper.put("KTMovieList", cache)
        // A stored feed time of "1" differs from the stub's, so a fetched feed counts as new.
        PreferenceHelper.put("KTMovieListTS", "1")
    }

    @After
    fun tearDown() {
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
        proxy.close()
    }

    private fun ids(list: List<Movies>) = list.map { it.filmID }

    private fun <T> await(box: AtomicReference<T>): T {
        waitFor { box.get() != null }
        return box.get()
    }

    /**
     * Runs the real loader and waits, pumping the main looper, for its success callback.
     */
    private fun load(): List<Movies> {
        val result = AtomicReference<List<Movies>>()
        AsyncTaskRunner.loadMovies({ result.set(it) })
        return await(result)
    }

    @Test
    fun cacheWithinTheHourIsServedWithoutFetching() {
        offline()
        PreferenceHelper.put("KTMovieListUpdate", System.currentTimeMillis() + 3_600_000)
        assertEquals(listOf(1, 2, 3), ids(MovieRepository().fetchMovies()))
        assertEquals(0, requests.get())
    }

    @Test
    fun failedFetchAfterTheHourFallsBackToCache() {
        offline()
        // Zero makes a fetch due; it fails once through the proxy, and the cached three films come
        // back.
        PreferenceHelper.put("KTMovieListUpdate", 0L)
        assertEquals(listOf(1, 2, 3), ids(MovieRepository().fetchMovies()))
        assertEquals(1, requests.get())
        // A failed fetch does not put the next one an hour off.
        assertEquals(0L, PreferenceHelper.get("KTMovieListUpdate", 5L))
    }

    @Test
    fun catalogueArrivesFromFeedAfterTheHour() {
        FileServer.start()
        PreferenceHelper.put("KTMovieListUpdate", 0L)
        PreferenceHelper.put("sort_type", "0")
        val films = load()
        assertEquals(listOf(106, 105, 101, 104, 102, 103, 107), ids(films))
        assertEquals("Северный ветер", films[2].nameRU)
        // After a new feed, its time is stored as epoch-millis text and the next fetch is pushed
        // into the future.
        assertEquals(Torrent.parseDateTime("2026-12-01 12:00:00").toString(), PreferenceHelper.get("KTMovieListTS", ""))
        assertTrue(PreferenceHelper.get("KTMovieListUpdate", 0L) as Long > System.currentTimeMillis())
    }

    @Test
    fun feedWithUnchangedTimeKeepsCache() {
        FileServer.start()
        PreferenceHelper.put("KTMovieListUpdate", 0L)
        // The stored time equals the feed's time, so the feed is treated as unchanged: the cached
        // three films stay, yet the next fetch is still put off.
        PreferenceHelper.put("KTMovieListTS", Torrent.parseDateTime("2026-12-01 12:00:00").toString())
        assertEquals(listOf(1, 2, 3), ids(MovieRepository().fetchMovies()))
        assertTrue(PreferenceHelper.get("KTMovieListUpdate", 0L) as Long > System.currentTimeMillis())
    }

    @Test
    fun feedItemsAreCompletedAndDerived() {
        val films = Gson().fromJson(cache, Array<Movies>::class.java)
        // "7.86" becomes ratingFloat 7.86, the 2160p torrent sets have4K and " 1080p " is trimmed.
        assertEquals(7.86f, films[0].ratingFloat, 0.001f)
        assertTrue(films[0].have4K)
        assertEquals("1080p", films[0].torrents[1].type)
        assertEquals(5, films[0].torrents[0].seeds)
        assertEquals("", films[0].torrents[0].magnet)
        // No rating of its own: the first site rating, else "0".
        assertEquals("8.4", films[1].rating)
        assertEquals(8.4f, films[1].ratingFloat, 0.001f)
        assertFalse(films[1].have4K)
        assertEquals("0", films[2].rating)
        assertEquals("", films[2].nameOriginal)
        assertEquals("0:00", films[2].filmLength)
        assertEquals("", films[2].slogan)
        assertTrue(films[2].torrents.isEmpty())
        assertEquals("", Gson().fromJson("{}", Movies::class.java).description)
        // parseDateTime reads its text as UTC, so it equals the same instant marked Z.
        assertEquals(Instant.parse("2026-12-01T12:00:00Z").toEpochMilli(), Torrent.parseDateTime("2026-12-01 12:00:00"))
    }

    @Test
    fun loaderSortsByStoredSort() {
        PreferenceHelper.put("KTMovieListUpdate", System.currentTimeMillis() + 3_600_000)
        PreferenceHelper.put("sort_type", "0")
        // Sort "0": film 3 has the latest premierDate and film 2 the earliest, which gives 3, 1,
        // 2.
        assertEquals(listOf(3, 1, 2), ids(load()))
        PreferenceHelper.put("sort_type", "1")
        // Sort "1" orders by rating, highest first: 8.4, 7.86, then 0.
        assertEquals(listOf(2, 1, 3), ids(load()))
    }

    @Test
    fun loaderPassesFailureToErrorCallback() {
        PreferenceHelper.put("KTMovieListUpdate", System.currentTimeMillis() + 3_600_000)
        // Text that is not a JSON array fails to parse, and that failure goes to the second
        // callback instead of the first.
        PreferenceHelper.put("KTMovieList", "not a list")
        val error = AtomicReference<Exception>()
        AsyncTaskRunner.loadMovies({ throw AssertionError("no result expected") }, { error.set(it) })
        await(error)
    }

    @Test
    fun filterListsComeFromLoadedFilms() {
        PreferenceHelper.put("KTMovieListUpdate", System.currentTimeMillis() + 3_600_000)
        load()
        // Genres are split at commas, merged ignoring case, capitalised and sorted; film 3's empty
        // country adds nothing; the padded quality merges with "1080p".
        assertEquals(listOf("Драма", "Комедия"), FilterOptions.getGenres())
        assertEquals(listOf("США", "Франция"), FilterOptions.getCountries())
        assertEquals(listOf(TorrentQual("1080p"), TorrentQual("2160p")), FilterOptions.getQualities())
    }

    @Test
    fun failedUpdateCheckReachesErrorCallback() {
        offline()
        val error = AtomicReference<Exception>()
        // UpdateCheckTask runs as a thread body; its one request fails through the proxy, and the
        // exception reaches the error callback.
        thread(block = UpdateCheckTask({ throw AssertionError("no update expected") }, { error.set(it) }))
        await(error)
        assertEquals(1, requests.get())
    }
}
