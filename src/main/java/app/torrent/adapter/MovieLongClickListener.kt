package app.torrent.adapter

import android.content.Intent
import android.view.View
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.ui.TorrentDetailsActivity

/**
 * A long press on a card opens the film's torrent list.
 */
class MovieLongClickListener(private val holder: MovieAdapter.MovieViewHolder, private val movie: Movies) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        val context = holder.cardView.context
        context.startActivity(Intent(context, TorrentDetailsActivity::class.java).putExtra("id", movie.filmID))
        return true
    }
}
