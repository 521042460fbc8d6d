package app.tv.filter

import android.content.Intent
import android.view.View
import ru.welbero.kinotrend.ui.tv.VerticalGridActivity

/** The error screen's refresh: starts the grid screen anew, which loads the films again. */
class RetryClickListener(private val fragment: LoadingGridFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity ?: return
        activity.startActivity(Intent(activity, VerticalGridActivity::class.java))
        activity.finish()
    }
}
