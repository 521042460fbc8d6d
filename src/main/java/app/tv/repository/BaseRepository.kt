package app.tv.repository

import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.model.Upd

/** Where the films and the update record come from. */
abstract class BaseRepository {
    abstract fun fetchMovies(): List<Movies>

    /**
     * Null means there is no record; UpdateCheckTask turns it into an error.
     */
    abstract fun fetchUpdateInfo(): Upd?
}
