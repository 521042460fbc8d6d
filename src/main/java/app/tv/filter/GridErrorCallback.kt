package app.tv.filter

import ru.welbero.kinotrend.ui.tv.VerticalGridFragment
import ru.welbero.numolegen.R

/** A failed reload of the grid: like the grid's own load, the loading/error screen takes its place. */
class GridErrorCallback(private val fragment: VerticalGridFragment) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        error.printStackTrace()
        val transaction = fragment.fragmentManager!!.beginTransaction()
        transaction.replace(R.id.vertical_grid_fragment, LoadingGridFragment())
        transaction.addToBackStack(null)
        transaction.commit()
    }
}
