/*
 * Shows the torrents of one movie as list rows and can serialise that movie to JSON.
 * onBindViewHolder destructures each Torrent, reorders its date, builds a seeds/peers line and
 * picks the audio label and source icon. When the layout lacks the size or info view, it folds
 * that text into the name or description instead. Row scale follows the device_tv preference.
 * Focus, click and long-click listeners are rebuilt on every bind from this adapter, the position,
 * or the torrent's URL, name and magnet. toJson copies the movie into an Entity and returns Gson's
 * output.
 */
package app.torrent.adapter

import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.support.v4.text.HtmlCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import ru.welbero.kinotrend.model.Movies
import ru.welbero.kinotrend.model.Torrent
import ru.welbero.kinotrend.model.entity.Entity
import ru.welbero.kinotrend.model.entity.Genre
import ru.welbero.numolegen.R
import java.util.concurrent.TimeUnit

class TorrentAdapter(val movie: Movies?, torrents: List<Torrent>?) : RecyclerView.Adapter<TorrentAdapter.TorrentViewHolder>() {

    var torrents: List<Torrent>? = null

    var focusedPosition = -1// Keep track of focused position

    /**
     * The list is kept as given, null included, and getItemCount treats null as empty.
     */
    init {
        this.torrents = torrents
    }

    override fun getItemCount(): Int {
        return torrents?.size ?: 0
    }

    override fun onBindViewHolder(holder: TorrentViewHolder, position: Int) {
        val torrent = torrents!![position]
        // Destructuring is positional, so these ten names follow Torrent's component order.
        // Reordering its properties would shift values into the wrong names.
        var (baseURL, torrentURL, date, torrentName, typeOfAudio, magnet, size, seeds, peers, isShown) = torrent
        val context = holder.rootView.context
        holder.nameView.text = torrentName
        // yyyy-mm-dd -> dd.mm.yyyy
        if (date.contains("-")) {
            val dateParts = date.split("-")
            date = dateParts[2] + "." + dateParts[1] + "." + dateParts[0]
        }
        val info = "${context.getString(R.string.seeds)}: $seeds / ${context.getString(R.string.peers)}: $peers"

        //тип озвучки
        val dub: String
        // Any code other than "D" or "P" gets the audio_lic label.
        if (typeOfAudio == "D") {
            dub = context.getString(R.string.audio_dub)
        } else if (typeOfAudio == "P") {
            dub = context.getString(R.string.audio_pm)
        } else {
            dub = context.getString(R.string.audio_lic)
        }
        // The text is parsed as HTML so the audio label renders bold after the date.
        holder.descView.text = HtmlCompat.fromHtml("$date <b>$dub</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)

        // When findViewById found no size view, the size goes in brackets after the name.
        // Likewise, a missing info view puts the seeds/peers line after the description, separated
        // by " / ".
        if (holder.sizeView == null) {
            holder.nameView.text = "$torrentName [$size]"
        } else {
            holder.sizeView.text = size
        }

        if (holder.infoView == null) {
            holder.descView.text = "${holder.descView.text} / $info"
        } else {
            holder.infoView.text = info
        }

        // The source icon is picked by a case-insensitive substring of the base URL. Unknown
        // sources show none.
        if (baseURL.toLowerCase().contains("rutor")) {
            holder.icon.setImageDrawable(ContextCompat.getDrawable(holder.icon.context, R.drawable.rutor))
        } else if (baseURL.toLowerCase().contains("kinozal")) {
            holder.icon.setImageDrawable(ContextCompat.getDrawable(holder.icon.context, R.drawable.kinozal))
        } else {
            holder.icon.setImageDrawable(null)
        }

        var scaleValue = 0.9f//scale of element
        val settingsPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // device_tv shrinks rows to 0.8 instead of 0.9. The scale is set on every bind, so a
        // recycled row does not keep an earlier value.
        if (settingsPreferences.getBoolean("device_tv", false)) {
            scaleValue = 0.8f
        }

        holder.rootView.scaleX = scaleValue
        holder.rootView.scaleY = scaleValue
        holder.rootView.setOnFocusChangeListener(TorrentFocusListener(this, settingsPreferences, holder, position))
        holder.rootView.setOnClickListener(TorrentClickListener(this, torrentURL, torrentName))
        holder.rootView.setOnLongClickListener(TorrentLongClickListener(this, context, torrentName, torrentURL, magnet))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TorrentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_tor, parent, false)
        return TorrentViewHolder(view)
    }

    inner class TorrentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View
        val icon: ImageView
        val background: LinearLayout
        val nameView: TextView
        /**
         * These two are nullable because findViewById may find no such view. onBindViewHolder
         * checks both before use.
         */
        val sizeView: TextView?
        val descView: TextView
        val infoView: TextView?

        init {
            rootView = itemView.findViewById(R.id.mView)
            icon = itemView.findViewById(R.id.icon)
            background = itemView.findViewById(R.id.bgView)
            nameView = itemView.findViewById(R.id.name)
            sizeView = itemView.findViewById(R.id.size)
            descView = itemView.findViewById(R.id.desc)
            infoView = itemView.findViewById(R.id.info)
        }
    }

    fun toJson(curSource: String): String? = Companion.toJson(this, curSource)

    companion object {
        //преобразование данных фильма в json
        @JvmStatic
        fun toJson(adapter: TorrentAdapter, curSource: String): String? {
            // All fields start null, and each is filled only when the movie and that property are
            // non-null. So a null movie yields only media_type "movie", and Gson's default
            // settings leave null fields out of the output.
            val entry = Entity(null, null, null, null, null, null, null, null, null, null, null, null, null, null)
            adapter.movie?.posterURL?.let { entry.poster_path = it }
            adapter.movie?.bigPosterURL?.let { entry.backdrop_path = it }
            // curSource is appended to both titles, so "Title" with "src" becomes "Title / src".
            adapter.movie?.nameRU?.let { entry.title = it + " / " + curSource }
            adapter.movie?.nameOriginal?.let { entry.original_title = it + " / " + curSource }
            adapter.movie?.let { entry.vote_average = it.ratingFloat.toDouble() }
            entry.media_type = "movie"
            val genres = ArrayList<Genre>()
            adapter.movie?.genre?.let {
                // Each comma-separated part becomes a trimmed Genre with id 0, so "drama, comedy"
                // gives two genres.
                for (gen in it.split(",")) {
                    genres.add(Genre(0, gen.trim()))
                }
            }
            if (genres.isNotEmpty())
                entry.genres = genres
            // Countries are split and trimmed the same way into a list.
            adapter.movie?.country?.let { entry.origin_country = it.split(",").map { country -> country.trim() } }
            adapter.movie?.description?.let { entry.overview = it }
            adapter.movie?.let { entry.id = it.filmID }
            adapter.movie?.filmLength?.let {
                var length: Long = 0
                if (it.matches(Regex("\\d+:\\d+"))) {
                    val list = it.split(":")
                    // filmLength is read as "h:mm", so "1:45" gives (60 + 45) * 60 = 6300 s,
                    // stored as 6,300,000 ms; any other form gives 0.
                    val sec = (list[0].toInt() * 60 + list[1].toInt()) * 60
                    length = TimeUnit.SECONDS.toMillis(sec.toLong())
                }
                // runtime holds milliseconds in an Int, which covers lengths up to about 596
                // hours.
                entry.runtime = length.toInt()
            }
            adapter.movie?.let { entry.year = it.year.toString() }
            adapter.movie?.webURL?.let { entry.homepage = it }
            var json: String? = null
            // Serialisation failures are swallowed, and the caller sees them only as a null
            // return.
            try {
                json = Gson().toJson(entry)
            } catch (ignore: Exception) {
            }

            return json
        }
    }
}
