/*
 * Lets the user pick video qualities in a multi-choice dialog and stores them under
 * "filter_quality", each title wrapped in square brackets and comma-joined, such as "[A],[B]". The
 * titles are copied from FilterOptions' quality objects into a local list once per click. The
 * toggle callback uses that list to build the bracketed token, updates and saves the string, then
 * reloads FilterActivity's movies.
 */
package app.tv.filter

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Toast
import app.tv.core.data.repository.FilterOptions
import ru.welbero.kinotrend.ui.tv.FilterActivity
import ru.welbero.numolegen.R

class QualityFilterListener(private val activity: FilterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (FilterOptions.getQualities().isNotEmpty()) {
            val builder = AlertDialog.Builder(activity, R.style.AlertDialog_Orange)
            val dialogTitle = activity.getString(R.string.choose_quality)
            val dialogItems = mutableListOf<String>()
            val booleans = BooleanArray(FilterOptions.getQualities().size)
            var action: String = activity.prefs!!.getString("filter_quality", "")!!
            for (i in 0 until FilterOptions.getQualities().size) {
                dialogItems.add(FilterOptions.getQualities()[i].title)
                // Looks for the bracketed token, so a bare title appearing inside other stored
                // text does not pre-check the item.
                booleans[i] = action.contains("[${dialogItems[i]}]")
            }
            builder.setTitle(dialogTitle)
                .setMultiChoiceItems(dialogItems.toTypedArray() as Array<CharSequence>, booleans)
                { dialog, which, isChecked ->
                    val tpl = "[${dialogItems[which]}]"
                    // Whether to add or remove is decided by the stored string, not by isChecked:
                    // a present token is removed and an absent one appended.
                    action = if (action.contains(tpl)) {
                        // Drops the token together with its trailing comma first, then a bare
                        // token if no comma followed, e.g. removing [A] from "[A],[B]" leaves
                        // "[B]".
                        action.replace("$tpl,", "").replace(tpl, "")
                    } else {
                        if (action.isEmpty()) tpl else "$action,$tpl"
                    }
                    // A string left holding only commas or spaces is saved as empty, so separators
                    // alone never count as a selection.
                    activity.prefs!!.edit().also { if (action.trim().replace(",", "").isNotEmpty()) it.putString("filter_quality", action) else it.putString("filter_quality","")}.apply()
                    FilterActivity.loadFilteredMovies(activity)
                 }
                .create()
                .show()
        } else {
            Toast.makeText(activity, activity.getString(R.string.empty), Toast.LENGTH_SHORT).show()
        }
    }

}
