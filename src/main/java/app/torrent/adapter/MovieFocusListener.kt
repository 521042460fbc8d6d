package app.torrent.adapter

import android.view.View
import ru.welbero.numolegen.R

/**
 * Keeps the adapter's focusedPosition and swaps the card background by focus.
 */
class MovieFocusListener(private val adapter: MovieAdapter, private val holder: MovieAdapter.MovieViewHolder, private val position: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            adapter.focusedPosition = position
        } else if (adapter.focusedPosition == position) {
            adapter.focusedPosition = -1
        }
        holder.cardView.setBackgroundResource(if (hasFocus) R.drawable.card_focused else R.drawable.card_not_focused)
    }
}
