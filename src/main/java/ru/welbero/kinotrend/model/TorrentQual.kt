package ru.welbero.kinotrend.model

/** A torrent quality (type) offered by the filter. */
data class TorrentQual(val title: String)
