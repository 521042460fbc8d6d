package app.torrent.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import ru.welbero.numolegen.R

/**
 * A row click opens the torrent link with the film's JSON as "info", like the long-press
 * "torrent" choice; without an app for it a toast says so.
 */
class TorrentClickListener(private val adapter: TorrentAdapter, private val link: String, private val name: String) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            val json = adapter.toJson(name)
            if (json != null) {
                intent.putExtra("info", json)
            } else {
                adapter.movie?.let {
                    intent.putExtra("title", "${it.nameRU} / $name")
                    intent.putExtra("poster", it.posterURL)
                }
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(R.string.no_app), Toast.LENGTH_LONG).show()
        }
    }
}
