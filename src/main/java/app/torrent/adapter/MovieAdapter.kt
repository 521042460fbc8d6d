/*
 * Binds a movie list to poster cards in a RecyclerView grid. onCreateViewHolder sizes each
 * inflated card from the screen width, the grid_catalog preference and
 * TorrentHelper.getGridColumns. onBindViewHolder fills the title, rating, 4K badge and
 * Glide-loaded poster, then attaches new focus, click and long-click listeners for that position.
 * The adapter itself is passed to MovieFocusListener, along with the public focusedPosition that
 * starts at -1.
 */
package app.torrent.adapter

import android.preference.PreferenceManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.torrent.TorrentHelper
import com.bumptech.glide.Glide
import ru.welbero.kinotrend.model.Movies
import ru.welbero.numolegen.R

class MovieAdapter(movies: List<Movies>?) : RecyclerView.Adapter<MovieAdapter.MovieViewHolder>() {

    var movies: List<Movies>? = null
    var layoutParams: ViewGroup.LayoutParams? = null

    var focusedPosition = -1// Keep track of focused position

    /**
     * A null list leaves movies null, and getItemCount then reports 0. So the !! in
     * onBindViewHolder is not reached for an empty adapter.
     */
    init {
        if (movies != null)
            this.movies = movies
    }

    override fun getItemCount(): Int {
        return movies?.size ?: 0
    }

    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        val movieCard = movies!![position]
        holder.titleView.text = movieCard.nameRU.replace("w/", "")
        var rating:String = ""
        // The rating is cut to one decimal, not rounded: "7.86" shows as "7.8". A rating without a
        // dot is shown unchanged.
        if (movieCard.rating.contains(".")) {
            rating = movieCard.rating.split(".")[0]
            rating += "." + movieCard.rating.split(".")[1].substring(0,1)
        } else {
            rating = movieCard.rating
        }
        holder.ratingView.text = rating
        // A "0" rating is hidden with INVISIBLE so the card keeps its layout, whereas the 4K badge
        // uses GONE and gives up its space.
        if (holder.ratingView.text == "0")
            holder.ratingView.visibility = View.INVISIBLE
        else
            holder.ratingView.visibility = View.VISIBLE
        holder.fourKBadge.visibility = if (movieCard.have4K) View.VISIBLE else View.GONE
        val requestManager = Glide.with(holder.cardView.context)
        requestManager.load(movieCard.posterURL).into(holder.poster)
        holder.cardView.isFocusable = true
        // Listeners are rebuilt on every bind because they capture this position and movie.
        // Without that, a recycled holder would act on its previous item.
        holder.cardView.setOnFocusChangeListener(MovieFocusListener(this, holder, position))
        val settingsPreferences = PreferenceManager.getDefaultSharedPreferences(holder.cardView.context)
        holder.cardView.setOnClickListener(MovieClickListener(settingsPreferences, holder, movieCard))
        holder.cardView.setOnLongClickListener(MovieLongClickListener(holder, movieCard))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video_card, parent, false)
        layoutParams = view.layoutParams
        val columnCount = TorrentHelper().getGridColumns(parent.context)
        // Height divides by this coarser factor, while width divides by the column count plus one.
        // Example for the auto grid on a 360 dp screen at 480 dpi: 2 columns give a width of 3 ×
        // 155 × (360 / 3 / 175) ≈ 318 px and a height of 3 × 165 × (360 / 2 / 175) ≈ 509 px. Other
        // grid_catalog values give a fixed 155 × 165 dp card.
        val columnCount3 = if (columnCount == 1) 1
        else if (columnCount == 2) 2
        else if (columnCount == 3 || columnCount == 4) 3
        else if (columnCount == 5 || columnCount == 6) 4
        else if (columnCount == 7 || columnCount == 8) 5
        else 6

        //ширина в px
        layoutParams!!.width = ((parent.context.resources.displayMetrics.densityDpi / 160f) * 155f * if (PreferenceManager.getDefaultSharedPreferences(parent.context).getString("grid_catalog", "2") == "2")
            (parent.context.resources.displayMetrics.widthPixels / parent.context.resources.displayMetrics.density) / (TorrentHelper().getGridColumns(parent.context) + 1) / 175
        else 1f).toInt()
        //высота в px
        layoutParams!!.height = ((parent.context.resources.displayMetrics.densityDpi / 160f) * 165f * if (PreferenceManager.getDefaultSharedPreferences(parent.context).getString("grid_catalog", "2") == "2")
            (parent.context.resources.displayMetrics.widthPixels / parent.context.resources.displayMetrics.density) / columnCount3 / 175
        else 1f).toInt()
        view.layoutParams = layoutParams
        return MovieViewHolder(view)
    }

    /**
     * Looks up the card's views once per inflated layout, so each bind only assigns values.
     */
    inner class MovieViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView
        val titleView: TextView
        val ratingView: TextView
        val fourKBadge: ImageView
        val cardView: LinearLayout

        init {
            cardView = itemView.findViewById(R.id.card_view)
            poster = itemView.findViewById(R.id.main_image)
            ratingView = itemView.findViewById(R.id.item_movie_rating)
            titleView = itemView.findViewById(R.id.primary_text)
            fourKBadge = itemView.findViewById(R.id.item_movie_4k)
        }
    }
}
