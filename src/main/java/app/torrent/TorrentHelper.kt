/*
 * Holds stateless helpers for laying out the movie grid and for acting on a movie's torrents.
 * getGridColumns turns the screen width and the grid_catalog and grid_count preferences into a
 * column count, and MovieAdapter uses that count to size its cards. openTorrent weighs
 * torrent_immediately, the quality filter and the torrent list. It then passes one magnet to
 * openMagnet, starts TorrentDetailsActivity with the film id under "id", or shows the no_torrents
 * toast. formatSize renders a byte count with localized unit strings.
 */
package app.torrent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.widget.Toast
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.ui.TorrentDetailsActivity
import ru.welbero.numolegen.R
import java.text.DecimalFormat

class TorrentHelper {

    /**
     * Three cases decide the count: grid_catalog "2" with grid_count "0" derives it from the
     * width, grid_catalog "1" always gives 1, and any other combination takes grid_count as the
     * number.
     */
    fun getGridColumns(context: Context): Int {
        val settingsPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val displayMetrics = context.resources.displayMetrics
        val computedWidth = (context.resources.displayMetrics.widthPixels / displayMetrics.density).toInt()
        // Each column is budgeted 175 dp. For example, 1080 px at density 3.0 is 360 dp, which
        // gives 2 columns, while the same 1080 px at density 2.0 is 540 dp, which gives 3.
        val columnCount = computedWidth / 175
        var defaultWidth: Int
        if (settingsPreferences.getString("grid_catalog", "2") == "2" && settingsPreferences.getString("grid_count", "0") == "0") {
            // A width that fits only a single card is still laid out as two columns.
            defaultWidth = if (columnCount == 1) 2 else columnCount
        } else if (settingsPreferences.getString("grid_catalog", "2") == "1") {
            defaultWidth = 1
        } else {
            // grid_count must hold an integer string here, since toInt throws on anything else.
            defaultWidth = settingsPreferences.getString("grid_count", "0")!!.toInt()
        }
        return defaultWidth
    }

    /**
     * A quality filter containing "[" lists preferred torrent types as bracketed entries, such
     * as "[X]" or "[X],[Y]". Without "[", only the torrent count and the torrent_immediately flag
     * decide. Every path either opens a magnet, starts the details screen, or shows a toast.
     */
    fun openTorrent(context: Context, qualityFilter: String, item: Movies) {
        val settingsPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        if (qualityFilter.contains("[")) {
            // A single bracketed type is matched only when torrent_immediately is on. When it is
            // off, the details screen opens without any matching.
            if (!qualityFilter.contains(",")) {
                if (settingsPreferences.getBoolean("torrent_immediately", false)) {
                    var foundTorrents = 0
                    var magnet = ""
                    for (torrent in item.torrents) {
                        // With a single bracketed type, the magnet is opened only when exactly one
                        // torrent is of that type; none or several open the details screen.
                        if (qualityFilter.trim() == "[" + torrent.type.trim() + "]") {
                            // magnet keeps the last match and is used only when the count ends at
                            // 1.
                            foundTorrents++
                            magnet = torrent.magnet
                        }
                    }
                    if (foundTorrents == 1) openMagnet(context, magnet)
                    else context.startActivity(Intent(context, TorrentDetailsActivity::class.java).putExtra("id", item.filmID))
                    return
                } else {
                    val filmIntent = Intent(context, TorrentDetailsActivity::class.java)
                    filmIntent.putExtra("id", item.filmID)
                    context.startActivity(filmIntent)
                    return
                }
            } else {
                // With several comma-separated types, matching happens only for films with more
                // than one torrent. A single torrent is opened directly, whatever its type.
                if (item.torrents.size > 1) {
                    if (settingsPreferences.getBoolean("torrent_immediately", false)) {
                        // the magnet is opened only when exactly one torrent matches
                        var foundTorrents = 0
                        var magnet = ""
                        // Example: the filter "[A],[B]" against torrents typed A, B and C counts
                        // two matches and opens the details screen. Against types A and C, it
                        // counts one and opens A's magnet.
                        for (collection in qualityFilter.split(",")) {
                            if (collection.startsWith("[")) {
                                for (torrent in item.torrents) {
                                    if (collection.trim() == "[" + torrent.type + "]") {
                                        foundTorrents++
                                        magnet = torrent.magnet
                                    }
                                }
                            }
                        }
                        if (foundTorrents == 1) {
                            openMagnet(context, magnet)
                            return
                        } else {
                            val filmIntent = Intent(context, TorrentDetailsActivity::class.java)
                            filmIntent.putExtra("id", item.filmID)
                            context.startActivity(filmIntent)
                            return
                        }
                    } else {
                        val filmIntent = Intent(context, TorrentDetailsActivity::class.java)
                        filmIntent.putExtra("id", item.filmID)
                        context.startActivity(filmIntent)
                        return
                    }
                } else {
                    if (settingsPreferences.getBoolean("torrent_immediately", false)) {
                        // An empty list has nothing to open, so the no_torrents toast is shown
                        // instead of starting the details screen.
                        if (!item.torrents.isEmpty())
                            openMagnet(context, item.torrents[0].magnet)
                        else
                            Toast.makeText(context, context.getString(R.string.no_torrents), Toast.LENGTH_LONG).show()
                        return
                    } else {
                        val filmIntent = Intent(context, TorrentDetailsActivity::class.java)
                        filmIntent.putExtra("id", item.filmID)
                        context.startActivity(filmIntent)
                        return
                    }
                }
            }
        } else {
            // Without a bracketed filter, types are ignored: several torrents open the details
            // screen, one is opened directly and none shows the toast.
            if (settingsPreferences.getBoolean("torrent_immediately", false)) {
                if (item.torrents.size > 1) {
                    val filmIntent = Intent(context, TorrentDetailsActivity::class.java)
                    filmIntent.putExtra("id", item.filmID)
                    context.startActivity(filmIntent)
                } else {
                    if (!item.torrents.isEmpty())
                        openMagnet(context, item.torrents[0].magnet)
                    else
                        Toast.makeText(context, context.getString(R.string.no_torrents), Toast.LENGTH_LONG).show()
                }
            } else {
                val filmIntent = Intent(context, TorrentDetailsActivity::class.java)
                filmIntent.putExtra("id", item.filmID)
                context.startActivity(filmIntent)
            }
        }
    }

    /**
     * The unit index is the whole part of the size's logarithm in base 1024. For example,
     * 1,572,864 bytes gives about 2.06, so index 2, and 1,572,864 / 1024² prints as "1.5" with the
     * mbytes string.
     */
    fun formatSize(context: Context, bytes: Long): String {
        var mBytes = bytes
        // Zero and negative sizes return a bare "0" without a unit, since their logarithm is
        // undefined.
        if (mBytes <= 0)
            return "0"
        val units = arrayOf(context.getString(R.string.bytes), context.getString(R.string.kbytes), context.getString(R.string.mbytes), context.getString(R.string.gbytes), context.getString(R.string.tbytes))
        val digitGroups = (Math.log10(mBytes.toDouble()) / Math.log10(1024.0)).toInt()
        val sizes = StringBuilder()
        // The pattern keeps at most one decimal and groups thousands by the default locale. So
        // 1023 bytes stays at index 0 and prints as "1,023" in an English locale.
        return sizes.append(DecimalFormat("#,##0.#").format(mBytes / Math.pow(1024.0, digitGroups.toDouble())))
                .append(" ").append(units[digitGroups]).toString()
    }

    /**
     * Any exception from startActivity, such as no app handling the URI, is logged and shown as
     * the no_app toast instead of reaching the caller.
     */
    fun openMagnet(context: Context, mag: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mag)))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, context.getString(R.string.no_app), Toast.LENGTH_LONG).show()
        }
    }
}
