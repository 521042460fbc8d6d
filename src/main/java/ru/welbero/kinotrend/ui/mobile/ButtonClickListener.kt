package ru.welbero.kinotrend.ui.mobile

import android.view.View
import android.widget.EditText
import app.torrent.ViewIds.search

/**
 * The phone search buttons: kind 0 searches the field's text, 1 goes back.
 */
class ButtonClickListener(private val kind: Int, private val activity: SearchMobileActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kinds other than 0 and 1 do nothing.
        when (kind) {
            0 -> activity.search(activity.findViewById<EditText>(search).text.toString())
            1 -> activity.finish()
        }
    }
}
