package app.ui.widget

import android.view.KeyEvent
import android.view.View
import ru.welbero.kinotrend.presenter.CustomTitleView

/**
 * The remote's OK (centre or enter) on a title-bar icon runs the icon's click: search opens the TV
 * search, sort the filters, settings the settings.
 */
open class TitleKeyListener(val titleView: CustomTitleView) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Other keys return false so the remote's focus moves still work.
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) return false
        // Only the first down press clicks; repeats from a held key and the up event are consumed
        // without another click.
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) v.performClick()
        return true
    }
}

/**
 * These three subclasses add nothing to TitleKeyListener.
 */
class SearchKeyListener(titleView: CustomTitleView) : TitleKeyListener(titleView)

class SortKeyListener(titleView: CustomTitleView) : TitleKeyListener(titleView)

class SettingsKeyListener(titleView: CustomTitleView) : TitleKeyListener(titleView)
