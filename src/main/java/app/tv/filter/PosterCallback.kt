package app.tv.filter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.support.v17.leanback.widget.DetailsOverviewRow
import ru.welbero.kinotrend.ui.tv.VideoDetailsFragment

/** Sets the loaded poster as the details row's image. */
class PosterCallback(private val fragment: VideoDetailsFragment, private val row: DetailsOverviewRow) : (Bitmap) -> Unit {
    override fun invoke(p: Bitmap) {
        row.setImageDrawable(BitmapDrawable(fragment.resources, p))
    }
}
