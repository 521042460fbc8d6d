/*
 * Shows the details page of one movie on a leanback TV screen. onCreate() starts an asynchronous
 * load of all movies, and the success callback picks the movie whose filmID equals the integer
 * extra "id" of the activity's intent. From that movie it builds a presenter selector, a rows
 * adapter and a single DetailsOverviewRow with its actions, poster and background. The poster
 * bitmap reaches the row through PosterCallback, and the big poster goes to the shared
 * BackgroundManager, which onStop() releases and onResume() fills again from the stored movie.
 * PosterPresenter draws the row's image as a fixed-size logo.
 */
package ru.welbero.kinotrend.ui.tv

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v17.leanback.app.BackgroundManager
import android.support.v17.leanback.app.DetailsSupportFragment
import android.support.v17.leanback.widget.Action
import android.support.v17.leanback.widget.ArrayObjectAdapter
import android.support.v17.leanback.widget.ClassPresenterSelector
import android.support.v17.leanback.widget.DetailsOverviewLogoPresenter
import android.support.v17.leanback.widget.DetailsOverviewRow
import android.support.v17.leanback.widget.FullWidthDetailsOverviewRowPresenter
import android.support.v17.leanback.widget.ItemAlignmentFacet
import android.support.v17.leanback.widget.ListRow
import android.support.v17.leanback.widget.ListRowPresenter
import android.support.v17.leanback.widget.Presenter
import android.support.v17.leanback.widget.SparseArrayObjectAdapter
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
import ru.welbero.kinotrend.model.Movies
import ru.welbero.numolegen.R

class VideoDetailsFragment : DetailsSupportFragment() {
    /**
     * Stays null until the matching movie arrives; it then becomes both this fragment's mAdapter
     * and the rows fragment's adapter, and the overview row is added to it.
     */
    var rowsAdapter: ArrayObjectAdapter? = null
    var presenterSelector: ClassPresenterSelector? = null
    var backgroundManager: BackgroundManager? = null
    lateinit var displayMetrics: DisplayMetrics
    lateinit var preferences: SharedPreferences
    /**
     * Holds the movie whose filmID matched the intent's "id" extra; while it is null, onResume()
     * requests no background.
     */
    var movie: Movies? = null
    val loaderId: Int
        get() = 1

    /**
     * Starts an asynchronous load of posterUrl and puts the delivered bitmap on the background
     * manager. It returns true once the request is issued, not once the image is shown, and false
     * only if creating the loader or starting the request throws, as when the fragment has no
     * context. Exceptions inside the bitmap callback are printed there and never reach the caller.
     */
    fun loadBackgroundImage(posterUrl: String): Boolean {
        return try {
            val imageLoader = ImageLoader(this.context!!)
            imageLoader.loadImage(posterUrl, ImageCallback(imageLoader) { bitmap ->
                try {
                    // If the background manager is absent when the bitmap arrives, the bitmap is
                    // dropped.
                    this.backgroundManager?.setBitmap(bitmap)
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
        this.backgroundManager = BackgroundManager.getInstance(activity!!)
        // The manager is attached to the window's decor view, so bitmaps set on it later draw
        // behind the whole activity.
        this.backgroundManager!!.attachToView(activity!!.window.decorView)
        resources.getDrawable(R.drawable.default_background, null)
        this.displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(this.displayMetrics)
        // The rows are built inside this callback after the movies arrive, so until then the
        // fragment has no adapter; a failed load is told in a toast. A fragment detached by then
        // does nothing.
        AsyncTaskRunner.loadMovies({ result ->
            if (activity == null) return@loadMovies Unit
            // Every movie except the one whose filmID equals the intent's "id" extra is skipped,
            // and the break at the end stops at the first match. With duplicate IDs only the first
            // is shown, and with no match nothing is built.
            for (movies in result) {
                if (movies.filmID != activity!!.intent.extras!!.getInt("id")) {
                    continue
                }
                this.movie = movies
                val presenter = DetailsScrollPresenter(DetailsWidget(), PosterPresenter())
                // The overview row is drawn in the colorPrimaryTr colour, starts in the small
                // state and takes no part in the entrance transition.
                presenter.mBackgroundColor = ContextCompat.getColor(activity!!, R.color.colorPrimaryTr)
                presenter.mBackgroundColorSet = true
                presenter.mInitialState = FullWidthDetailsOverviewRowPresenter.STATE_SMALL
                presenter.mParticipatingEntranceTransition = false
                this.mStateMachine.fireEvent(this.EVT_PREPARE_ENTRANCE)
                DetailsOverviewRow(this.movie)
                // Action clicks on the overview row go to a DetailsActionListener that is given
                // this fragment.
                presenter.mActionClickedListener = DetailsActionListener(this)
                this.presenterSelector = ClassPresenterSelector()
                // The adapter picks a presenter by item class: DetailsOverviewRow items get the
                // scroll presenter and ListRow items a plain ListRowPresenter.
                this.presenterSelector!!.addClassPresenter(DetailsOverviewRow::class.java, presenter)
                this.presenterSelector!!.addClassPresenter(ListRow::class.java, ListRowPresenter())
                this.rowsAdapter = ArrayObjectAdapter(this.presenterSelector!!)
                this.mAdapter = this.rowsAdapter
                // Align the details frame and the description for every overview row presenter
                val presenters = this.rowsAdapter!!.mPresenterSelector.getPresenters()
                if (presenters != null) {
                    for (index in presenters.indices) {
                        val rowPresenter = presenters[index]
                        if (rowPresenter is FullWidthDetailsOverviewRowPresenter) {
                            val detailsOverviewRowPresenter = rowPresenter
                            val alignmentFacet = ItemAlignmentFacet()
                            val actionsAlignment = ItemAlignmentFacet.ItemAlignmentDef()
                            actionsAlignment.mViewId = R.id.details_frame
                            // The negative offsets lift the details frame by the leanback
                            // alignment dimensions, and the 0% offset percent measures the
                            // position from the frame's top. The second def applies when the
                            // description view holds focus.
                            actionsAlignment.mOffset = -this.resources.getDimensionPixelSize(R.dimen.lb_details_v2_align_pos_for_actions)
                            actionsAlignment.setItemAlignmentOffsetPercent(0.0f)
                            val descriptionAlignment = ItemAlignmentFacet.ItemAlignmentDef()
                            descriptionAlignment.mViewId = R.id.details_frame
                            descriptionAlignment.mFocusViewId = R.id.details_overview_description
                            descriptionAlignment.mOffset = -this.resources.getDimensionPixelSize(R.dimen.lb_details_v2_align_pos_for_description)
                            descriptionAlignment.setItemAlignmentOffsetPercent(0.0f)
                            alignmentFacet.mAlignmentDefs = arrayOf(actionsAlignment, descriptionAlignment)
                            // The map of facet objects is created on first use, and a later
                            // ItemAlignmentFacet entry replaces any earlier one for that presenter.
                            if (detailsOverviewRowPresenter.mFacets == null) {
                                detailsOverviewRowPresenter.mFacets = HashMap()
                            }
                            detailsOverviewRowPresenter.mFacets[ItemAlignmentFacet::class.java] = alignmentFacet
                        }
                    }
                } else {
                    Log.e("DetailsSupportFragment", "PresenterSelector.getPresenters() not implemented")
                }
                val rowsFragment = this.mRowsSupportFragment
                // The adapter is pushed to the rows fragment, and updateAdapter() is called, only
                // when it exists and holds a different adapter, which avoids a needless reload.
                if (rowsFragment != null && rowsFragment.mAdapter != this.rowsAdapter) {
                    rowsFragment.mAdapter = this.rowsAdapter
                    rowsFragment.updateAdapter()
                }
                // This fresh row is the one added to the adapter, and PosterCallback receives the
                // same row, so the loaded poster lands on the visible row.
                val detailsOverviewRow = DetailsOverviewRow(this.movie)
                ImageLoader(this.context!!).loadImage(
                    this.movie!!.posterURL,
                    PosterCallback(
                        this,
                        detailsOverviewRow
                    )
                )
                val actionsAdapter = SparseArrayObjectAdapter()
                // Keys set the display order, with torrent at key 1 and trailer at key 2. The ids
                // are what a click carries: 2 for torrent and 1 for trailer.
                actionsAdapter.set(1, Action(2, this.getString(R.string.torrent)))
                // The trailer button is added only when trailerYoutube contains a non-whitespace
                // character; an empty or blank value leaves only the torrent button.
                if (this.movie!!.trailerYoutube.isNotBlank()) {
                    actionsAdapter.set(
                        2,
                        Action(1, this.getString(R.string.trailer))
                    )
                }
                // Attach the actions adapter to the row and notify the row listeners
                if (actionsAdapter !== detailsOverviewRow.mActionsAdapter) {
                    detailsOverviewRow.mActionsAdapter = actionsAdapter
                    // When the new adapter has no presenter selector of its own, the row's
                    // default action presenter is handed to it before the listeners redraw.
                    if (actionsAdapter.mPresenterSelector == null) {
                        actionsAdapter.setPresenterSelector(detailsOverviewRow.mDefaultActionPresenter)
                    }
                    if (detailsOverviewRow.mListeners != null) {
                        var listenerIndex = 0
                        // The index advances only past live listeners. A cleared weak reference is
                        // removed in place, so the next entry slides into the same index: with
                        // [alive, cleared, alive], the loop calls the first, removes the second,
                        // then calls the third at index 1.
                        while (listenerIndex < detailsOverviewRow.mListeners.size) {
                            val listener = detailsOverviewRow.mListeners[listenerIndex].get()
                            if (listener == null) {
                                detailsOverviewRow.mListeners.removeAt(listenerIndex)
                                continue
                            }
                            listener.onActionsAdapterChanged(detailsOverviewRow)
                            listenerIndex++
                        }
                    }
                }
                this.rowsAdapter!!.add(detailsOverviewRow)
                if (this.movie != null) {
                    // The big poster is requested right after the row is added, so the background
                    // and the details appear from the same callback.
                    this.loadBackgroundImage(this.movie!!.bigPosterURL)
                }
                break
            }
        }, { activity?.let { Toast.makeText(it, R.string.error_connect, Toast.LENGTH_LONG).show() } })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Title view animation is enabled again on each resume; with no title view adapter,
        // nothing happens.
        val presenter = this.mTitleViewAdapter
        presenter?.setAnimationEnabled(true)
        // After a stop has released the background manager, the stored movie's big poster is
        // requested again. Before the first load finishes, movie is null and nothing is requested.
        if (this.movie != null) {
            this.loadBackgroundImage(this.movie!!.bigPosterURL)
        }
    }

    override fun onStop() {
        // The background manager is released whenever the fragment stops, and onResume() requests the big
        // poster again on its next start.
        backgroundManager!!.release()
        super.onStop()
    }

    class PosterPresenter : DetailsOverviewLogoPresenter() {
        /**
         * Each logo view is inflated from the leanback logo layout and fixed at detail_thumb_width
         * by detail_thumb_height pixels. FIT_CENTER keeps the poster's aspect ratio inside that
         * box.
         */
        override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
            val logoView = LayoutInflater.from(parent.context)
                .inflate(R.layout.lb_fullwidth_details_overview_logo, parent, false) as ImageView
            val width = parent.resources.getDimensionPixelSize(R.dimen.detail_thumb_width)
            val height = parent.resources.getDimensionPixelSize(R.dimen.detail_thumb_height)
            logoView.layoutParams = ViewGroup.MarginLayoutParams(width, height)
            logoView.scaleType = ImageView.ScaleType.FIT_CENTER
            return PosterViewHolder(logoView)
        }

        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
            val row = item as DetailsOverviewRow
            val imageView = viewHolder.view as ImageView
            // The row's current drawable is set even when it is null, so binding before the poster
            // arrives leaves the view empty until a later rebind.
            imageView.setImageDrawable(row.mImageDrawable)
            val posterHolder = viewHolder as PosterViewHolder
            // When the row has an image, the parent presenter lays out the overview frame and the
            // logo again after the poster drawable is set.
            if (isBoundToImage(posterHolder, row)) {
                val parentPresenter = posterHolder.mParentPresenter
                val parentViewHolder = posterHolder.mParentViewHolder
                parentPresenter.onLayoutOverviewFrame(parentViewHolder, parentViewHolder.mState, true)
                parentPresenter.onLayoutLogo(parentViewHolder, parentViewHolder.mState, true)
            }
        }

        /**
         * Adds nothing to the leanback holder; onBindViewHolder casts to this type.
         */
        class PosterViewHolder(view: View) : DetailsOverviewLogoPresenter.ViewHolder(view)
    }
}
