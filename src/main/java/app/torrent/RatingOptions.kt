package app.torrent

/** The minimum-rating choices of the filter; "0" is no filter. */
object RatingOptions {
    @JvmField
    val values = arrayOf("0", "5", "6", "7", "8")
}
