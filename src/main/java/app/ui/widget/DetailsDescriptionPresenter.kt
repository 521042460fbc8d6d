/*
 * Fills a leanback details panel from a Movies item and lets the user switch between a summary and
 * the long texts by focusing a scroll view. DescriptionViewHolder looks up its child views once
 * and precomputes pixel offsets from dimension resources and font metrics. onBindViewHolder writes
 * the movie fields and hides any view whose field is blank. It then applies those offsets as top
 * margins through setTopMargin. The body and description are hidden on each bind and shown again
 * only through the scroll view's focus listener, so the panel first shows the summary.
 */
package app.ui.widget

import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.support.v17.leanback.widget.Presenter
import android.support.v4.text.HtmlCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import ru.welbero.kinotrend.model.Movies
import ru.welbero.numolegen.R

abstract class DetailsDescriptionPresenter : Presenter() {

    /**
     * Holds the views of the lb_details_description layout along with the pixel offsets worked out
     * for them in init.
     */
    class DescriptionViewHolder(view: View) : Presenter.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.lb_details_description_title)
        val subtitleView: TextView = view.findViewById(R.id.lb_details_description_subtitle)
        val bodyView: TextView = view.findViewById(R.id.lb_details_description_body)
        val timeView: TextView = view.findViewById(R.id.lb_details_time)
        val timeIcon: ImageView = view.findViewById(R.id.lb_details_time_img)
        val dateView: TextView = view.findViewById(R.id.lb_details_date)
        val sloganView: TextView = view.findViewById(R.id.lb_details_slogan)
        val ratingKpView: TextView = view.findViewById(R.id.lb_details_rating_k)
        val ratingImdbView: TextView = view.findViewById(R.id.lb_details_rating_im)
        val ratingKpIcon: ImageView = view.findViewById(R.id.lb_details_rating_kp)
        val ratingImdbIcon: ImageView = view.findViewById(R.id.lb_details_rating_imdb)
        val descriptionView : TextView = view.findViewById(R.id.lb_details_description)
        val scrollView : ScrollView = view.findViewById(R.id.lb_details_scroll)
        val sublineLayout : LinearLayout = view.findViewById(R.id.lb_details_subline)
        val ratingMpaaLayout : LinearLayout = view.findViewById(R.id.LLratingMPAA)
        val ratingMpaaView : TextView = view.findViewById(R.id.ratingMPAA)
        val ageLimitsLayout : LinearLayout = view.findViewById(R.id.LLratingAgeLimits)
        val ageLimitsView : TextView = view.findViewById(R.id.ratingAgeLimits)
        /**
         * Top margin for the title, in pixels, chosen so that its first baseline lands at the
         * style's baseline distance from the top of the view.
         */
        var titleBaseline: Int
        var underTitleMargin: Int
        val titleLineSpacing: Int
        var titleFontMetrics: FontMetricsInt
        var subtitleFontMetrics: FontMetricsInt


        /**
         * Builds a Paint with the view's text size and typeface so the metrics match the text as
         * drawn. Ascent comes back negative and descent positive, both in pixels.
         */
        fun measureFontMetrics(textView: TextView): FontMetricsInt {
            val p = Paint(Paint.ANTI_ALIAS_FLAG)
            p.textSize = textView.textSize
            p.typeface = textView.typeface
            return p.fontMetricsInt
        }

        init {
            val titleFontMetricsInt = measureFontMetrics(titleView)
            val titleBaselineFromStyle = view.resources.getDimensionPixelSize(R.dimen.lb_details_description_title_baseline)
            // Made focusable so focus can land on it and fire the listener set below.
            scrollView.isFocusable = true
            // While the scroll view has focus, the summary views are replaced by the body and full
            // description, and they are restored when focus leaves. onBindViewHolder() later
            // replaces this listener.
            scrollView.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        titleView.visibility = View.GONE
                        subtitleView.visibility = View.GONE
                        sublineLayout.visibility = View.GONE
                        sloganView.visibility = View.GONE
                        bodyView.visibility = View.VISIBLE
                        descriptionView.visibility = View.VISIBLE
                    } else {
                        titleView.visibility = View.VISIBLE
                        subtitleView.visibility = View.VISIBLE
                        sublineLayout.visibility = View.VISIBLE
                        sloganView.visibility = View.VISIBLE
                        bodyView.visibility = View.GONE
                        descriptionView.visibility = View.GONE
                    }
                }
            }
            // Ascent is negative, so this subtracts the font's height above the baseline. With a
            // style baseline of 44 px and an ascent of -30 px, the margin is 14 px and the
            // baseline sits 44 px below the view's top.
            titleBaseline = titleBaselineFromStyle + titleFontMetricsInt.ascent
            underTitleMargin = view.resources.getDimensionPixelSize(R.dimen.lb_details_description_under_title_baseline_margin)
            view.resources.getDimensionPixelSize(R.dimen.lb_details_description_under_subtitle_baseline_margin)
            // Wanted distance between successive title baselines; onBindViewHolder turns it into
            // extra line spacing.
            titleLineSpacing = view.resources.getDimensionPixelSize(R.dimen.lb_details_description_title_line_spacing)
            titleFontMetrics = measureFontMetrics(titleView)
            subtitleFontMetrics = measureFontMetrics(subtitleView)
            measureFontMetrics(bodyView)

            // These caps bound the height of the summary and of the expanded texts; text past the
            // limit is not shown.
            titleView.maxLines = 3
            bodyView.maxLines = 8
            descriptionView.maxLines = 23
        }
    }

    /**
     * Inflated with the parent but not attached, so the view gets layout params of the parent's
     * type, which setTopMargin later casts to MarginLayoutParams.
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.lb_details_description, parent, false)
        return DescriptionViewHolder(view)
    }

    override fun onBindViewHolder(vh: Presenter.ViewHolder, item: Any) {
        val dvh = vh as DescriptionViewHolder
        // For any other item, the texts stay as the previous bind left them; only the visibility,
        // focus listener and margins below are reset.
        if (item is Movies) {
            val movie = item
            // Always non-empty for a Movies item, so the empty-title check further down can only
            // hide the title for other items.
            dvh.titleView.text = movie.nameRU + " (" + movie.year + ")"
            if (!movie.nameOriginal.isBlank()) {
                dvh.subtitleView.text = movie.nameOriginal
            } else {
                dvh.subtitleView.text = ""
                dvh.subtitleView.visibility = View.GONE
            }
            var description : String = ""

            if (!movie.ratingKP.isBlank()) {
                dvh.ratingKpView.text = movie.ratingKP
                dvh.ratingKpIcon.visibility = View.VISIBLE
                dvh.ratingKpView.visibility = View.VISIBLE
            } else {
                dvh.ratingKpIcon.visibility = View.GONE
                dvh.ratingKpView.visibility = View.GONE
            }
            if (!movie.ratingIMDb.isBlank()) {
                dvh.ratingImdbView.text = movie.ratingIMDb
                dvh.ratingImdbIcon.visibility = View.VISIBLE
                dvh.ratingImdbView.visibility = View.VISIBLE
            } else {
                dvh.ratingImdbIcon.visibility = View.GONE
                dvh.ratingImdbView.visibility = View.GONE
            }
            // A length of "0:00" counts as missing, just like a blank one.
            if (!movie.filmLength.isBlank() && movie.filmLength != "0:00") {
                dvh.timeView.text = movie.filmLength
                dvh.timeIcon.visibility = View.VISIBLE
                dvh.timeView.visibility = View.VISIBLE
            } else {
                dvh.timeIcon.visibility = View.GONE
                dvh.timeView.visibility = View.GONE
            }
            if (!movie.ratingMPAA.isBlank()) {
                dvh.ratingMpaaView.text = movie.ratingMPAA
                dvh.ratingMpaaLayout.visibility = View.VISIBLE
            } else {
                dvh.ratingMpaaLayout.visibility = View.GONE
            }
            if (!movie.ratingAgeLimits.isBlank()) {
                dvh.ageLimitsView.text = movie.ratingAgeLimits
                dvh.ageLimitsLayout.visibility = View.VISIBLE
            } else {
                dvh.ageLimitsLayout.visibility = View.GONE
            }
            // A date containing dashes is read as year-month-day and reversed into day.month.year,
            // so YYYY-MM-DD becomes DD.MM.YYYY. Any other form is shown as it is.
            var altDate = movie.premierDate
            if (movie.premierDate.contains("-")) {
                var ss = movie.premierDate.split("-")
                altDate = ss[2] + "." + ss[1] + "." + ss[0]
            }
            if (!altDate.isBlank()) {
                dvh.dateView.text = altDate
            } else {
                dvh.dateView.text = ""
            }
            if (!movie.slogan.isBlank()) {
                dvh.sloganView.text = movie.slogan
            } else {
                dvh.sloganView.text = ""
            }


            // Each non-blank field adds a bold label, its value and a line break, so absent fields
            // leave no empty line. The string is parsed as HTML in legacy mode into bodyView.
            if (!movie.country.isBlank()) {
                description = description + "<b>Страна:</b> " + movie.country + "<br>"
            }
            if (!movie.genre.isBlank()) {
                description = description + "<b>Жанр:</b> " + movie.genre + "<br>"
            }
            if (!movie.directors.isBlank()) {
                description = description + "<b>Режиссер:</b> " + movie.directors + "<br>"
            }
            if (!movie.actors.isBlank()) {
                description = description + "<b>В ролях:</b> " + movie.actors + "<br>"
            }
            dvh.bodyView.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)

            if (!movie.description.isBlank()) {
                dvh.descriptionView.text = movie.description
            } else {
                dvh.descriptionView.text = ""
            }
        }
        // Collapsed on every bind so that a recycled holder does not start with the long texts
        // shown.
        dvh.bodyView.visibility = View.GONE
        dvh.descriptionView.visibility = View.GONE
        dvh.scrollView.isFocusable = true
        dvh.scrollView.onFocusChangeListener = DescriptionFocusChangeListener(dvh)


        //title
        var titleVisible = true
        if (TextUtils.isEmpty(dvh.titleView.text)) {
            dvh.titleView.visibility = View.GONE
            titleVisible = false
        } else {
            dvh.titleView.visibility = View.VISIBLE
            // setLineSpacing adds its first argument to the font's natural line height, so with a
            // multiplier of 1 this puts successive title baselines titleLineSpacing apart. For
            // example, a spacing of 40 px, a current line height of 36 px and no extra adds 4 px.
            dvh.titleView.setLineSpacing(
                dvh.titleLineSpacing - dvh.titleView.getLineHeight() + dvh.titleView.getLineSpacingExtra(),
                dvh.titleView.getLineSpacingMultiplier())
        }
        // Applied even when the title is hidden, where the margin of a GONE view has no effect on
        // the layout.
        setTopMargin(dvh.titleView, dvh.titleBaseline)
        // Subtitle
        if (TextUtils.isEmpty(dvh.subtitleView.text)) {
            dvh.subtitleView.visibility = View.GONE
        } else {
            dvh.subtitleView.visibility = View.VISIBLE
            if (titleVisible) {
                // Ascent is negative, so this places the subtitle's baseline underTitleMargin
                // below the title's last baseline. A margin of 30 px, a subtitle ascent of -20 px
                // and a title descent of 8 px give a top margin of 2 px.
                setTopMargin(dvh.subtitleView, dvh.underTitleMargin + dvh.subtitleFontMetrics.ascent - dvh.titleFontMetrics.descent)
            } else {
                // Without a title, the subtitle sits at the top with no offset.
                setTopMargin(dvh.subtitleView, 0)
            }
        }
    }

    override fun onUnbindViewHolder(vh: Presenter.ViewHolder) {}

    /**
     * Changes the existing params in place. Assigning them back through setLayoutParams is what
     * makes the view request a new layout; without it, the margin change may not appear until some
     * other relayout. The params must be MarginLayoutParams, which the inflation parent supplies.
     */
    fun setTopMargin(textView: TextView, topMargin: Int) {
        (textView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
        textView.layoutParams = textView.layoutParams
    }
}
