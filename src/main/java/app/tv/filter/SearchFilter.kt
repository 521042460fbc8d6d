/*
 * Adds to the search fragment's results adapter each movie whose Russian or original name contains
 * the query, ignoring case under the default locale, then notifies the results and rows adapters
 * and shows a not-found toast when the results adapter is empty. Matches are appended to whatever
 * the adapter already holds.
 */
package app.tv.filter

import android.widget.Toast
import java.util.Locale
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.ui.tv.SearchFragment
import ru.welbero.numolegen.R

class SearchFilter(private val fragment: SearchFragment, private val query: String) :
    Function1<List<Movies?>, Unit> {
    override fun invoke(movieList: List<Movies?>) {
        for (movie in movieList) {
            val name = movie!!.nameRU.lowercase(Locale.getDefault())
            // For query "Matrix", a movie named "The Matrix" matches because "matrix" is in "the
            // matrix".
            val query = query.lowercase(Locale.getDefault())
            // the original name is only checked when the Russian name does not match
            if (name.contains(query) ||
                movie.nameOriginal.lowercase(Locale.getDefault()).contains(query)
            ) {
                fragment.resultsAdapter!!.add(movie)
            }
        }
        fragment.resultsAdapter!!.mObservable.notifyItemRangeChanged(0, fragment.resultsAdapter!!.size())
        fragment.rowsAdapter!!.mObservable.notifyItemRangeChanged(0, fragment.rowsAdapter!!.size())
        if (fragment.resultsAdapter!!.size() == 0) {
            Toast.makeText(fragment.context, fragment.getString(R.string.no_found), Toast.LENGTH_LONG)
                .show()
        }
    }
}
