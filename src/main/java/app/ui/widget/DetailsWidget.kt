package app.ui.widget

/** The description part of the TV film details. */
class DetailsWidget : DetailsDescriptionPresenter()
