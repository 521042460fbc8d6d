package app.tv.filter

import android.graphics.drawable.AnimationDrawable
import android.support.v17.leanback.widget.DetailsOverviewLogoPresenter
import android.support.v17.leanback.widget.FullWidthDetailsOverviewRowPresenter
import android.support.v17.leanback.widget.Presenter
import android.view.ViewGroup
import android.widget.ImageView
import ru.welbero.numolegen.R

/**
 * Shifts the details block vertically as the row state changes and shows an animated scroll hint
 * in the full state.
 */
class DetailsScrollPresenter
    (presenter: Presenter?, style: DetailsOverviewLogoPresenter?) :
    FullWidthDetailsOverviewRowPresenter(presenter, style) {
    // Holds the state from the previous call, so the block is moved once on entering the half state
    // and once on leaving it, and not on every call.
    private var lastState = STATE_FULL

    init {
        mInitialState = STATE_FULL
    }

    override fun onLayoutLogo(vh: FullWidthDetailsOverviewRowPresenter.ViewHolder, state: Int, logoChanged: Boolean) {
        val scroller = vh.view?.findViewById<ImageView>(R.id.lb_details_scroller)
        if (logoChanged) {
            scroller?.setBackgroundResource(R.drawable.scroll_0)
            (scroller?.background as AnimationDrawable).start()
        }
        if (vh.mDetailsDescriptionViewHolder != null)
            vh.mDetailsDescriptionViewHolder!!.view?.let { details ->
                val layoutParams = details.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart =
                    details.resources.getDimensionPixelSize(R.dimen.lb_details_v2_logo_margin_start)
                // The top margin sits half the block's height above the blank-area height; e.g. a
                // 200 px blank with 80 px height gives 160 px.
                layoutParams.topMargin = (details.resources.getDimensionPixelSize
                    (R.dimen.lb_details_v2_blank_height) -
                        layoutParams.height / 2)
                // The shift distance is actions height plus description top margin plus half the
                // block height, moved down on entering the half state and back up on leaving it.
                val alignmentPos = details.resources
                    .getDimensionPixelSize(R.dimen.lb_details_v2_actions_height) +
                        details.resources
                            .getDimensionPixelSize(R.dimen.lb_details_v2_description_margin_top) +
                        layoutParams.height / 2
                // move the details block up or down when the row state changes
                when (vh.mState) {
                    STATE_HALF ->
                    {
                        if (lastState != STATE_HALF) {
                            details.animate()
                                .translationYBy(alignmentPos.toFloat())
                        }
                        scroller?.visibility = ImageView.GONE
                    }
                    STATE_FULL ->
                    {
                        if (lastState == STATE_HALF) {
                            details.animate()
                                .translationYBy(-alignmentPos.toFloat())
                        }
                        scroller?.visibility = ImageView.VISIBLE
                    }
                    STATE_SMALL ->
                    {
                        layoutParams.topMargin = 0
                        if (lastState == STATE_HALF) {
                            details.animate()
                                .translationYBy(-alignmentPos.toFloat())
                        }
                    }
                    else ->
                    {
                        if (lastState == STATE_HALF) {
                            details.animate()
                                .translationYBy(-alignmentPos.toFloat())
                        }
                    }
                }
                lastState = vh.mState
                details.layoutParams = layoutParams
            }
    }
}
