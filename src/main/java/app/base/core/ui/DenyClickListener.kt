package app.base.core.ui

import android.content.DialogInterface
import ru.welbero.kinotrend.ui.SplashActivity

/**
 * The update dialog's deny button: goes on to the next screen.
 */
class DenyClickListener(private val activity: SplashActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        SplashActivity.openNextScreen(activity)
    }
}
