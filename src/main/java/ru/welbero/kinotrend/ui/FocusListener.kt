/*
 * Gives focusable tiles a grow-on-focus effect. On gaining focus a view scales from 90% to full
 * size and gets the bg_rec background. On losing focus it shrinks back to 90% and gets bg_tr. The
 * constructor's type picks a branch, but the branches for types 0 to 3 run the same animation and
 * backgrounds, and any other type throws NullPointerException when focus changes.
 */
package ru.welbero.kinotrend.ui

import android.app.Activity
import android.view.View
import android.view.animation.ScaleAnimation
import ru.welbero.numolegen.R

/**
 * SplashActivity attaches one instance to each of its four tiles, with types 0 to 3. The activity
 * is used only to load the two background drawables.
 */
class FocusListener(private val type: Int, private val activity: Activity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (type) {
            // SplashActivity gives type 0 to the TV-mode tile.
            0 -> {
                if (hasFocus) {
                    // The pivot is half the width and the full height of the view, so the view
                    // grows around its bottom centre. For example, a 300 by 200 pixel view at 0.9
                    // is 270 by 180: 15 pixels come off each side and the bottom edge stays fixed
                    // while the top drops 20 pixels.
                    val scaleAnimation = ScaleAnimation(
                            0.9f, 1.0f,
                            0.9f, 1.0f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 1f)
                    // fillAfter keeps the final scale once the 100 ms animation ends. Without it
                    // the view would snap back to its full layout size.
                    scaleAnimation.fillAfter = true
                    scaleAnimation.duration = 100
                    view.startAnimation(scaleAnimation)
                    view.background = activity.getDrawable(R.drawable.bg_rec)
                } else {
                    // This reverses the focus animation and ends at 0.9, the same resting scale
                    // SplashActivity applies to its tiles at start, so an unfocused tile keeps one
                    // steady size.
                    val scaleAnimation = ScaleAnimation(
                            1.0f, 0.9f,
                            1.0f, 0.9f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 1f)
                    scaleAnimation.fillAfter = true
                    scaleAnimation.duration = 100
                    view.startAnimation(scaleAnimation)
                    view.background = activity.getDrawable(R.drawable.bg_tr)
                }
            }
            // Same animation and backgrounds as type 0; SplashActivity gives this type to the
            // mobile-mode tile.
            1 -> {
                if (hasFocus) {
                    val scaleAnimation = ScaleAnimation(
                            0.9f, 1.0f,
                            0.9f, 1.0f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 1f)
                    scaleAnimation.fillAfter = true
                    scaleAnimation.duration = 100
                    view.startAnimation(scaleAnimation)
                    view.background = activity.getDrawable(R.drawable.bg_rec)
                } else {
                    val scaleAnimation = ScaleAnimation(
                            1.0f, 0.9f,
                            1.0f, 0.9f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 1f)
                    scaleAnimation.fillAfter = true
                    scaleAnimation.duration = 100
                    view.startAnimation(scaleAnimation)
                    view.background = activity.getDrawable(R.drawable.bg_tr)
                }
            }
            // Same as type 0; used for the sort-by-date tile.
            2 -> {
                if (hasFocus) {
                    val scaleAnimation = ScaleAnimation(
                            0.9f, 1.0f,
                            0.9f, 1.0f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 1f)
                    scaleAnimation.fillAfter = true
                    scaleAnimation.duration = 100
                    view.startAnimation(scaleAnimation)
                    view.background = activity.getDrawable(R.drawable.bg_rec)
                } else {
                    val scaleAnimation = ScaleAnimation(
                            1.0f, 0.9f,
                            1.0f, 0.9f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 1f)
                    scaleAnimation.fillAfter = true
                    scaleAnimation.duration = 100
                    view.startAnimation(scaleAnimation)
                    view.background = activity.getDrawable(R.drawable.bg_tr)
                }
            }
            // Same as type 0; used for the sort-by-rating tile.
            3 -> {
                if (hasFocus) {
                    val scaleAnimation = ScaleAnimation(
                            0.9f, 1.0f,
                            0.9f, 1.0f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 1f)
                    scaleAnimation.fillAfter = true
                    scaleAnimation.duration = 100
                    view.startAnimation(scaleAnimation)
                    view.background = activity.getDrawable(R.drawable.bg_rec)
                } else {
                    val scaleAnimation = ScaleAnimation(
                            1.0f, 0.9f,
                            1.0f, 0.9f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 1f)
                    scaleAnimation.fillAfter = true
                    scaleAnimation.duration = 100
                    view.startAnimation(scaleAnimation)
                    view.background = activity.getDrawable(R.drawable.bg_tr)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
