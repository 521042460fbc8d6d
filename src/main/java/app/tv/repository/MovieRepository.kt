/*
 * Fetches the movie list from a remote JSON release feed and caches it in preferences, downloading
 * at most once an hour. fetchMovies reads the cached list, its feed timestamp and the next-update
 * time. It downloads when a refresh is due or the cache is empty, and returns whatever list ends
 * up cached, parsed with Gson. A failed download is logged and falls back to the cache.
 * fetchUpdateInfo separately reads a version document into an Upd.
 */
package app.tv.repository

import android.net.Uri
import android.os.Build
import android.util.Log
import app.cache.HttpFetcher
import app.cache.PreferenceHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.model.Torrent
import ru.welbero.kinotrend.model.TorrentQual
import ru.welbero.kinotrend.model.Upd
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

class MovieRepository : BaseRepository() {

    val authQuery = "?user=${Uri.encode(Build.USER)}&pass=YOUR_PASSWORD"
    val TAG = "KTRepository"
    /**
     * Filter lists held in memory; every parsed download resets all three to empty, so none of
     * them survive from older data.
     */
    var genres: List<String> = emptyList()
    var countries: List<String> = emptyList()
    var qualities: List<TorrentQual> = emptyList()

    override fun fetchMovies(): List<Movies> {
        var cachedMovies: String = PreferenceHelper.get("KTMovieList", "") as String
        val cachedTimestamp: String = PreferenceHelper.get("KTMovieListTS", "") as String
        // The stored value is the time after which a refresh is due; its default of 0 makes the
        // first call download.
        val mustUpdate = (PreferenceHelper.get("KTMovieListUpdate", 0L) as Long) < System.currentTimeMillis()

        if (mustUpdate || cachedMovies.isEmpty()) {
            try {
                val url = Uri.parse("https://releases.example/tmdb-releases/legends.json")
                val httpClient = HttpFetcher(url)
                httpClient.connect()
                // A null stream throws so that the catch below logs it and the cached list is
                // returned.
                val plain = httpClient.openStream()?.bufferedReader(Charset.defaultCharset())?.use { it.readText() } ?: throw NullPointerException()
                if (plain.isNotEmpty()) {
                    // Cuts away text before the first brace and after the last so the body parses
                    // as one object; a body without braces throws and is caught.
                    val json = plain.substring(plain.indexOf("{"), plain.lastIndexOf("}")+1)
                    val jsonObj = JSONObject(json)
                    val movies = Torrent.toMoviesJson(jsonObj.optJSONArray("Items")).toString()
                    val updateTime = jsonObj.optString("Date").plus(" ").plus(jsonObj.optString("Time"))
                    val newTimestamp = Torrent.parseDateTime(updateTime).toString()
                    // The next refresh moves an hour ahead whenever the feed parses, even if its
                    // timestamp has not changed.
                    PreferenceHelper.put("KTMovieListUpdate", System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1))
                    // The cache is rewritten only when the feed's own Date and Time differ from
                    // the stored timestamp.
                    if (cachedTimestamp != newTimestamp) {
                        PreferenceHelper.put("KTMovieList", movies)
                        PreferenceHelper.put("KTMovieListTS", newTimestamp)
                        cachedMovies = movies
                    }
                    genres = emptyList<String>()
                    countries = emptyList<String>()
                    qualities = emptyList<TorrentQual>()
                }
            } catch (e : Exception) {
                Log.e(TAG, "Error:", e)
            }
        }
        // An empty cache gives an empty list without calling Gson.
        return if (cachedMovies.isEmpty()) {
            emptyList()
        } else {
            Gson().fromJson(cachedMovies, object : TypeToken<List<Movies>>() {}.type)
        }
    }

    override fun fetchUpdateInfo(): Upd? {
        val updateUrl = Uri.parse("https://updates.example/version.json")
        val jsonClient = HttpFetcher(updateUrl).apply { timeout = 5000 }
        jsonClient.connect()
        // A missing stream returns null; unlike fetchMovies, errors from connecting or parsing are
        // not caught here and reach the caller.
        val updData: String = jsonClient.openStream()?.bufferedReader(Charset.defaultCharset())?.use { it.readText() } ?: return null
        return Gson().fromJson(updData, Upd::class.java)
    }
}
