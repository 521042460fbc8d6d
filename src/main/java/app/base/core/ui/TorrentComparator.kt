package app.base.core.ui

import ru.welbero.kinotrend.model.Torrent

/**
 * Orders a film's torrents newest first by their "yyyy-mm-dd" date.
 */
object TorrentComparator : Comparator<Torrent> {
    override fun compare(first: Torrent, second: Torrent): Int = second.date.compareTo(first.date)
}
