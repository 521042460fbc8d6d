package app.torrent.ui.search

import android.view.View
import app.torrent.adapter.MovieAdapter
import java.util.Locale
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.ui.mobile.SearchMobileActivity

/**
 * Shows the films whose Russian or original name holds the key, ignoring case, or the no-result
 * view; an answer for a key that is no longer the activity's query is dropped.
 */
class SearchTask(private val activity: SearchMobileActivity, private val key: String) : (List<Movies>) -> Unit {
    override fun invoke(list: List<Movies>) {
        if (key != activity.query) return
        val query = key.trim().lowercase(Locale.getDefault())
        activity.movies.clear()
        for (movie in list) {
            if (movie.nameRU.lowercase(Locale.getDefault()).contains(query) ||
                movie.nameOriginal.lowercase(Locale.getDefault()).contains(query)) {
                activity.movies.add(movie)
            }
        }
        activity.recyclerView!!.adapter = MovieAdapter(ArrayList(activity.movies))
        activity.noResultLayout!!.visibility = if (activity.movies.isEmpty()) View.VISIBLE else View.GONE
    }
}
