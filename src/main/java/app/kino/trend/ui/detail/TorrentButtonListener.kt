package app.kino.trend.ui.detail

import android.content.SharedPreferences
import android.view.View
import app.torrent.TorrentHelper
import ru.welbero.kinotrend.ui.mobile.DetailActivity

/**
 * The details screen's torrent button: opens the film's torrent with the saved quality filter.
 */
class TorrentButtonListener(private val activity: DetailActivity, private val prefs: SharedPreferences) : View.OnClickListener {
    override fun onClick(view: View?) {
        val movie = activity.movie ?: return
        TorrentHelper().openTorrent(activity, prefs.getString("filter_quality", "")!!, movie)
    }
}
