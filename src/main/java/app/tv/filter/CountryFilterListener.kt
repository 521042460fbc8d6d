/*
 * Shows a multi-choice dialog of the countries from FilterOptions and keeps the user's picks as
 * one comma-joined string under the "filter_country" preference. On click it reads that string to
 * pre-check the items. Each toggle then rewrites the string, saves it and has FilterActivity
 * reload the filtered movies, so the list refreshes after every tap rather than when the dialog
 * closes. An empty country list shows a short toast instead of the dialog.
 */
package app.tv.filter

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Toast
import app.tv.core.data.repository.FilterOptions
import ru.welbero.kinotrend.ui.tv.FilterActivity
import ru.welbero.numolegen.R

/**
 * The activity supplies the prefs, strings and dialog theme; its prefs must be non-null at click
 * time because they are dereferenced with !!.
 */
class CountryFilterListener(private val activity: FilterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (FilterOptions.getCountries().isNotEmpty()) {
            val builder = AlertDialog.Builder(activity, R.style.AlertDialog_Orange)
            val dialogTitle = activity.getString(R.string.choose_country)
            val dialogItems = FilterOptions.getCountries().toTypedArray()
            // Kept as a var because the item callback captures it and rebuilds it on each toggle,
            // so later taps start from the latest saved value.
            var action: String = activity.prefs!!.getString("filter_country", "")!!
            val checkedItems = BooleanArray(FilterOptions.getCountries().size)
            for (i in 0 until FilterOptions.getCountries().size) {
                // Matches whole names, so a name contained in another selected name is not checked
                // by it.
                checkedItems[i] = action.split(",").contains(FilterOptions.getCountries()[i])
            }
            builder.setTitle(dialogTitle)
                .setMultiChoiceItems(dialogItems as Array<CharSequence>, checkedItems)
                { dialog, which, isChecked ->
                    action = if (!isChecked) {
                        // Removes the whole name only, with its comma.
                        action.split(",").filter { it != FilterOptions.getCountries()[which] }.joinToString(",")
                    } else {
                        // Appending without a leading comma keeps the form "A,B": starting from
                        // "", picking A gives "A", then B gives "A,B".
                        if (action.isEmpty()) FilterOptions.getCountries()[which] else "$action,${FilterOptions.getCountries()[which]}"
                    }
                    activity.prefs!!.edit().putString("filter_country", action).apply()
                    FilterActivity.loadFilteredMovies(activity)
                }
                .create()
                .show()
        } else {
            Toast.makeText(activity, activity.getString(R.string.empty), Toast.LENGTH_SHORT).show()
        }
    }

}
