package app.torrent.adapter

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import app.torrent.TorrentHelper
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.ui.mobile.DetailActivity

/**
 * A card click opens the film's details, or its torrent at once when torrent_first is set.
 */
class MovieClickListener(private val prefs: SharedPreferences, private val holder: MovieAdapter.MovieViewHolder, private val movie: Movies) : View.OnClickListener {
    override fun onClick(view: View?) {
        val context = holder.cardView.context
        if (prefs.getBoolean("torrent_first", false)) {
            TorrentHelper().openTorrent(context, prefs.getString("filter_quality", "")!!, movie)
        } else {
            context.startActivity(Intent(context, DetailActivity::class.java).putExtra("id", movie.filmID))
        }
    }
}
