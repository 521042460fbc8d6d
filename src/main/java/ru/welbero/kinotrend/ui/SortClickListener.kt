package ru.welbero.kinotrend.ui

import android.view.View

/**
 * The splash sort choice, kind 0 by date and 1 by rating: stores sort_type and flag_device, then
 * opens the next screen.
 */
class SortClickListener(private val kind: Int, private val activity: SplashActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Stored as text; AsyncTaskRunner sorts by rating only on "1".
        activity.preferences!!.edit().putString("sort_type", kind.toString()).putBoolean("flag_device", true).apply()
        SplashActivity.openNextScreen(activity)
    }
}
