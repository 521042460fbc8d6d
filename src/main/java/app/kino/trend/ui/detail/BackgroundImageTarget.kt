package app.kino.trend.ui.detail

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import ru.welbero.kinotrend.ui.mobile.DetailActivity

/**
 * Puts the (blurred) big poster behind the details screen as the window background.
 */
class BackgroundImageTarget(private val activity: DetailActivity) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.window.setBackgroundDrawable(BitmapDrawable(activity.resources, resource))
    }
}
