package app.tv.repository

import android.os.Handler
import android.os.Looper
import app.cache.PreferenceHelper
import ru.welbero.kinotrend.model.Movies
import java.io.IOException
import java.util.concurrent.Executors

/**
 * The one film loader: fetches through the repository on a background thread, orders the list by
 * the stored sort ("1" best rated first, else newest first) and calls back on the main thread.
 * An empty list goes to the error callback where the caller passes one.
 */
object AsyncTaskRunner {

    val repository = MovieRepository()

    /** The last list loaded, which the filter options are drawn from. */
    @Volatile
    var movies: List<Movies> = emptyList()

    /**
     * One worker thread runs loads one at a time in call order, so movies ends up as the list of
     * the last load to finish.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun loadMovies(onResult: (List<Movies>) -> Any?) = loadMovies(onResult, null)

    @JvmStatic
    fun loadMovies(onResult: (List<Movies>) -> Any?, onError: ((Exception) -> Any?)?) {
        executor.execute {
            try {
                val fetched = repository.fetchMovies()
                // Only a caller with onError gets this failure; through the single-callback
                // overload an empty list still reaches onResult.
                if (fetched.isEmpty() && onError != null) throw IOException("No films: the feed is unreachable and nothing is cached")
                // Both sorts are stable, so ties keep feed order; premierDate is compared as plain
                // text.
                val list = if (PreferenceHelper.get("sort_type", "0") == "1") fetched.sortedByDescending { it.ratingFloat }
                else fetched.sortedByDescending { it.premierDate }
                movies = list
                mainHandler.post { onResult(list) }
            } catch (e: Exception) {
                // With no onError a failure is dropped and onResult never runs.
                mainHandler.post { onError?.invoke(e) }
            }
        }
    }
}
