package app.ui.grid

import android.content.Intent
import android.support.v17.leanback.widget.OnItemViewClickedListener
import android.support.v17.leanback.widget.Presenter
import app.torrent.TorrentHelper
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.ui.tv.VerticalGridFragment
import ru.welbero.kinotrend.ui.tv.VideoDetailsActivity

/** A click on a grid card opens the film's details, or its torrent when torrent_first is set. */
class SelectionListener(private val fragment: VerticalGridFragment) : OnItemViewClickedListener {
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?) {
        // Items that are not films, and clicks while the fragment has no activity, are ignored.
        val movie = item as? Movies ?: return
        val context = fragment.activity ?: return
        val prefs = VerticalGridFragment.getPreferences(fragment)
        if (prefs.getBoolean("torrent_first", false)) {
            // An unset filter_quality reads as "", meaning no preferred quality.
            TorrentHelper().openTorrent(context, prefs.getString("filter_quality", "")!!, movie)
        } else {
            // The details screen gets only the film id, under the extra "id".
            context.startActivity(Intent(context, VideoDetailsActivity::class.java).putExtra("id", movie.filmID))
        }
    }
}
