/*
 * Lets the user choose genres from FilterOptions in a multi-choice dialog and stores the choice as
 * a comma-separated string under "filter_genre". The stored string decides which items start
 * checked. The toggle callback edits that same string, writes it back and calls
 * FilterActivity.loadFilteredMovies, so each single tap updates the saved filter and the shown
 * movies. With no genres available only a toast appears.
 */
package app.tv.filter

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Toast
import app.tv.core.data.repository.FilterOptions
import ru.welbero.kinotrend.ui.tv.FilterActivity
import ru.welbero.numolegen.R

/**
 * Needs a FilterActivity whose prefs are set, since every read and write uses !!.
 */
class GenreFilterListener(private val activity: FilterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (FilterOptions.getGenres().isNotEmpty()) {
            val builder = AlertDialog.Builder(activity, R.style.AlertDialog_Orange)
            val dialogTitle = activity.getString(R.string.choose_genre)
            val dialogItems = FilterOptions.getGenres().toTypedArray()
            // Captured and reassigned by the callback, so the dialog's in-memory string and the
            // preference stay equal after each toggle.
            var action: String = activity.prefs!!.getString("filter_genre", "")!!
            val checkedItems = BooleanArray(FilterOptions.getGenres().size)
            for (i in 0 until FilterOptions.getGenres().size) {
                // Matches whole names, so a genre contained in another selected genre is not
                // checked by it.
                checkedItems[i] = action.split(",").contains(FilterOptions.getGenres()[i])
            }
            builder.setTitle(dialogTitle)
                    .setMultiChoiceItems(dialogItems as Array<CharSequence>, checkedItems)
                        { dialog, which, isChecked ->
                            action = if (!isChecked) {
                                // Removes the whole name only, with its comma.
                                action.split(",").filter { it != FilterOptions.getGenres()[which] }.joinToString(",")
                            } else {
                                // The first pick becomes the whole string; later picks are added
                                // after a comma, e.g. "Drama" then "Comedy" gives "Drama,Comedy".
                                if (action.isEmpty()) FilterOptions.getGenres()[which] else "$action,${FilterOptions.getGenres()[which]}"
                            }
                            activity.prefs!!.edit().putString("filter_genre", action).apply()
                            // Reloads on every toggle, not once on close.
                            FilterActivity.loadFilteredMovies(activity)
                     }
                    .create()
                    .show()
        } else {
            Toast.makeText(activity, activity.getString(R.string.empty), Toast.LENGTH_SHORT).show()
        }
    }

}
