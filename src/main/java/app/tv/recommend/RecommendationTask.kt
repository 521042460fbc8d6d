/*
 * Builds TV recommendation notifications for at most the first 20 movies of a list and posts them.
 * Run as a function object, it blocks while Glide loads each poster as a bitmap of the context's
 * size. It then turns the movie's genre text and "H:M" length into recommendation fields and posts
 * the result through the service's notification manager under the film id. The shared
 * RecommendationContext supplies the service, image size, a reused builder and an atomic priority
 * counter. Any exception ends the rest of the batch and is only printed.
 */
package app.tv.recommend

import android.graphics.Bitmap
import android.support.app.recommendation.ContentRecommendation
import com.bumptech.glide.Glide
import ru.welbero.kinotrend.App
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.service.UpdateRecommendationsService
import ru.welbero.numolegen.R
import java.util.concurrent.TimeUnit

class RecommendationTask(val context: RecommendationContext, val movies: List<Movies>) : () -> Unit {

    override fun invoke() {
        try {
            // Caps the batch at 20, which also keeps the priorities computed below from going
            // under 20 minus the counter's start.
            val max = Math.min(movies.size, 20)
            for (i in 0 until max) {
                val movie = movies[i]
                val bitmap: Bitmap = Glide.with(context.service.application)
                        .asBitmap()
                        .load(movie.getPosterURL())
                        .submit(context.width, context.height)
                        .get()

                // A genre string without a comma gives the genre itself.
                var genres = arrayOf(movie.genre)
                if (movie.genre.contains(",")) genres = movie.genre.split(",").toTypedArray()
                // A null length throws here and, through the catch below, skips this and every
                // later movie.
                val length = movie.filmLength!!
                var dur: Long = 0 // in milliseconds
                if (length.matches(Regex("\\d+:\\d+"))) {
                    val time = length.split(":")
                    // Expects "H:M", so "1:45" gives 105 minutes and 6,300,000 ms; any other form
                    // gives 0.
                    val minutes = time[0].toInt() * 60 + time[1].toInt()
                    dur = TimeUnit.SECONDS.toMillis((minutes * 60).toLong())
                }
                // Fire TV gets the running time in seconds
                if (App.getInstance().packageManager.hasSystemFeature("amazon.hardware.fire_tv"))
                    // Converts to seconds for devices reporting that feature, e.g. 6,300,000 ms
                    // becomes 6,300.
                    dur /= 1000

                // The builder comes from the shared context and is reused for each movie, so every
                // setter here overwrites the previous movie's value. The text joins genre and
                // country with a middle dot and capitalizes the first letter, e.g. "drama" and
                // "France" give "Drama · France".
                val recommendation = context.builder
                        .setIdTag("Video" + movie.filmID)
                        .setTitle(movie.nameRU)
                        .setText(arrayListOf<String>().apply { add(movie.genre); add(movie.country) }.joinToString(" · ").capitalize())
                        .setBackgroundImageUri(movie.bigPosterURL)
                        .setGenres(genres)
                        .setContentIntentData(ContentRecommendation.INTENT_TYPE_ACTIVITY,
                                UpdateRecommendationsService.buildDetailsIntent(context.service, movie), 0, null)
                        .setContentImage(bitmap)
                        .setColor(context.service.resources.getColor(R.color.colorAccent))
                        .setRunningTime(dur)
                        .setGroup("trending")
                        .setContentTypes(arrayOf("android.contentType.movie", "android.contentType.video"))
                        .build()

                val notification = recommendation.getNotificationObject(context.service.applicationContext)
                // With the counter at 0, the first movie gets priority 20 and the second 19, so
                // earlier entries in the list rank higher.
                notification.priority = 20 - context.priority.getAndIncrement()

                // Keyed by filmID, so a later run replaces the notification for the same film
                // instead of adding another.
                context.service.notificationManager.notify(movie.filmID, notification)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
