package ru.welbero.kinotrend.model

/** The update record (version.json), filled by Gson; missing fields keep these defaults. */
class Upd(
    val short_version: String = "",
    val version: String = "0",
    val release_notes: String = "",
    val forced_install: Boolean = false,
    val download_url: String = ""
)
