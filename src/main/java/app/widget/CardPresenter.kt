package app.widget

import android.content.Context
import app.ui.widget.CustomVideoCard
import app.ui.widget.MovieCardPresenter

/** The film card presenter of the TV grid and search results. */
class CardPresenter(context: Context) : MovieCardPresenter<CustomVideoCard>(context)
