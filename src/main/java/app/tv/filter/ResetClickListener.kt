package app.tv.filter

import android.view.View
import ru.welbero.kinotrend.ui.tv.FilterActivity

/** Clears the genre, country, quality and rating filters and reloads the grid. */
class ResetClickListener(private val activity: FilterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.prefs!!.edit().putString("filter_genre", "").putString("filter_country", "")
            .putString("filter_quality", "").putString("filter_r", "0").apply()
        FilterActivity.loadFilteredMovies(activity)
    }
}
