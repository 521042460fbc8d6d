/*
 * Shows movies as a leanback vertical grid of cards and, on Android O and later, publishes them as
 * programs of a home-screen preview channel. onCreate reads the default shared preferences, sizes
 * the grid from TorrentHelper's column count, connects the card adapter and click listener, then
 * calls loadMovies. A successful load clears the grid, starts a second load with MovieFilter and
 * GridErrorCallback, and runs ChannelCreateTask if no "channel_id" is stored yet. That task
 * inserts the channel, its logo and one program per movie, then saves the new id.
 * ProgramRefreshTask replaces the programs of the channel whose id is already stored.
 */
package ru.welbero.kinotrend.ui.tv

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.tv.TvContract
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.support.media.tv.Channel
import android.support.media.tv.PreviewProgram
import android.support.media.tv.TvContractCompat
import android.support.v17.leanback.app.VerticalGridSupportFragment
import android.support.v17.leanback.widget.ArrayObjectAdapter
import android.support.v17.leanback.widget.VerticalGridPresenter
import android.util.Log


import app.torrent.TorrentHelper
import app.cache.PreferenceHelper
import app.tv.channel.ChannelHelper
import app.tv.repository.AsyncTaskRunner
import app.tv.filter.GridErrorCallback
import app.tv.filter.LoadingGridFragment
import app.tv.filter.MovieFilter
import app.ui.grid.SelectionListener
import app.widget.CardPresenter

import java.io.IOException
import java.util.concurrent.TimeUnit

import ru.welbero.kinotrend.model.Movies
import ru.welbero.numolegen.R

class VerticalGridFragment : VerticalGridSupportFragment() {
    /**
     * Assigned in onCreate and force-unwrapped elsewhere, so loadMovies and the result callbacks
     * must only run after onCreate has set it.
     */
    private var rowsAdapter: ArrayObjectAdapter? = null
    private lateinit var preference: SharedPreferences

    /**
     * Starts at 5 but is replaced in onCreate by the configured count, with 2 as the floor.
     */
    private var columnCount = 5

    internal val gridAdapter get() = rowsAdapter

    /**
     * Let other classes read the preferences and trigger a reload for a given fragment without
     * reaching its private members.
     */
    companion object {
        fun getPreferences(f: VerticalGridFragment) = f.preference
        fun reloadMovies(f: VerticalGridFragment) = f.loadMovies()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK for request code 1488 reloads the grid; every other result is ignored.
        if (requestCode == 1488 && resultCode == Activity.RESULT_OK) loadMovies()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before loadMovies, which reads "channel_id", and before the "dim_cards"
        // lookup below.
        preference = PreferenceManager.getDefaultSharedPreferences(context)!!
        // The prepare-entrance event fires only on a fresh creation, not when the fragment is
        // restored from saved state.
        if (savedInstanceState == null) {
            mStateMachine.fireEvent(EVT_PREPARE_ENTRANCE)
        }
        columnCount = TorrentHelper().getGridColumns(context)
        // A configured count of 0 or 1 becomes 2, so the require below always passes.
        if (columnCount < 2) columnCount = 2

        val title = getString(R.string.app_name)
        mTitle = title
        mTitleViewAdapter?.setTitle(title)
        val dim = preference.getBoolean("dim_cards", false)
        val gridRowPresenter = VerticalGridPresenter(3, dim)
        rowsAdapter = ArrayObjectAdapter(CardPresenter(context))
        mAdapter = rowsAdapter
        updateAdapter()

        val col = columnCount
        require(col >= 0) { "Invalid number of columns" }
        // The column count is written only when it differs from the presenter's current value.
        if (gridRowPresenter.mNumColumns != col)
            gridRowPresenter.mNumColumns = col

        rowsAdapter!!.clear()
        mGridPresenter = gridRowPresenter
        gridRowPresenter.mOnItemViewSelectedListener = mViewSelectedListener
        if (mOnItemViewClickedListener != null) {
            mOnItemViewClickedListener!!.let { gridRowPresenter.mOnItemViewClickedListener = it }
        }
        // Half a second after setup the adapter is refreshed again; the first load may already
        // have filled it.
        Handler().postDelayed({
            rowsAdapter!!.notifyChanged()
        }, 500)
        // SelectionListener replaces any listener copied onto the presenter above, so clicks
        // always go to it.
        mOnItemViewClickedListener = SelectionListener(this)
        mGridPresenter?.mOnItemViewClickedListener = mOnItemViewClickedListener
        startEntranceTransition()
        loadMovies()
    }

    /**
     * Runs the load through AsyncTaskRunner with one callback for the movie list and one for the
     * error.
     */
    private fun loadMovies() {
        AsyncTaskRunner.loadMovies(
            { result ->
                rowsAdapter!!.clear()
                AsyncTaskRunner.loadMovies(MovieFilter(this@VerticalGridFragment),
                    GridErrorCallback(this@VerticalGridFragment))
                // The string "null" stands for "no channel yet". The id is saved only once
                // ChannelCreateTask finishes, so later loads skip channel creation.
                if (preference.getString("channel_id", "null") == "null") {
                    ChannelCreateTask().execute(result)
                }
            },
            { error ->
                error.printStackTrace()
                // On failure the grid container is replaced by a LoadingGridFragment, and the back
                // stack entry lets Back return to the grid.
                val fragment = LoadingGridFragment()
                val transaction = fragmentManager!!.beginTransaction()
                transaction.replace(R.id.vertical_grid_fragment, fragment)
                // Add the transaction to the back stack without a name
                transaction.addToBackStack(null)
                transaction.commit()
            }
        )
        startEntranceTransition()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds the preview channel from the first movie list passed to execute, then saves its id
     * under "channel_id".
     */
    @SuppressLint("StaticFieldLeak")
    internal inner class ChannelCreateTask : AsyncTask<List<Movies>, Any?, Any?>() {

        /**
         * Work happens only on API 26 and later; on older systems the task returns null and saves
         * nothing.
         */
        override fun doInBackground(vararg params: List<Movies>): Any? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The task needs an attached host; once it has been detached there is nothing to do.
                val context: Context = activity ?: return null

                val channelBuilder = Channel.Builder()
                // Column names are written directly into the builder's values rather than through
                // typed setters.
                channelBuilder.mValues.put("display_name", context.getString(R.string.app_name))
                channelBuilder.mValues.put("type", "TYPE_PREVIEW")
                channelBuilder.mValues.put("app_link_intent_uri", Uri.parse("kinotrend://app.example/startapp")?.toString())
                val channel = channelBuilder.build()

                // Insert the channel, then store the launcher icon as its logo
                val channelId = try {
                    // If the insert or the id parsing throws, the outer catch ends the task
                    // without saving an id, so the next successful load tries again.
                    val id = ContentUris.parseId(context.contentResolver.insert(TvContractCompat.Channels.CONTENT_URI, channel.toContentValues()))
                    val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher_round)
                    val logoUri = TvContract.buildChannelLogoUri(id)
                    // A logo that cannot be written is only logged; the channel id is still
                    // returned and used.
                    try {
                        context.contentResolver.openOutputStream(logoUri).use { stream ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                            stream.flush()
                        }
                    } catch (ex: SQLiteException) {
                        Log.i("ChannelLogoUtils", "Failed to store the logo to the system content provider.\n", ex)
                    } catch (ex: IOException) {
                        Log.i("ChannelLogoUtils", "Failed to store the logo to the system content provider.\n", ex)
                    }
                    id
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    return null
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Asks the system to make the new channel visible on the home screen.
                    TvContract.requestChannelBrowsable(context, channelId)
                }

                val torrentFirst = PreferenceHelper.get("torrent_first", false) as Boolean
                // The "torrent_first" setting selects which deep-link path each program opens.
                val intentName = if (torrentFirst) "opentorrent" else "opendetail"

                // One program is inserted for every movie in the first list, in list order.
                for (i in params[0]) {
                    val programBuilder = PreviewProgram.Builder()
                    programBuilder.mValues.put("channel_id", channelId)
                    programBuilder.mValues.put("title", i.nameRU)
                    programBuilder.mValues.put("availability", TvContract.PreviewPrograms.AVAILABILITY_AVAILABLE)
                    programBuilder.mValues.put("short_description", i.description)
                    programBuilder.mValues.put("genre", i.country + " · " + i.genre)
                    // The rating is halved, so a rating of 8.4 is stored as "4.2".
                    programBuilder.mValues.put("review_rating", (i.ratingFloat/2).toString())
                    programBuilder.mValues.put("thumbnail_uri", Uri.parse(i.posterURL)?.toString())
                    programBuilder.mValues.put("poster_thumbnail_aspect_ratio", TvContract.PreviewPrograms.ASPECT_RATIO_2_3)
                    programBuilder.mValues.put("poster_art_uri", Uri.parse(i.posterURL)?.toString())
                    programBuilder.mValues.put("poster_art_aspect_ratio", TvContract.PreviewPrograms.ASPECT_RATIO_2_3)
                    // The link combines the chosen path with the film id, for example
                    // .../opendetail/42 for film 42.
                    programBuilder.mValues.put("intent_uri", Uri.parse("kinotrend://app.example/${intentName}/${i.filmID}")?.toString())
                    programBuilder.mValues.put("internal_provider_id", i.filmID.toString())
                    // Every program gets the same weight, equal to the number of movies in the
                    // list.
                    programBuilder.mValues.put("weight", params[0].size)
                    programBuilder.mValues.put("type", TvContract.PreviewPrograms.TYPE_MOVIE)


                    // Only the first two ":"-separated fields count, as hours then minutes, so
                    // "1:45" gives (60 + 45) * 60 = 6300 seconds, or 6300000 ms. A length in any
                    // other form, empty or blank too, gives 0.
                    val rawMillis = if (!i.filmLength!!.matches(Regex("\\d+:\\d+"))) {
                        0
                    } else {
                        val time = i.filmLength!!.split(":")
                        // Neither part is range-checked, so "2:90" gives (120 + 90) * 60 = 12600
                        // seconds.
                        val hoursToMin = Integer.parseInt(time[0])*60
                        val minutes = Integer.parseInt(time[1])
                        val hoursToMinToMin = hoursToMin + minutes
                        val minToSec = hoursToMinToMin*60
                        TimeUnit.SECONDS.toMillis(minToSec.toLong())
                    }

                    programBuilder.mValues.put("duration_millis", rawMillis.toInt())
                    programBuilder.mValues.put("release_date", i.premierDate)
                    // The item count is the number of torrents the movie carries.
                    programBuilder.mValues.put("item_count", i.torrents.size)
                    programBuilder.mValues.put("searchable", 1)
                    programBuilder.mValues.put("live", 0)

                    val program = programBuilder.build()
                    // The row id returned by the insert is parsed but not kept.
                    ContentUris.parseId(context.contentResolver.insert(ChannelHelper.programsUri, program.toContentValues()))
                }

                // The id is stored only after every program has been inserted.
                PreferenceManager.getDefaultSharedPreferences(context)!!.edit()
                    .putString("channel_id", channelId.toString()).apply()
            }
            return null
        }
    }


    /**
     * Replaces the programs of the stored channel with the given list: all existing programs are
     * cleared first, then the new ones are added.
     */
    @SuppressLint("StaticFieldLeak")
    internal inner class ProgramRefreshTask : AsyncTask<List<Movies>, Any?, Any?>() {

        override fun doInBackground(vararg params: List<Movies>): Any? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Both calls assume a channel id has already been saved; with the "null" default,
                // toLong throws NumberFormatException. A detached fragment has nothing to do.
                ChannelHelper.clearPrograms(activity ?: return null, preference.getString("channel_id", "null")!!.toLong())
                ChannelHelper.addPrograms(context ?: return null, preference.getString("channel_id", "null")!!.toLong(), params[0])
            }
            return null
        }

    }
}
