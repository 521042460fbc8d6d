package ru.welbero.kinotrend.ui.tv

import android.content.Intent
import android.os.Bundle
import android.support.v17.leanback.app.SearchSupportFragment
import android.support.v17.leanback.widget.ArrayObjectAdapter
import android.support.v17.leanback.widget.ListRow
import android.support.v17.leanback.widget.ListRowPresenter
import android.support.v17.leanback.widget.OnItemViewClickedListener
import app.tv.filter.SearchFilter
import app.tv.repository.AsyncTaskRunner
import app.widget.CardPresenter
import ru.welbero.kinotrend.model.Movies

/**
 * The TV search: the films whose name holds the query are shown as one row of cards
 * (resultsAdapter, inside rowsAdapter); a click opens the film's details.
 */
class SearchFragment : SearchSupportFragment() {
    var resultsAdapter: ArrayObjectAdapter? = null
    var rowsAdapter: ArrayObjectAdapter? = null
    private var query = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs while attached, so context is set.
        resultsAdapter = ArrayObjectAdapter(CardPresenter(context!!))
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
        // The single row wraps resultsAdapter, so filling resultsAdapter changes what is shown.
        rowsAdapter!!.add(ListRow(resultsAdapter!!))
        showRows(rowsAdapter)
        setOnItemClicked(OnItemViewClickedListener { _, item ->
            val movie = item as? Movies ?: return@OnItemViewClickedListener
            startActivity(Intent(context, VideoDetailsActivity::class.java).putExtra("id", movie.filmID))
        })
    }

    /**
     * Every keystroke starts a full load of the films.
     */
    override fun onQueryTextChange(query: String) = search(query)

    override fun onQueryTextSubmit(query: String) = search(query)

    /** Loads the films and shows the matches; an answer to an older query is dropped. */
    private fun search(query: String): Boolean {
        // Stored first, so an answer to any earlier query fails the check below.
        this.query = query
        // Cleared at once so old matches never stay up during the load; a blank query leaves the
        // row empty.
        resultsAdapter!!.clear()
        if (query.isBlank()) return true
        // No onError here: an empty load still goes to the filter, and a failed one shows nothing.
        AsyncTaskRunner.loadMovies({ movies ->
            if (query == this.query) {
                resultsAdapter!!.clear()
                SearchFilter(this, query).invoke(movies)
            }
        })
        return true
    }
}
