package ru.welbero.kinotrend.ui

import android.view.View
import android.widget.LinearLayout
import ru.welbero.numolegen.R

/**
 * The splash mode choice, kind 0 TV and 1 phone: stores device_tv and shows the sort choice.
 */
class ModeClickListener(private val kind: Int, private val activity: SplashActivity, private val splashContent: LinearLayout, private val sortContent: LinearLayout) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any kind other than 0 stores phone mode.
        activity.preferences!!.edit().putBoolean("device_tv", kind == 0).apply()
        splashContent.visibility = View.GONE
        sortContent.visibility = View.VISIBLE
        // The by-date sort choice takes focus as soon as it appears.
        activity.findViewById<View>(R.id.sort_by_date).requestFocus()
    }
}
