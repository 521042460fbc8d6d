package app.kino.trend.repository

import app.tv.repository.AsyncTaskRunner
import ru.welbero.kinotrend.model.movie.Movie
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Search suggestions: the films whose Russian or original name contains the query. */
class SearchRepository {

    @Throws(IOException::class)
    fun search(query: String): ArrayList<Movie> {
        val key = query.trim().lowercase(Locale.getDefault())
        val result = ArrayList<Movie>()
        for (film in AsyncTaskRunner.repository.fetchMovies()) {
            if (!film.nameRU.lowercase(Locale.getDefault()).contains(key) &&
                !film.nameOriginal.lowercase(Locale.getDefault()).contains(key)) continue
            val length = film.filmLength.split(":")
            val minutes = if (length.size == 2) (length[0].toIntOrNull() ?: 0) * 60 + (length[1].toIntOrNull() ?: 0) else 0
            result.add(Movie(film.filmID, film.nameRU, film.description, film.posterURL, "video/mp4", false,
                if (film.have4K) 3840 else 1920, if (film.have4K) 2160 else 1080, "2.0", "", "",
                RATING_PERCENTAGE, film.ratingFloat * 10, film.year, TimeUnit.MINUTES.toMillis(minutes.toLong())))
        }
        return result
    }

    private companion object {
        /** android.media.Rating.RATING_PERCENTAGE: the score is out of 100. */
        const val RATING_PERCENTAGE = 6
    }
}
