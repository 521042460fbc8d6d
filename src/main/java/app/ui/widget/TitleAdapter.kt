package app.ui.widget

import i.b.j.a.s.q1
import ru.welbero.kinotrend.presenter.CustomTitleView

/** The title view adapter of CustomTitleView, which the TV fragments get from their title view. */
class TitleAdapter(private val titleView: CustomTitleView) : q1() {
    override fun d(title: CharSequence?) = titleView.setTitle(title)
}
