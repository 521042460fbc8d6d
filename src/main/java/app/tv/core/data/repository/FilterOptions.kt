package app.tv.core.data.repository

import app.tv.repository.AsyncTaskRunner
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.model.TorrentQual
import java.util.Locale

/**
 * The genres, countries and torrent qualities of the loaded films, drawn once and kept in the
 * repository's lists until its next fetch resets them.
 */
object FilterOptions {

    private val repository get() = AsyncTaskRunner.repository

    @JvmStatic
    fun getGenres(): List<String> {
        if (repository.genres.isEmpty()) repository.genres = names { it.genre }.map { name ->
            name.replaceFirstChar { ch -> if (ch.isLowerCase()) ch.titlecase(Locale.getDefault()) else ch.toString() }
        }.distinct().sorted()
        return repository.genres
    }

    @JvmStatic
    fun getCountries(): List<String> {
        if (repository.countries.isEmpty()) repository.countries = names { it.country }.distinct().sorted()
        return repository.countries
    }

    @JvmStatic
    fun getQualities(): List<TorrentQual> {
        if (repository.qualities.isEmpty()) repository.qualities = AsyncTaskRunner.movies
            .flatMap { film -> film.torrents.map { it.type.trim() } }
            .filter { it.isNotEmpty() }.distinct().sorted().map { TorrentQual(it) }
        return repository.qualities
    }

    private fun names(field: (Movies) -> String): List<String> =
        AsyncTaskRunner.movies.flatMap { field(it).split(",") }.map { it.trim() }.filter { it.isNotEmpty() }
}
