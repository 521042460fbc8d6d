/*
 * Torrent is one downloadable file of a film, and its companion turns the raw feed into the
 * catalogue JSON that Gson later reads as Movies and Torrent. toMoviesJson copies each item's
 * fields into a fresh object, makes text fields trimmed and non-null, fills fallbacks and derives
 * rating, ratingFloat and have4K. parseDateTime reads the feed's time stamp as UTC. Every
 * constructor parameter has a default, so Kotlin also generates a no-arg constructor, and a field
 * missing from the JSON keeps its default.
 */
package ru.welbero.kinotrend.model

import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** A torrent of a film; TorrentAdapter destructures the first ten components by position. */
data class Torrent(
    val url: String = "",
    val link: String = "",
    val date: String = "",
    val name: String = "",
    val audio: String = "",
    val magnet: String = "",
    val size: String = "",
    val seeds: Int = 0,
    val peers: Int = 0,
    val shown: Boolean = false,
    val type: String = ""
) {
    companion object {
        /**
         * Text keys of a film, copied through text(); each one is written even when the item lacks
         * it.
         */
        private val FILM_TEXT = arrayOf("nameRU", "nameOriginal", "ratingKP", "ratingIMDb", "ratingMPAA",
            "ratingAgeLimits", "posterURL", "bigPosterURL", "genre", "country", "description", "filmLength",
            "webURL", "trailerYoutube", "premierDate", "slogan", "directors", "actors")
        private val TORRENT_TEXT = arrayOf("url", "link", "date", "name", "audio", "magnet", "size", "type")

        /**
         * A null or missing key becomes "", and optString turns a number into its text, so 8.4
         * gives "8.4".
         */
        private fun JSONObject.text(key: String) = if (isNull(key)) "" else optString(key).trim()

        /** Turns the feed's Items into complete Movies records with ratingFloat and have4K derived. */
        @JvmStatic
        fun toMoviesJson(items: JSONArray?): JSONArray {
            val films = JSONArray()
            // A null array yields an empty result; entries that are not objects are skipped.
            for (i in 0 until (items?.length() ?: 0)) {
                val item = items!!.optJSONObject(i) ?: continue
                val film = JSONObject().put("filmID", item.optInt("filmID")).put("year", item.optInt("year"))
                for (key in FILM_TEXT) film.put(key, item.text(key))
                if (film.getString("bigPosterURL").isEmpty()) film.put("bigPosterURL", film.getString("posterURL"))
                if (film.getString("filmLength").isEmpty()) film.put("filmLength", "0:00")
                // The film's rating, else the first site rating there is, else "0".
                val rating = listOf(item.text("rating"), item.text("ratingKP"), item.text("ratingIMDb"))
                    .firstOrNull { it.toFloatOrNull() != null } ?: "0"
                film.put("rating", rating).put("ratingFloat", rating.toDouble())
                val torrents = JSONArray()
                var have4K = false
                val source = item.optJSONArray("torrents")
                for (j in 0 until (source?.length() ?: 0)) {
                    val t = source!!.optJSONObject(j) ?: continue
                    val torrent = JSONObject().put("seeds", t.optInt("seeds")).put("peers", t.optInt("peers"))
                        .put("shown", t.optBoolean("shown"))
                    for (key in TORRENT_TEXT) torrent.put(key, t.text(key))
                    val type = torrent.getString("type")
                    // "4K" is matched ignoring case, so "4k HDR" counts too, and " 2160p " counts
                    // once it has been trimmed.
                    if (type.contains("2160") || type.contains("4K", true)) have4K = true
                    torrents.put(torrent)
                }
                films.put(film.put("torrents", torrents).put("have4K", have4K))
            }
            return films
        }

        /** The feed's "yyyy-MM-dd HH:mm:ss" time (UTC) as epoch millis. */
        @JvmStatic
        fun parseDateTime(dateTime: String): Long =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                .parse(dateTime.trim())!!.time
    }
}
