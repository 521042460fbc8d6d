package app.tv.channel

import android.content.Context
import android.media.tv.TvContract
import android.net.Uri
import android.support.media.tv.PreviewProgram
import app.cache.PreferenceHelper
import ru.welbero.kinotrend.model.Movies
import java.util.concurrent.TimeUnit

/** The programs of the app's home-screen channel in the TV provider. */
object ChannelHelper {
    /** The TV provider's preview programs. */
    val programsUri: Uri = Uri.parse("content://android.media.tv/preview_program")

    /** Deletes the programs of the channel. */
    fun clearPrograms(context: Context, channelId: Long) {
        context.contentResolver.delete(TvContract.buildPreviewProgramsUriForChannel(channelId), null, null)
    }

    /** Adds a program per film to the channel, built as on the channel's creation. */
    fun addPrograms(context: Context, channelId: Long, films: List<Movies>) {
        val intentName = if (PreferenceHelper.get("torrent_first", false) as Boolean) "opentorrent" else "opendetail"
        for (film in films) {
            val builder = PreviewProgram.Builder()
            val values = builder.mValues
            values.put("channel_id", channelId)
            values.put("title", film.nameRU)
            values.put("availability", TvContract.PreviewPrograms.AVAILABILITY_AVAILABLE)
            values.put("short_description", film.description)
            values.put("genre", film.country + " · " + film.genre)
            values.put("review_rating", (film.ratingFloat / 2).toString())
            values.put("thumbnail_uri", film.posterURL)
            values.put("poster_thumbnail_aspect_ratio", TvContract.PreviewPrograms.ASPECT_RATIO_2_3)
            values.put("poster_art_uri", film.posterURL)
            values.put("poster_art_aspect_ratio", TvContract.PreviewPrograms.ASPECT_RATIO_2_3)
            values.put("intent_uri", "kinotrend://app.example/$intentName/${film.filmID}")
            values.put("internal_provider_id", film.filmID.toString())
            values.put("weight", films.size)
            values.put("type", TvContract.PreviewPrograms.TYPE_MOVIE)
            // "h:mm" as hours and minutes; a length in any other form gives 0.
            val time = film.filmLength.split(":")
            val minutes = if (!film.filmLength.matches(Regex("\\d+:\\d+"))) 0 else time[0].toInt() * 60 + time[1].toInt()
            values.put("duration_millis", TimeUnit.MINUTES.toMillis(minutes.toLong()).toInt())
            values.put("release_date", film.premierDate)
            values.put("item_count", film.torrents.size)
            values.put("searchable", 1)
            values.put("live", 0)
            context.contentResolver.insert(programsUri, builder.build().toContentValues())
        }
    }
}
