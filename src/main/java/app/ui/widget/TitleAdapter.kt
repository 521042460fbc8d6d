package app.ui.widget

import android.support.v17.leanback.widget.TitleViewAdapter
import ru.welbero.kinotrend.presenter.CustomTitleView

/** The title view adapter of CustomTitleView, which the TV fragments get from their title view. */
class TitleAdapter(private val titleView: CustomTitleView) : TitleViewAdapter() {
    /**
     * Only the title text is passed on to CustomTitleView.
     */
    override fun setTitle(title: CharSequence?) = titleView.setTitle(title)
}
