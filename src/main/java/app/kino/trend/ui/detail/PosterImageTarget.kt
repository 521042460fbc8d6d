package app.kino.trend.ui.detail

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import ru.welbero.kinotrend.ui.mobile.DetailActivity
import ru.welbero.numolegen.R

/**
 * Shows the loaded poster in the details screen's poster view.
 */
class PosterImageTarget(private val activity: DetailActivity) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.findViewById<ImageView>(R.id.detail_poster).setImageBitmap(resource)
    }
}
