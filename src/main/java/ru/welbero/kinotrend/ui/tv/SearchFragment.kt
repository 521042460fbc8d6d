package ru.welbero.kinotrend.ui.tv

import android.content.Intent
import android.os.Bundle
import app.tv.filter.SearchFilter
import app.tv.repository.AsyncTaskRunner
import app.widget.CardPresenter
import i.b.j.a.n.SearchSupportFragment
import i.b.j.a.s.OnItemViewClickedListener
import i.b.j.a.s.c
import i.b.j.a.s.f0
import i.b.j.a.s.g0
import ru.welbero.kinotrend.model.Movies

/**
 * The TV search: the films whose name holds the query are shown as one row of cards
 * (resultsAdapter, inside rowsAdapter); a click opens the film's details.
 */
class SearchFragment : SearchSupportFragment() {
    var resultsAdapter: c? = null
    var rowsAdapter: c? = null
    private var query = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultsAdapter = c(CardPresenter(context!!))
        rowsAdapter = c(g0())
        rowsAdapter!!.d(f0(resultsAdapter!!))
        showRows(rowsAdapter)
        setOnItemClicked(OnItemViewClickedListener { _, item ->
            val movie = item as? Movies ?: return@OnItemViewClickedListener
            startActivity(Intent(context, VideoDetailsActivity::class.java).putExtra("id", movie.filmID))
        })
    }

    override fun onQueryTextChange(query: String) = search(query)

    override fun onQueryTextSubmit(query: String) = search(query)

    /** Loads the films and shows the matches; an answer to an older query is dropped. */
    private fun search(query: String): Boolean {
        this.query = query
        resultsAdapter!!.e()
        if (query.isBlank()) return true
        AsyncTaskRunner.loadMovies({ movies ->
            if (query == this.query) {
                resultsAdapter!!.e()
                SearchFilter(this, query).invoke(movies)
            }
        })
        return true
    }
}
