package app.base.core.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.welbero.kinotrend.ui.SplashActivity

/**
 * Before Android N: when the download ends, opens the installer of the destination file; coming
 * back restarts the splash screen.
 */
class LegacyDownloadReceiver(private val activity: SplashActivity, private val uri: Uri) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        activity.unregisterReceiver(this)
        activity.restartOnResume = true
        activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
