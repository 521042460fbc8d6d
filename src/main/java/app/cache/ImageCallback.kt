package app.cache

import android.graphics.Bitmap

/** An ImageLoader callback running a block with the loaded bitmap. */
class ImageCallback(val loader: ImageLoader, private val block: (Bitmap) -> Unit) : (Bitmap) -> Unit {
    override fun invoke(p: Bitmap) {
        block(p)
    }
}
