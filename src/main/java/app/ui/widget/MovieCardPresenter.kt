/*
 * Binds a Movies item to a card showing the title with every "w/" removed, a rating cut to one
 * decimal, a 4K badge driven by have4K, and a poster loaded by Glide from posterURL. Child views
 * are looked up by id in the card on each bind.
 */
package app.ui.widget

import android.content.Context
import android.support.v17.leanback.widget.BaseCardView
import android.support.v17.leanback.widget.Presenter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import ru.welbero.kinotrend.model.Movies
import ru.welbero.numolegen.R

abstract class MovieCardPresenter<T : BaseCardView>(val context: Context) : Presenter() {
    final override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // Every card is a CustomVideoCard built with the presenter's context, whatever T is.
        val cardView = CustomVideoCard(context)

        return Presenter.ViewHolder(cardView)
    }

    final override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val movie = item as Movies
        val cardView = viewHolder.view as CustomVideoCard
        val title = cardView.findViewById<TextView>(R.id.primary_text)
        val rating = cardView.findViewById<TextView>(R.id.item_movie_rating)
        val k4 = cardView.findViewById<ImageView>(R.id.item_movie_4k)
        val imageView = cardView.findViewById<ImageView>(R.id.main_image)

        title.text = movie.nameRU.replace("w/", "")
        var ratMov : String
        if (movie.rating.contains(".")) {
            // Keeps the integer part and the first digit after the point, without rounding, so
            // "7.38" becomes "7.3".
            ratMov = movie.rating.split(".")[0] + "." + movie.rating.split(".")[1].substring(0, 1)
        } else {
            ratMov = movie.rating
        }
        rating.text = ratMov
        // Only the exact text "0" hides the rating. INVISIBLE keeps its space, so the card layout
        // does not shift.
        if (rating.text == "0") {
            rating.visibility = View.INVISIBLE
        } else {
            rating.visibility = View.VISIBLE
        }
        if (movie.have4K) {
            k4.visibility = View.VISIBLE
        } else {
            k4.visibility = View.GONE
        }

        Glide.with(cardView.context)
                .load(movie.posterURL)
                .into(imageView)
    }

    final override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val cardView = viewHolder.view as BaseCardView
    }
}
