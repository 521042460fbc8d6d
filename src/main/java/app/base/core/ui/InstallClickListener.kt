package app.base.core.ui

import android.content.DialogInterface
import ru.welbero.kinotrend.model.Upd
import ru.welbero.kinotrend.ui.SplashActivity

/**
 * The update dialog's install button: starts downloading the new APK.
 */
class InstallClickListener(private val activity: SplashActivity, private val upd: Upd) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        SplashActivity.startUpdateDownload(activity, upd.download_url, upd.short_version)
    }
}
