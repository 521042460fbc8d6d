package app.torrent

import ru.welbero.kinotrend.ui.tv.VerticalGridFragment

/** State the TV screens share: TV mode and the catalogue grid the filter screen reloads. */
object AppState {
    @JvmField
    var tvMode = false

    @JvmField
    var gridFragment: VerticalGridFragment? = null
}
