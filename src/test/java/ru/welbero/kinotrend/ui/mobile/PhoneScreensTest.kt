/*
 * Exercises the phone screens against a sample feed that is read from a JSON file and cached in
 * preferences before each test: the catalogue in MainActivity's fragment, search, and film
 * details. Each test opens its screen and uses waitFor until the asynchronous load has set an
 * adapter or a movie. It then checks views, started intents and the adapter's films by id. The
 * expected id lists follow from the sample feed and the date sort set in setUp. The stub
 * FileServer is started only where posters and links from it are checked.
 */
package ru.welbero.kinotrend.ui.mobile

import android.app.Activity
import ru.welbero.kinotrend.waitFor
import ru.welbero.kinotrend.waitForLoader
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.speech.RecognizerIntent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.cache.PreferenceHelper
import app.torrent.adapter.MovieAdapter
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.welbero.kinotrend.App
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.model.Torrent
import ru.welbero.kinotrend.ui.SettingsActivity
import ru.welbero.kinotrend.ui.TorrentDetailsActivity
import ru.welbero.numolegen.R
import stubs.server.FileServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PhoneScreensTest {

    /**
     * Reads Items from the sample file and converts it with Torrent.toMoviesJson into the string
     * form that the cache holds.
     */
    private fun feed() = Torrent.toMoviesJson(JSONObject(File("stubs/data/tmdb-releases/legends.json")
        .readText()).getJSONArray("Items")).toString()

    // The sample feed is cached as the loader left it; only the posters come from the file server.
    @Before
    fun setUp() {
        PreferenceHelper.put("KTMovieList", feed())
        PreferenceHelper.put("KTMovieListUpdate", System.currentTimeMillis() + 3_600_000)
        // Sort type "0" is the date order that the all list below follows.
        PreferenceHelper.put("sort_type", "0")
    }

    private fun main(): Pair<Activity, MainActivityFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_fragment) as MainActivityFragment
        return activity to fragment
    }

    /**
     * Yields null when the view or adapter is missing, so a comparison fails instead of throwing.
     */
    private fun ids(rv: RecyclerView?) = (rv?.adapter as MovieAdapter?)?.movies?.map { it.filmID }

    /**
     * Film ids of the sample feed, in the order the catalogue shows them with date sorting.
     */
    private val all = listOf(106, 105, 101, 104, 102, 103, 107)

    @Test
    fun catalogueShowsFeedFilms() {
        val (activity, fragment) = main()
        waitFor { fragment.recyclerView.adapter != null }
        assertEquals(all, ids(fragment.recyclerView))
        assertEquals(View.GONE, fragment.progressBar.visibility)
        assertEquals(View.GONE, fragment.errorView.visibility)
        // EXACTLY + 1080 builds an exact measure spec by adding the mode bits to the size. Laying
        // out the window creates the first card to read.
        activity.window.decorView.apply { measure(EXACTLY + 1080, EXACTLY + 1920); layout(0, 0, 1080, 1920) }
        val card = fragment.recyclerView.getChildAt(0)
        assertEquals("Тихая гавань", card.findViewById<TextView>(R.id.primary_text).text.toString())
        assertEquals("8.1", card.findViewById<TextView>(R.id.item_movie_rating).text.toString())
    }

    @Test
    fun emptyCatalogueShowsErrorAndRefreshReloads() {
        // An empty cached list makes the catalogue show its error view.
        PreferenceHelper.put("KTMovieList", "[]")
        val (_, fragment) = main()
        waitFor { fragment.recyclerView.adapter != null }
        assertEquals(View.VISIBLE, fragment.errorView.visibility)
        // The cache is filled again before the refresh, so the reload finds films. The progress
        // bar shows at once and hides once the films arrive.
        PreferenceHelper.put("KTMovieList", feed())
        fragment.refreshButton.performClick()
        assertEquals(View.VISIBLE, fragment.progressBar.visibility)
        assertEquals(View.GONE, fragment.errorView.visibility)
        waitFor { fragment.movies.isNotEmpty() }
        assertEquals(all, ids(fragment.recyclerView))
        assertEquals(View.GONE, fragment.progressBar.visibility)
    }

    @Test
    fun menuOpensSearchAndSettingsWhoseResultReloads() {
        val (activity, fragment) = main()
        waitFor { fragment.recyclerView.adapter != null }
        shadowOf(activity).clickMenuItem(R.id.action_search)
        assertEquals(SearchMobileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SettingsActivity::class.java.name, settings.intent.component!!.className)
        val first = fragment.recyclerView.adapter
        // A cancelled settings result keeps the same adapter; only RESULT_OK triggers a reload,
        // which installs a new adapter.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first === fragment.recyclerView.adapter)
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        waitFor { fragment.recyclerView.adapter !== first }
        assertEquals(all, ids(fragment.recyclerView))
    }

    @Test
    fun cardClickLongPressAndFocus() {
        val (activity, fragment) = main()
        waitFor { fragment.recyclerView.adapter != null }
        val adapter = fragment.recyclerView.adapter as MovieAdapter
        // The holder is created and bound by hand, so the test does not depend on which cards
        // layout happens to create.
        val holder = adapter.createViewHolder(fragment.recyclerView, 0)
        adapter.bindViewHolder(holder, 6) // 107, one torrent
        holder.cardView.performClick()
        var next = shadowOf(activity).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component!!.className)
        assertEquals(107, next.getIntExtra("id", 0))
        holder.cardView.performLongClick()
        next = shadowOf(activity).nextStartedActivity
        assertEquals(TorrentDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(107, next.getIntExtra("id", 0))
        // With torrent_first and torrent_immediately set, a click opens the film's magnet link
        // instead of DetailActivity.
        PreferenceHelper.put("torrent_first", true)
        PreferenceHelper.put("torrent_immediately", true)
        holder.cardView.performClick()
        next = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertTrue(next.dataString!!.startsWith("magnet:?xt=urn:btih:8A1FA02BE1"))
        // Gaining focus records the card's adapter position, and losing it resets that to -1.
        holder.cardView.onFocusChangeListener.onFocusChange(holder.cardView, true)
        assertEquals(6, adapter.focusedPosition)
        holder.cardView.onFocusChangeListener.onFocusChange(holder.cardView, false)
        assertEquals(-1, adapter.focusedPosition)
        // A card that showed a film without rating shows the next film's rating.
        val unrated = MovieAdapter(listOf(Gson().fromJson("{}", Movies::class.java), adapter.movies!![0]))
        val recycled = unrated.createViewHolder(fragment.recyclerView, 0)
        unrated.bindViewHolder(recycled, 0)
        assertEquals(View.INVISIBLE, recycled.ratingView.visibility)
        unrated.bindViewHolder(recycled, 1)
        assertEquals(View.VISIBLE, recycled.ratingView.visibility)
    }

    private fun search(): SearchMobileActivity {
        val activity = Robolectric.buildActivity(SearchMobileActivity::class.java).setup().get()
        waitFor { activity.recyclerView!!.adapter != null }
        return activity
    }

    @Test
    fun searchByNameEmptyResultAndBlankQuery() {
        val activity = search()
        val field = activity.findViewById<EditText>(R.id.search)
        val noResult = activity.noResultLayout!!
        // Setting the text starts a search. The helper waits for a new adapter before comparing
        // the ids.
        fun type(text: String, expected: List<Int>) {
            val before = activity.recyclerView!!.adapter
            field.setText(text)
            waitFor { activity.recyclerView!!.adapter !== before }
            assertEquals(expected, ids(activity.recyclerView))
        }
        // "ветер" and "HARBOR" each match one film, the second despite its upper-case letters.
        type("ветер", listOf(101))
        assertEquals(View.GONE, noResult.visibility)
        type("HARBOR", listOf(106))
        // The search button searches the field's text again; the back button closes the screen.
        val before = activity.recyclerView!!.adapter
        activity.findViewById<View>(R.id.btn_search).performClick()
        waitFor { activity.recyclerView!!.adapter !== before }
        assertEquals(listOf(106), ids(activity.recyclerView))
        // No match gives an empty list and shows the no-result layout.
        type("нет такого", emptyList())
        assertEquals(View.VISIBLE, noResult.visibility)
        // A query of only a space shows the whole catalogue again.
        type(" ", all)
        activity.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun voiceSearchAsksRecognizerAndSearchesItsAnswer() {
        var activity = search()
        activity.findViewById<View>(R.id.btn_voice).performClick()
        assertEquals("Приложение для распознавания не найдено...", ShadowToast.getTextOfLatestToast())
        // A fake recognizer is registered so the speech intent resolves and the screen starts it
        // for a result.
        val recognizer = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "speech.example"; name = "Recognizer" } }
        @Suppress("DEPRECATION")
        shadowOf(App.getInstance().packageManager).addResolveInfoForIntent(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer)
        activity = search()
        activity.findViewById<View>(R.id.btn_voice).performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        val answer = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("патруль", "патрон"))
        val before = activity.recyclerView!!.adapter
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer)
        // Only the first recognition result becomes the query.
        assertEquals("патруль", activity.query)
        waitFor { activity.recyclerView!!.adapter !== before }
        assertEquals(listOf(105), ids(activity.recyclerView))
    }

    private fun detail(id: Int): DetailActivity {
        val activity = Robolectric.buildActivity(DetailActivity::class.java, Intent().putExtra("id", id)).setup().get()
        // movie is set once the cached list has been read for this id.
        waitFor { activity.movie != null }
        return activity
    }

    private fun DetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun DetailActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun detailShowsFilmAndItsButtonsOpenLinks() {
        FileServer.start()
        // Only 720p torrents pass the filter, and torrent_immediately makes the torrent button
        // open a magnet link.
        PreferenceHelper.put("filter_quality", "[720p]")
        PreferenceHelper.put("torrent_immediately", true)
        val activity = detail(101)
        // Each text view is compared with its expected text; country and director keep their label
        // prefixes.
        mapOf(R.id.detail_title_mobile to "Северный ветер (2026)", R.id.subtitle to "North Wind", R.id.time to "1:52",
            R.id.rate_kp to "7.9", R.id.rate_imdb to "7.6", R.id.slogan to "Ветер не спрашивает разрешения",
            R.id.ratingMPAA to "PG-13", R.id.ratingAgeLimits to "12", R.id.rdate to "20.11.2026",
            R.id.genre to "драма, приключения", R.id.country to "CТРАНА: Россия, Норвегия",
            R.id.director to "РЕЖИССЕР: Анна Белова").forEach { (id, text) -> assertEquals(text, activity.text(id)) }
        assertTrue(activity.text(R.id.actor).endsWith("Ульф Нильсен"))
        assertTrue(activity.text(R.id.desc).startsWith("Смотритель метеостанции"))
        val poster = activity.findViewById<ImageView>(R.id.detail_poster)
        // Poster and window background come from FileServer, so the test waits until both are
        // bitmaps.
        waitFor { poster.drawable is BitmapDrawable && activity.window.decorView.background is BitmapDrawable }
        fun opened(button: Int): String {
            activity.findViewById<Button>(button).performClick()
            return shadowOf(activity).nextStartedActivity.dataString!!
        }
        assertEquals("https://www.youtube.com/watch?v=kt101", opened(R.id.btn_trailer))
        assertEquals("https://releases.example/film/101", opened(R.id.btn_web))
        assertTrue(opened(R.id.btn_torrent).startsWith("magnet:?xt=urn:btih:260AF91197"))
    }

    @Test
    fun detailClosedBeforeListCameIsLeftAlone() {
        // The screen is created and destroyed before the list has loaded. Once the loader is
        // drained, the destroyed screen must not have received a movie.
        val screen = Robolectric.buildActivity(DetailActivity::class.java, Intent().putExtra("id", 101)).create().destroy().get()
        waitForLoader()
        assertNull(screen.movie)
    }

    @Test
    fun detailHidesWhatTheFilmLacks() {
        val lacking = detail(103)
        assertEquals("Тайна старого маяка (2026)", lacking.text(R.id.detail_title_mobile))
        // Film 103 lacks the original name, IMDb rating, slogan and MPAA rating, so those views
        // are hidden. It does have a trailer and an age limit.
        for (id in intArrayOf(R.id.subtitle, R.id.rate_imdb_l, R.id.slogan, R.id.LLratingMPAA)) assertTrue(!lacking.shown(id))
        assertTrue(lacking.shown(R.id.btn_trailer) && lacking.shown(R.id.LLratingAgeLimits))
        val noTrailer = detail(104)
        // Film 104 has no trailer, so the trailer button is hidden, while its original name still
        // shows.
        assertTrue(!noTrailer.shown(R.id.btn_trailer))
        assertEquals("City of Lights", noTrailer.text(R.id.subtitle))
    }
}
