/*
 * Shows a dialog of torrent actions on each long press and carries out the one picked. The option
 * labels are read from string resources into choises, and the click listener maps the tapped index
 * back to its label. It then picks the action by comparing that label with freshly read resources.
 * Copy actions write to the clipboard and stop. The others build an Intent in their branch and
 * share one startActivity call at the end, showing a R.string.no_app toast if an exception occurs
 * while building or starting it.
 */
package app.torrent.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import android.support.v7.app.AlertDialog
import ru.welbero.numolegen.R

/**
 * Long-press menu for one torrent. It offers six actions on torrentUrl and magnetLink and always
 * consumes the press.
 */
class TorrentLongClickListener(
        val adapter: TorrentAdapter,
        val context: Context,
        val title: String,
        val torrentUrl: String,
        val magnetLink: String
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        // The order of this array sets the order of the dialog list, and the listener reads it by
        // the tapped index, so the branches below depend on these labels, not on their positions.
        val choises = arrayOf(context.getString(R.string.torrent),
                context.getString(R.string.open_with),
                context.getString(R.string.copy_link),
                context.getString(R.string.copy_magnet),
                context.getString(R.string.share_torrent),
                context.getString(R.string.share_magnet)
        )
        AlertDialog.Builder(context, R.style.Theme_AppCompat_Dialog_Alert).also { builder ->
            builder.setTitle(title)
            // Branches are matched by label text, so if two of these resources held the same text,
            // the earlier branch would handle both.
            val listener = DialogInterface.OnClickListener { dialog, which ->
                val ch = choises[which]
                // Assigned by every branch that falls through to startActivity; the clipboard
                // branches and the final else return before it would be read.
                var intent: Intent

                if (ch == context.getString(R.string.torrent)) {
                    // Opens torrentUrl directly with ACTION_VIEW and no chooser, so the system's
                    // default handler for that URI is used, if there is one.
                    intent = try {
                        Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(torrentUrl)
                            val json = adapter.toJson(title)
                            // A non-null result of adapter.toJson(title) goes out as the info
                            // extra. When it is null, the name and poster of adapter.movie are
                            // sent instead, with the title formed as nameRU / title. With no
                            // movie, neither extra is set.
                            if (json == null || putExtra("info", json) == null) {
                                adapter.movie?.let {
                                    putExtra("title", "${it.nameRU} / $title")
                                    putExtra("poster", it.posterURL)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(context, context.getString(R.string.no_app), Toast.LENGTH_LONG).show()
                        return@OnClickListener
                    }

                } else if (ch == context.getString(R.string.open_with)) {
                    // Same extras as the torrent option, but on magnetLink and wrapped in a
                    // chooser, so the user picks the app each time.
                    intent = try {
                        Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(magnetLink)
                            val json = adapter.toJson(title)

                            if (json == null || putExtra("info", json) == null) {
                                adapter.movie?.let {
                                    putExtra("title", "${it.nameRU} / $title")
                                    putExtra("poster", it.posterURL)
                                }
                            }
                        }.let { t ->
                            Intent.createChooser(t, context.getString(R.string.open_with))
                        }
                    } catch (e: Exception) {
                        Toast.makeText(context, context.getString(R.string.no_app), Toast.LENGTH_LONG).show()
                        return@OnClickListener
                    }

                } else if (ch == context.getString(R.string.copy_link)) {

                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", torrentUrl))
                    Toast.makeText(context, context.getString(R.string.clipboard_copy), Toast.LENGTH_LONG).show()
                    // Returns before startActivity, since copying needs no activity.
                    return@OnClickListener

                } else if (ch == context.getString(R.string.copy_magnet)) {

                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", magnetLink))
                    Toast.makeText(context, context.getString(R.string.clipboard_copy), Toast.LENGTH_LONG).show()
                    return@OnClickListener

                } else if (ch == context.getString(R.string.share_magnet)) {

                    // Sends magnetLink as plain EXTRA_TEXT, typed text/html, through a chooser
                    // titled with R.string.send.
                    intent = try {
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/html"

                            // The subject is null when the adapter has no movie.
                            putExtra(Intent.EXTRA_SUBJECT, adapter.movie?.nameRU)
                            putExtra(Intent.EXTRA_TEXT, magnetLink)
                        }.let { t ->
                            Intent.createChooser(t, context.getString(R.string.send))
                        }
                    } catch (e: Exception) {
                        Toast.makeText(context, context.getString(R.string.no_app), Toast.LENGTH_LONG).show()
                        return@OnClickListener
                    }

                } else if (ch == context.getString(R.string.share_torrent)) {

                    intent = try {
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/html"

                            putExtra(Intent.EXTRA_SUBJECT, adapter.movie?.nameRU)
                            putExtra(Intent.EXTRA_TEXT, torrentUrl)
                        }.let { t ->
                            Intent.createChooser(t, context.getString(R.string.send))
                        }
                    } catch (e: Exception) {
                        Toast.makeText(context, context.getString(R.string.no_app), Toast.LENGTH_LONG).show()
                        return@OnClickListener
                    }

                } else {
                    // Reached only if the tapped label matches none of the checks above; nothing
                    // is done then.
                    return@OnClickListener
                }

                // Kept apart from the build steps because a direct ACTION_VIEW with no matching
                // app fails only here, when started, and gets the same toast.
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(context, context.getString(R.string.no_app), Toast.LENGTH_LONG).show()
                }
            }
            builder.setItems(choises, listener)
        }.create().show()
        return true
    }
}
