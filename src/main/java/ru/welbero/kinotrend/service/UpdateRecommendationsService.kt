/*
 * Builds TV home-screen recommendations, and only on a leanback device. onHandleIntent prepares
 * one shared ContentRecommendation builder with the badge icon, reads the card size, loads the
 * movie list and hands everything to a RecommendationTask on a new thread. buildDetailsIntent
 * makes the intent for a recommended film and picks the torrent or video details screen from a
 * saved preference.
 */
package ru.welbero.kinotrend.service

import android.app.IntentService
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.app.recommendation.ContentRecommendation
import app.cache.PreferenceHelper
import app.tv.recommend.RecommendationContext
import app.tv.recommend.RecommendationTask
import app.tv.repository.AsyncTaskRunner
import kotlin.concurrent.thread
import ru.welbero.kinotrend.App
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.ui.TorrentDetailsActivity
import ru.welbero.kinotrend.ui.tv.VideoDetailsActivity
import ru.welbero.numolegen.R

class UpdateRecommendationsService : IntentService("UpdateRecommendationsService") {

    /**
     * The framework runs onCreate before onHandleIntent, so this is always set before any intent
     * is handled.
     */
    lateinit var notificationManager: NotificationManager

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onHandleIntent(intent: Intent?) {
        // recommendations are only built on TV devices
        if (!App.getInstance()
                        .packageManager
                        .hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        ) {
            return
        }
        // This one builder is shared by every recommendation of this run and travels inside the
        // RecommendationContext.
        val builder = ContentRecommendation.Builder()
        builder.setBadgeIcon(R.mipmap.ic_launcher)
        val res = resources
        val videoCardWidth = res.getDimensionPixelSize(R.dimen.card_width)
        val videoCardHeight = res.getDimensionPixelSize(R.dimen.card_height)
        var count = 0
        val filterOptions = AsyncTaskRunner
        // The callback gets the loaded movies. It starts a thread whose body is the
        // RecommendationTask, built with this service, the card width and height, the builder and
        // count, which is still 0 here.
        filterOptions.loadMovies { recsVideo: List<Movies> ->
            thread(block = RecommendationTask(
                RecommendationContext(this@UpdateRecommendationsService, videoCardWidth, videoCardHeight, builder, count),
                recsVideo
            ))
        }
    }

    companion object {
        @JvmStatic
        fun buildDetailsIntent(context: UpdateRecommendationsService, movies: Movies): Intent {
            val intent: Intent
            // The flag defaults to false, so when nothing is stored the video details screen
            // opens.
            val prefs = PreferenceHelper.get("torrent_first", false)
            intent = if (prefs as Boolean) Intent(context, TorrentDetailsActivity::class.java) else Intent(context, VideoDetailsActivity::class.java)
            // The film id goes both into the last path segment of the data URI and into the "id"
            // extra. TorrentDetailsActivity reads the URI first and falls back to the extra.
            intent.data = Uri.parse("content://kinotrend.example/video/" + movies.filmID)
            intent.putExtra("id", movies.filmID)
            return intent
        }
    }
}
