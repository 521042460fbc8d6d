package ru.welbero.kinotrend.ui.tv

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import app.cache.ImageCallback
import app.cache.ImageLoader
import app.tv.repository.AsyncTaskRunner
import app.tv.filter.DetailsActionListener
import app.tv.filter.DetailsScrollPresenter
import app.tv.filter.PosterCallback
import app.ui.widget.DetailsWidget
import i.b.j.a.n.b
import i.b.j.a.n.h
import i.b.j.a.s.a
import i.b.j.a.s.b0
import i.b.j.a.s.c
import i.b.j.a.s.f0
import i.b.j.a.s.g0
import i.b.j.a.s.h1
import i.b.j.a.s.j_2
import i.b.j.a.s.k_2
import i.b.j.a.s.l_2
import i.b.j.a.s.r
import i.b.j.a.s.t0
import ru.welbero.kinotrend.model.Movies
import ru.welbero.numolegen.R

class VideoDetailsFragment : h() {
    var rowsAdapter: c? = null
    var presenterSelector: j_2? = null
    var backgroundManager: b? = null
    lateinit var displayMetrics: DisplayMetrics
    lateinit var preferences: SharedPreferences
    var movie: Movies? = null
    val loaderId: Int
        get() = 1

    fun loadBackgroundImage(posterUrl: String): Boolean {
        // Returns false only when starting the load throws; a failure while applying the bitmap
        // later is logged inside the callback and does not change the result.
        return try {
            val imageLoader = ImageLoader(this.context!!)
            imageLoader.loadImage(posterUrl, ImageCallback(imageLoader) { bitmap ->
                try {
                    this.backgroundManager?.f(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context)!!
        this.backgroundManager = b.b(activity!!)
        this.backgroundManager!!.c(activity!!.window.decorView)
        resources.getDrawable(R.drawable.default_background, null)
        this.displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(this.displayMetrics)
        // The rows are built inside this callback after the movies arrive, so until then the
        // fragment has no adapter; a failed load is told in a toast. A fragment detached by then
        // does nothing.
        AsyncTaskRunner.loadMovies({ result ->
            if (activity == null) return@loadMovies Unit
            for (movies in result) {
                // Only the movie whose filmID equals the "id" int extra of the hosting activity's
                // intent is shown; if none matches, the loop ends without building any rows.
                if (movies.filmID != activity!!.intent.extras!!.getInt("id")) {
                    continue
                }
                this.movie = movies
                val presenter = DetailsScrollPresenter(DetailsWidget(), PosterPresenter())
                presenter.j = ContextCompat.getColor(activity!!, R.color.colorPrimaryTr)
                presenter.l = true
                presenter.f_3 = 2
                presenter.m = false
                this.s0.d(this.o0)
                l_2(this.movie)
                presenter.i_3 = DetailsActionListener(this)
                this.presenterSelector = j_2()
                this.presenterSelector!!.a(l_2::class.java, presenter)
                this.presenterSelector!!.a(f0::class.java, g0())
                this.rowsAdapter = c(this.presenterSelector!!)
                this.O0 = this.rowsAdapter
                // Align the details frame and the description for every overview row presenter
                val presenters = this.rowsAdapter!!.b.b()
                if (presenters != null) {
                    for (index in presenters.indices) {
                        val presenter3 = presenters[index]
                        if (presenter3 is r) {
                            val detailsOverviewRowPresenter = presenter3
                            val bVar = b0()
                            val actionsAlignment = b0.a()
                            actionsAlignment.a = R.id.details_frame
                            // The offsets are negated pixel sizes from dimension resources, so the
                            // actions and the description sit that far above the top of the
                            // details frame.
                            actionsAlignment.c = -this.resources.getDimensionPixelSize(R.dimen.lb_details_v2_align_pos_for_actions)
                            actionsAlignment.a(0.0f)
                            val descriptionAlignment = b0.a()
                            descriptionAlignment.a = R.id.details_frame
                            descriptionAlignment.b = R.id.details_overview_description
                            descriptionAlignment.c = -this.resources.getDimensionPixelSize(R.dimen.lb_details_v2_align_pos_for_description)
                            descriptionAlignment.a(0.0f)
                            bVar.a = arrayOf(actionsAlignment, descriptionAlignment)
                            // The map of facet objects is created on first use, and a later b0
                            // entry replaces any earlier one for that presenter.
                            if (detailsOverviewRowPresenter.b_3 == null) {
                                detailsOverviewRowPresenter.b_3 = HashMap()
                            }
                            detailsOverviewRowPresenter.b_3[b0::class.java] = bVar
                        }
                    }
                } else {
                    Log.e("DetailsSupportFragment", "PresenterSelector.getPresenters() not implemented")
                }
                val fVar = this.N0
                // The adapter is pushed to N0 and x0() is called only when N0 exists and holds a
                // different adapter, which avoids a needless reload.
                if (fVar != null && fVar.Z != this.rowsAdapter) {
                    fVar.Z = this.rowsAdapter
                    fVar.x0()
                }
                val detailsOverviewRow = l_2(this.movie)
                ImageLoader(this.context!!).loadImage(
                    this.movie!!.posterURL,
                    PosterCallback(
                        this,
                        detailsOverviewRow
                    )
                )
                val actionsAdapter = h1()
                actionsAdapter.d(1, a(2, this.getString(R.string.torrent)))
                // The trailer action with id 1 is added only for a non-blank trailerYoutube value,
                // while the torrent action with id 2 is always present.
                if (this.movie!!.trailerYoutube.isNotBlank()) {
                    actionsAdapter.d(
                        2,
                        a(1, this.getString(R.string.trailer))
                    )
                }
                // Attach the actions adapter to the row and notify the row listeners
                if (actionsAdapter !== detailsOverviewRow.f) {
                    detailsOverviewRow.f = actionsAdapter
                    // When the new adapter has no presenter selector of its own, the row's
                    // selector in e is handed to it before the listeners redraw.
                    if (actionsAdapter.b == null) {
                        actionsAdapter.b(detailsOverviewRow.e)
                    }
                    if (detailsOverviewRow.d != null) {
                        var listenerIndex = 0
                        // The listeners are held weakly; a cleared reference is removed in place
                        // without advancing the index, so the next entry shifts into the same slot
                        // and is not skipped.
                        while (listenerIndex < detailsOverviewRow.d.size) {
                            val listener = detailsOverviewRow.d[listenerIndex].get()
                            if (listener == null) {
                                detailsOverviewRow.d.removeAt(listenerIndex)
                                continue
                            }
                            listener.a(detailsOverviewRow)
                            listenerIndex++
                        }
                    }
                }
                this.rowsAdapter!!.d(detailsOverviewRow)
                if (this.movie != null) {
                    this.loadBackgroundImage(this.movie!!.bigPosterURL)
                }
                // Stop after the first match so a duplicate filmID never adds a second overview
                // row.
                break
            }
        }, { activity?.let { Toast.makeText(it, R.string.error_connect, Toast.LENGTH_LONG).show() } })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val presenter = this.c0
        presenter?.a(true)
        // movie stays null until the load has found a match, so resuming earlier does not request
        // a background.
        if (this.movie != null) {
            this.loadBackgroundImage(this.movie!!.bigPosterURL)
        }
    }

    override fun onStop() {
        // The background manager is released whenever the fragment stops, and onResume() requests the big
        // poster again on its next start.
        backgroundManager!!.d()
        super.onStop()
    }

    class PosterPresenter : k_2() {
        override fun d(parent: ViewGroup): t0.a {
            val logoView = LayoutInflater.from(parent.context)
                .inflate(R.layout.lb_fullwidth_details_overview_logo, parent, false) as ImageView
            val width = parent.resources.getDimensionPixelSize(R.dimen.detail_thumb_width)
            val height = parent.resources.getDimensionPixelSize(R.dimen.detail_thumb_height)
            // The poster view uses the fixed thumbnail size from dimension resources, and
            // FIT_CENTER scales the image into that box without cropping.
            logoView.layoutParams = ViewGroup.MarginLayoutParams(width, height)
            logoView.scaleType = ImageView.ScaleType.FIT_CENTER
            return PosterViewHolder(logoView)
        }

        override fun c(viewHolder: t0.a, item: Any) {
            val row = item as l_2
            val imageView = viewHolder.b as ImageView
            imageView.setImageDrawable(row.c)
            val posterHolder = viewHolder as PosterViewHolder
            // When h(row) holds, z and y are called on the parent presenter so the overview layout
            // is recomputed after the poster drawable is set.
            if (h(row)) {
                val parentPresenter = posterHolder.c
                val parentViewHolder = posterHolder.d
                parentPresenter.z(parentViewHolder, parentViewHolder.x, true)
                parentPresenter.y(parentViewHolder, parentViewHolder.x, true)
            }
        }

        class PosterViewHolder(view: View) : k_2.a(view)
    }
}
