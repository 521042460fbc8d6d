/*
 * Robolectric tests of the TV screens driven by a sample feed: the grid, its title bar and keys,
 * the filter screen, search, and the film details screen. Before each test, setUp puts the sample
 * feed into the cached movie list with an update time an hour ahead, and grid() waits until that
 * list fills seven cards. failedLoadShowsRetry empties the cache and blocks the network to reach
 * the loading screen. find() lays an activity out at 1920×1080 and collects the views of one
 * class, and next() takes the next started activity intent, so clicks are checked by the intents
 * they start.
 */
package ru.welbero.kinotrend.ui.tv

import android.app.Activity
import ru.welbero.kinotrend.waitFor
import ru.welbero.kinotrend.waitForLoader
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper.getMainLooper
import android.support.v17.leanback.widget.FullWidthDetailsOverviewRowPresenter
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.cache.PreferenceHelper
import app.torrent.FilterTitleIds
import app.tv.filter.DetailsScrollPresenter
import app.tv.filter.LoadingGridFragment
import app.ui.widget.DetailsDescriptionPresenter
import app.ui.widget.DetailsWidget
import app.widget.CardPresenter
import com.google.gson.Gson
import app.tv.repository.AsyncTaskRunner
import app.ui.widget.CustomVideoCard
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.model.Torrent
import ru.welbero.kinotrend.ui.SettingsActivity
import ru.welbero.kinotrend.ui.TorrentDetailsActivity
import ru.welbero.numolegen.R
import java.io.File
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TvScreensTest {
    /**
     * Poster URLs in the feed are rewritten to file URIs of the local posters folder, so the
     * bitmaps awaited in detailsShowFilmAndActions are read from disk. The repository's genre,
     * country and quality lists are emptied before every test.
     */
    @Before
    fun setUp() {
        // The sample feed, its posters read from stubs/data/posters.
        val feed = File("stubs/data/tmdb-releases/legends.json").readText()
            .replace("https://releases.example/posters/", File("stubs/data/posters").absoluteFile.toURI().toString())
        AsyncTaskRunner.repository.apply { genres = emptyList(); countries = emptyList(); qualities = emptyList() }
        PreferenceHelper.put("KTMovieList", Torrent.toMoviesJson(JSONObject(feed).getJSONArray("Items")).toString())
        PreferenceHelper.put("KTMovieListUpdate", System.currentTimeMillis() + 3_600_000)
        PreferenceHelper.put("device_tv", true)
    }

    /**
     * The decor view is measured and laid out at 1920×1080 before the walk, so the lists have
     * created their child views. The walk is depth-first with each parent before its children, so
     * index 0 is the first match in tree order, for example the first grid card.
     */
    private fun <T : View> find(a: Activity, cls: Class<T>, id: Int = android.R.id.content): List<T> {
        a.window.decorView.run { measure(makeMeasureSpec(1920, EXACTLY), makeMeasureSpec(1080, EXACTLY)); layout(0, 0, 1920, 1080) }
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(a.findViewById(id)).filterIsInstance(cls)
    }

    /**
     * Each call removes the intent it returns. Two clicks followed by two calls therefore give the
     * two started screens in order.
     */
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity

    private fun grid(): VerticalGridActivity {
        val a = Robolectric.buildActivity(VerticalGridActivity::class.java).setup().get()
        // The sample feed gives seven items once loading is done.
        waitFor { a.fragment.mGridViewHolder!!.mGridView.adapter!!.itemCount == 7 }
        return a
    }

    private fun cards(a: Activity) = find(a, CustomVideoCard::class.java)

    @Test
    fun gridCardOpensDetailsOrTorrent() {
        val a = grid()
        // The first card is film 106 and opens its details. After torrent_first is set, the second
        // card, film 105, opens the torrent screen instead.
        cards(a)[0].performClick()
        val details = next(a)
        assertEquals(VideoDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(106, details.getIntExtra("id", 0))
        PreferenceHelper.put("torrent_first", true)
        cards(a)[1].performClick()
        val torrent = next(a)
        assertEquals(TorrentDetailsActivity::class.java.name, torrent.component!!.className)
        assertEquals(105, torrent.getIntExtra("id", 0))
    }

    @Test
    fun failedLoadShowsRetry() {
        // Nothing cached and the feed unreachable: its requests go to a port nobody listens on.
        PreferenceHelper.put("KTMovieList", "")
        // ServerSocket(0) takes a free port and closes it at once. The HTTPS proxy therefore
        // points at a port with nothing listening, and the feed request fails.
        System.setProperty("https.proxyHost", "localhost")
        System.setProperty("https.proxyPort", ServerSocket(0).use { it.localPort }.toString())
        val a = Robolectric.buildActivity(VerticalGridActivity::class.java).setup().get()
        try {
            waitFor { a.supportFragmentManager.fragments.any { it is LoadingGridFragment } }
        } finally {
            // System properties are shared by the whole JVM. The proxy is cleared even when the
            // wait fails, so later tests are not affected.
            System.clearProperty("https.proxyHost")
            System.clearProperty("https.proxyPort")
        }
        // Gives the loading fragment a second of main-looper time before its retry button is
        // looked up.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        val retry = find(a, Button::class.java)[0]
        assertEquals(a.getString(R.string.refresh), retry.text)
        // Retry starts a fresh grid activity and finishes this one.
        retry.performClick()
        assertEquals(VerticalGridActivity::class.java.name, next(a).component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun backKeysMenuAndSearch() {
        val a = grid()
        // The first back press shows the exit hint and moves focus to the search icon without
        // finishing. After three idle seconds the next press again only shows the hint, and a
        // press right after that finishes the activity.
        a.onBackPressed()
        assertFalse(a.isFinishing)
        assertEquals(a.getString(R.string.press_back_to_exit), ShadowToast.getTextOfLatestToast())
        assertTrue(a.findViewById<View>(R.id.title_search).isFocused)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        a.onBackPressed()
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
        // The menu and search keys still start screens on an activity that is finishing.
        a.onKeyDown(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        assertEquals(SettingsActivity::class.java.name, next(a).component!!.className)
        a.onKeyDown(KeyEvent.KEYCODE_SEARCH, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH))
        assertEquals(SearchActivity::class.java.name, next(a).component!!.className)
    }

    @Test
    fun titleBarIcons() {
        val a = grid()
        assertEquals(a.getString(R.string.app_name), a.findViewById<TextView>(R.id.title_tv).text)
        a.findViewById<View>(R.id.title_search).performClick()
        assertEquals(SearchActivity::class.java.name, next(a).component!!.className)
        a.findViewById<View>(R.id.title_settings).performClick()
        assertEquals(SettingsActivity::class.java.name, next(a).component!!.className)
        val sort = a.findViewById<ImageView>(R.id.title_sort)
        // A DPAD_CENTER key on the sort icon opens the filter screen. Once focused, the icon is
        // tinted with the accent colour in MULTIPLY mode.
        sort.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        assertEquals(FilterActivity::class.java.name, next(a).component!!.className)
        sort.requestFocus()
        assertEquals(PorterDuffColorFilter(a.getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY), sort.colorFilter)
    }

    /**
     * Clicks the row at index item in the list dialog that the filter title opens. The dialog is
     * taken as the latest one shown, so the pick must follow the title click directly.
     */
    private fun pick(title: Int, f: FilterActivity, item: Int) {
        f.findViewById<View>(title).performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Laid out as on screen, so the rows show which items are checked.
        list.run { measure(makeMeasureSpec(1920, EXACTLY), makeMeasureSpec(1080, EXACTLY)); layout(0, 0, 1920, 1080) }
        list.performItemClick(list.getChildAt(item), item, 0)
    }

    @Test
    fun filtersReloadGrid() {
        val a = grid()
        val f = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        val adapter = a.fragment.mGridViewHolder!!.mGridView.adapter!!
        // Before any pick, the country title already shows the accent colour.
        assertEquals(a.getColor(R.color.colorAccent), f.findViewById<TextView>(FilterTitleIds.title_country).currentTextColor)
        // Each choice narrows the open grid: France leaves 2 films, comedy leaves 1, and a rating
        // of 7 leaves none. The rating is stored as the string 7.
        pick(FilterTitleIds.title_country, f, 8) // Франция
        waitFor { adapter.itemCount == 2 }
        pick(FilterTitleIds.title_genre, f, 3) // Комедия
        waitFor { adapter.itemCount == 1 }
        pick(FilterTitleIds.title_rating, f, 3) // 7
        waitFor { adapter.itemCount == 0 }
        assertEquals("7", PreferenceHelper.get("filter_r", ""))
        // Unchecking the last name chosen removes just that name.
        for ((title, key) in listOf(FilterTitleIds.title_country to "filter_country", FilterTitleIds.title_genre to "filter_genre")) {
            // Picking row 1 twice checks it and then unchecks it, so the stored filter must return
            // to the value read before.
            val before = PreferenceHelper.get(key, "")
            pick(title, f, 1)
            pick(title, f, 1)
            assertEquals(before, PreferenceHelper.get(key, ""))
        }
        // Reset brings back all seven films. A quality of HDRip alone then leaves two.
        f.findViewById<View>(FilterTitleIds.title_reset).performClick()
        waitFor { adapter.itemCount == 7 }
        pick(FilterTitleIds.title_quality, f, 3) // HDRip
        waitFor { adapter.itemCount == 2 }
        // A failed reload puts the loading screen in place of the grid.
        PreferenceHelper.put("KTMovieList", "not a list")
        f.findViewById<View>(FilterTitleIds.title_reset).performClick()
        waitFor { a.supportFragmentManager.fragments.any { it is LoadingGridFragment } }
    }

    @Test
    fun searchShowsMatchesAndOpensFilm() {
        val a = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // Typing into the search bar starts the search. harbor matches one film, and its card
        // opens id 106, the same film as the first grid card.
        a.findViewById<EditText>(R.id.lb_search_bar).setText("harbor")
        waitFor { a.searchFragment.resultsAdapter!!.size() == 1 }
        cards(a)[0].performClick()
        assertEquals(106, next(a).getIntExtra("id", 0))
    }

    /**
     * Builds the details screen for the intent and waits until its action row holds the given
     * number of buttons.
     */
    private fun details(intent: Intent, actions: Int): VideoDetailsActivity {
        val a = Robolectric.buildActivity(VideoDetailsActivity::class.java, intent).setup().get()
        waitFor { a.findViewById<View>(R.id.details_overview_actions) != null && find(a, Button::class.java, R.id.details_overview_actions).size == actions }
        return a
    }

    @Test
    fun detailsShowFilmAndActions() {
        // Film 101 has two actions. The wait ends once the window background and the logo show
        // bitmaps made from the poster files.
        val a = details(Intent().putExtra("id", 101), 2)
        waitFor { a.window.decorView.background is BitmapDrawable && find(a, ImageView::class.java, R.id.details_overview_logo)[0].drawable is BitmapDrawable }
        val title = a.findViewById<TextView>(R.id.lb_details_description_title)
        assertEquals("Северный ветер (2026)", title.text.toString())
        // Focusing the scroll area hides the title and keeps the description shown.
        a.findViewById<View>(R.id.lb_details_scroll).requestFocus()
        assertEquals(View.GONE, title.visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.lb_details_description).visibility)
        // The first action opens the torrent screen for the same id, and the second opens the
        // watch link asserted below.
        val (torrent, trailer) = find(a, Button::class.java, R.id.details_overview_actions)
        torrent.performClick()
        assertEquals(101, next(a).getIntExtra("id", 0))
        trailer.performClick()
        assertEquals(Uri.parse("https://www.youtube.com/watch?v=kt101"), next(a).data)
    }

    @Test
    fun linkOpensDetailsWithoutTrailer() {
        // A link to film 104 builds a details screen with a single action.
        details(Intent(Intent.ACTION_VIEW, Uri.parse("kinotrend://app.example/opendetail/104")), 1)
        // A film that is not in the list: the screen says so and closes.
        val missing = Robolectric.buildActivity(VideoDetailsActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("kinotrend://app.example/opendetail/999"))).setup().get()
        waitFor { missing.isFinishing }
        assertEquals(missing.getString(R.string.no_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun detailsLeftBeforeListCameAreLeftAlone() {
        // Only create() runs, and the activity is destroyed before the film list has loaded. After
        // the loader finishes, the fragment must still hold no film.
        val left = Robolectric.buildActivity(VideoDetailsActivity::class.java, Intent().putExtra("id", 101)).create()
        val fragment = left.get().supportFragmentManager.findFragmentById(R.id.details_fragment) as VideoDetailsFragment
        left.destroy()
        waitForLoader()
        assertNull(fragment.movie)
    }

    @Test
    fun searchKeepsDensitySetting() {
        // A density of 1.5 stored in preferences is applied to the search screen's display
        // metrics. Pausing and resuming the grid afterwards must not finish it.
        PreferenceHelper.put("density_val", "1.5")
        val home = Robolectric.buildActivity(VerticalGridActivity::class.java).setup()
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        assertEquals(1.5f, search.resources.displayMetrics.density)
        home.pause().resume()
        assertFalse(home.get().isFinishing)
    }

    @Test
    fun recycledDetailsAndCardsShowOnlyTheNewFilm() {
        // The presenters are bound directly, outside any list, to check that a rebind clears what
        // the previous film set.
        val a = Robolectric.buildActivity(VideoDetailsActivity::class.java, Intent().putExtra("id", 101)).setup().get()
        val parent = FrameLayout(a).also { a.setContentView(it) }
        fun film(json: String) = Gson().fromJson(json, Movies::class.java)
        val full = film("""{"nameRU":"Ветер","nameOriginal":"Wind","rating":"7.5","ratingKP":"7.4","ratingIMDb":"7.1",
            "filmLength":"1:40","ratingMPAA":"PG","ratingAgeLimits":"12","premierDate":"2026-01-02","slogan":"Вперёд","description":"Текст"}""")
        val bare = film("""{"nameRU":"Пусто"}""")
        val description = DetailsWidget()
        val holder = description.onCreateViewHolder(parent) as DetailsDescriptionPresenter.DescriptionViewHolder
        // The holder is bound to full, then bare, then full again. After bare, the subtitle is
        // hidden and the date, slogan and description are empty. The second full makes all six
        // rating and info views visible again.
        description.onBindViewHolder(holder, full)
        description.onBindViewHolder(holder, bare)
        assertEquals(View.GONE, holder.subtitleView.visibility)
        assertEquals(listOf("", "", ""), listOf(holder.dateView, holder.sloganView, holder.descriptionView).map { it.text.toString() })
        description.onBindViewHolder(holder, full)
        for (v in listOf(holder.subtitleView, holder.ratingKpView, holder.ratingImdbView, holder.timeView, holder.ratingMpaaLayout, holder.ageLimitsLayout))
            assertEquals(View.VISIBLE, v.visibility)
        val cards = CardPresenter(a)
        val card = cards.onCreateViewHolder(parent)
        // A card bound first to a film without a rating and then to one with a rating shows the
        // rating view.
        cards.onBindViewHolder(card, bare)
        cards.onBindViewHolder(card, full)
        assertEquals(View.VISIBLE, card.view.findViewById<View>(R.id.item_movie_rating).visibility)
        // The details block is shifted down in state 0 only, whichever state comes before or after.
        val rows = DetailsScrollPresenter(DetailsWidget(), VideoDetailsFragment.PosterPresenter())
        val row = rows.onCreateViewHolder(parent) as FullWidthDetailsOverviewRowPresenter.ViewHolder
        parent.addView(row.view)
        // States 0, 2, 0, 1 must give shifts s, 0, s, 0 with s above zero. The shift therefore
        // depends only on the current state, not on the one before it.
        val shifts = listOf(0, 2, 0, 1).map { state ->
            row.mState = state
            rows.onLayoutLogo(row, state, true)
            // One second of main-looper time lets posted work run before translationY is read.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
            row.mDetailsDescriptionViewHolder!!.view.translationY
        }
        assertTrue(shifts[0] > 0)
        assertEquals(listOf(shifts[0], 0f, shifts[0], 0f), shifts)
    }
}
