package app.tv.filter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import i.b.j.a.s.l_2
import ru.welbero.kinotrend.ui.tv.VideoDetailsFragment

/** Sets the loaded poster as the details row's image. */
class PosterCallback(private val fragment: VideoDetailsFragment, private val row: l_2) : (Bitmap) -> Unit {
    override fun invoke(p: Bitmap) {
        row.setImageDrawable(BitmapDrawable(fragment.resources, p))
    }
}
