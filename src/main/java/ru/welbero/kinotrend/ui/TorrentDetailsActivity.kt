/*
 * Shows the torrents of one film. It reads the film id from the launching intent and finds that
 * film in the loaded movie list. It then fills a one-column RecyclerView with the film's torrents,
 * narrowed by the saved quality filter and sorted by TorrentComparator.
 */
package ru.welbero.kinotrend.ui

import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast
import app.torrent.adapter.TorrentAdapter
import app.tv.repository.AsyncTaskRunner
import app.base.core.ui.TorrentComparator
import java.util.Collections
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.model.Torrent
import ru.welbero.numolegen.R

class TorrentDetailsActivity : AppCompatActivity() {

    var recyclerView: RecyclerView? = null
    var movie: Movies? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details_torrent)
        val movieId: Int
        // The data URI takes priority over the extras; buildDetailsIntent puts the id in the URI's
        // last segment. A non-numeric segment makes toInt throw.
        if (intent.data != null) {
            val movieUri = intent.data
            movieId = movieUri!!.lastPathSegment!!.toInt()
        } else {
            val extras = intent.extras
            movieId = extras!!.getInt("id")
        }

        val filterOptions = AsyncTaskRunner

        filterOptions.loadMovies { movieList ->
            for (movies in movieList) {
                if (movies.filmID == movieId) {
                    movie = movies
                }
            }
            // No film of this id: say so and close, as nothing can be listed.
            if (movie == null) {
                Toast.makeText(this, R.string.no_found, Toast.LENGTH_LONG).show()
                finish()
                return@loadMovies Unit
            }

            recyclerView = findViewById(R.id.container)
            recyclerView!!.setLayoutManager(GridLayoutManager(this, 1))

            val tList: MutableList<Torrent> = java.util.ArrayList()
            // filter Torrent
            val preferences = PreferenceManager.getDefaultSharedPreferences(this@TorrentDetailsActivity)
            val qualityNeed = preferences.getString("filter_quality", "")!!

            // A filter holding "[" is a bracketed list such as "[1080p],[720p]". It is split on
            // commas, and a torrent is kept when its trimmed type in brackets equals an entry, so
            // type " 720p " matches "[720p]". Entries are not trimmed, so "[1080p], [720p]"
            // matches only 1080p. Any other value, including the empty default, keeps every
            // torrent.
            when {
                qualityNeed.contains("[") -> {
                    if (qualityNeed.contains(",")) {
                        val qual = qualityNeed.split(",").toTypedArray()
                        for (item in qual) {
                            for (torrent in movie!!.torrents) {
                                val s1 = "[" + torrent.type.trim() + "]"
                                if (item == s1) {
                                    tList.add(torrent)
                                }
                            }
                        }
                    } else {
                        for (torrent in movie!!.torrents) {
                            val s1 = "[" + torrent.type.trim() + "]"
                            if (qualityNeed == s1) {
                                tList.add(torrent)
                            }
                        }
                    }
                }
                else -> {
                    tList.addAll(movie!!.torrents)
                }
            }
            // Sorting after filtering means the order of the filter entries doesn't carry into the
            // list.
            Collections.sort(tList, TorrentComparator)
            recyclerView!!.setAdapter(TorrentAdapter(movie, tList))

        }
    }
}
