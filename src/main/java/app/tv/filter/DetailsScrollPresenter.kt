package app.tv.filter

import android.graphics.drawable.AnimationDrawable
import android.view.ViewGroup
import android.widget.ImageView
import i.b.j.a.s.k_2
import i.b.j.a.s.r
import i.b.j.a.s.t0
import ru.welbero.numolegen.R

/**
 * Shifts the details block vertically as the row state changes and shows an animated scroll hint
 * in state 1.
 */
class DetailsScrollPresenter
    (presenter: t0?, style: k_2?) :
    r(presenter, style) {
    // Holds the state from the previous call, so the block is moved once on entering 0 and once on
    // leaving it, and not on every call.
    private var lastState = 1

    init {
        f_3 = 1
    }

    override fun y(vh: r.c, position: Int, selected: Boolean) {
        val scroller = vh.b?.findViewById<ImageView>(R.id.lb_details_scroller)
        if (selected) {
            scroller?.setBackgroundResource(R.drawable.scroll_0)
            (scroller?.background as AnimationDrawable).start()
        }
        if (vh.u != null)
            vh.u!!.b?.let { details ->
                val layoutParams = details.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart =
                    details.resources.getDimensionPixelSize(R.dimen.lb_details_v2_logo_margin_start)
                // The top margin sits half the block's height above the blank-area height; e.g. a
                // 200 px blank with 80 px height gives 160 px.
                layoutParams.topMargin = (details.resources.getDimensionPixelSize
                    (R.dimen.lb_details_v2_blank_height) -
                        layoutParams.height / 2)
                // The shift distance is actions height plus description top margin plus half the
                // block height, moved down on entering 0 and back up on leaving it.
                val alignmentPos = details.resources
                    .getDimensionPixelSize(R.dimen.lb_details_v2_actions_height) +
                        details.resources
                            .getDimensionPixelSize(R.dimen.lb_details_v2_description_margin_top) +
                        layoutParams.height / 2
                // move the details block up or down when the row state changes
                when (vh.x) {
                    0 ->
                    {
                        if (lastState != 0) {
                            details.animate()
                                .translationYBy(alignmentPos.toFloat())
                        }
                        scroller?.visibility = ImageView.GONE
                    }
                    1 ->
                    {
                        if (lastState == 0) {
                            details.animate()
                                .translationYBy(-alignmentPos.toFloat())
                        }
                        scroller?.visibility = ImageView.VISIBLE
                    }
                    2 ->
                    {
                        layoutParams.topMargin = 0
                        if (lastState == 0) {
                            details.animate()
                                .translationYBy(-alignmentPos.toFloat())
                        }
                    }
                    else ->
                    {
                        if (lastState == 0) {
                            details.animate()
                                .translationYBy(-alignmentPos.toFloat())
                        }
                    }
                }
                lastState = vh.x
                details.layoutParams = layoutParams
            }
    }
}
