package app.tv.filter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import i.b.j.a.s.l_2
import m.e
import ru.welbero.kinotrend.ui.tv.VideoDetailsFragment

/** Sets the loaded poster as the details row's image. */
class PosterCallback(private val fragment: VideoDetailsFragment, private val row: l_2) : m.h.a.b<Bitmap, e> {
    override fun c(p: Bitmap): e {
        row.setImageDrawable(BitmapDrawable(fragment.u(), p))
        return e.a
    }
}
