package app.cache

import android.graphics.Bitmap
import m.e

/** An ImageLoader callback running a block with the loaded bitmap. */
class ImageCallback(val loader: ImageLoader, private val block: (Bitmap) -> Unit) : m.h.a.b<Bitmap, e> {
    override fun c(p: Bitmap): e {
        block(p)
        return e.a
    }
}
