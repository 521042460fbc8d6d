package app.ui.widget

import android.view.View

/**
 * The description's focus switch: with focus the body and full description replace the title,
 * subtitle, subline and slogan; without it the summary comes back.
 */
class DescriptionFocusChangeListener(private val holder: DetailsDescriptionPresenter.DescriptionViewHolder) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The two groups always take opposite values, so either the summary or the full text
        // shows, never both.
        val summary = if (hasFocus) View.GONE else View.VISIBLE
        val full = if (hasFocus) View.VISIBLE else View.GONE
        holder.titleView.visibility = summary
        holder.subtitleView.visibility = summary
        holder.sublineLayout.visibility = summary
        holder.sloganView.visibility = summary
        holder.bodyView.visibility = full
        holder.descriptionView.visibility = full
    }
}
