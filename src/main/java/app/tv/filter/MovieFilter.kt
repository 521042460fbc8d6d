/*
 * Filters a delivered movie list by the genre, country, quality and minimum-rating values kept in
 * the fragment's preferences, and fills the fragment's grid adapter with the matches. Each call
 * clears the grid first, then notifies it and either shows a not-found toast or passes the matches
 * to ProgramRefreshTask when a channel_id preference is stored. An empty input list only triggers
 * a reload.
 */
package app.tv.filter

import android.widget.Toast
import java.util.Locale
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.ui.tv.VerticalGridFragment
import ru.welbero.numolegen.R

class MovieFilter(private val fragment: VerticalGridFragment) : Function1<List<Movies>, Unit> {
    override fun invoke(movieList: List<Movies>) {
        // An empty list leaves the grid as it is and hands control to reloadMovies.
        if (movieList.isNotEmpty()) {
            fragment.gridAdapter!!.clear()
            val responRecomend = ArrayList<Movies>()
            for (movie in movieList) {
                // A blank genre preference turns the genre check off, so genreCompare is true.
                val checkGenre =
                    VerticalGridFragment.getPreferences(fragment).getString("filter_genre", "")!!
                        .trim().isNotEmpty()
                // Each comma-separated genre is trimmed and capitalised before a substring test
                // against the preference; for genre "drama, comedy" the parts "Drama" and "Comedy"
                // are tried, and a preference containing "Comedy" passes.
                val genreCompare =
                    if (checkGenre) if (movie.genre.contains(","))
                        movie.genre.split(",").toTypedArray()
                            .any {
                                VerticalGridFragment.getPreferences(fragment)
                                    .getString("filter_genre", "")!!
                                    .contains(it.trim().replaceFirstChar { ch ->
                                        if (ch.isLowerCase()) ch.titlecase(Locale.getDefault()) else ch.toString()
                                    })
                            }
                    else VerticalGridFragment.getPreferences(fragment)
                        .getString("filter_genre", "")!!
                        .contains(movie.genre.replaceFirstChar { ch ->
                            if (ch.isLowerCase()) ch.titlecase(Locale.getDefault()) else ch.toString()
                        }) else true
                val checkCountry =
                    VerticalGridFragment.getPreferences(fragment).getString("filter_country", "")!!
                        .trim().isNotEmpty() == true
                // Countries follow the same comma rule without capitalising, and a single country
                // is compared untrimmed.
                val countryCompare =
                    if (checkCountry) if (movie.country.contains(","))
                        movie.country.split(",").toTypedArray()
                            .any {
                                VerticalGridFragment.getPreferences(fragment)
                                    .getString("filter_country", "")!!.contains(it.trim())
                            }
                    else VerticalGridFragment.getPreferences(fragment)
                        .getString("filter_country", "")!!.contains(movie.country) else true
                val checkQuality =
                    VerticalGridFragment.getPreferences(fragment).getString("filter_quality", "")!!
                        .trim().isNotEmpty()
                // The quality preference holds bracketed types, so a torrent of type "720p"
                // matches when the preference contains "[720p]"; with the filter on, a movie
                // without torrents fails.
                val qualityCompare =
                    if (checkQuality) if (movie.torrents.isNotEmpty()) movie.torrents.any {
                        VerticalGridFragment.getPreferences(fragment)
                            .getString("filter_quality", "")!!.contains("[" + it.type.trim() + "]")
                    } else false else true
                // the rating is only parsed for movies that passed the other filters
                if (genreCompare && countryCompare && qualityCompare &&
                    VerticalGridFragment.getPreferences(fragment).getString("filter_r", "0")!!
                        .trim().toFloat() <= movie.rating.trim().toFloat()
                ) {
                    fragment.gridAdapter!!.add(movie)
                    // responRecomend collects the same movies added to the grid, for the later
                    // ProgramRefreshTask.
                    responRecomend.add(movie)
                }
            }
            fragment.gridAdapter!!.mObservable.notifyItemRangeChanged(0, fragment.gridAdapter!!.size())
            // A not-found toast follows an empty grid; otherwise the stored channel_id, whose
            // default is the string "null", decides whether the matches go to ProgramRefreshTask.
            if (fragment.gridAdapter!!.size() == 0) {
                Toast.makeText(fragment.context, fragment.getString(R.string.no_found), Toast.LENGTH_LONG)
                    .show()
            } else if (VerticalGridFragment.getPreferences(
                    fragment
                ).getString("channel_id", "null") != "null"
            ) fragment.ProgramRefreshTask().execute(
                responRecomend
            )
        } else VerticalGridFragment.reloadMovies(fragment)
    }
}
