/*
 * Runs the app's launch flow. It deletes a leftover 2.1.5 APK from Downloads, clears saved filters
 * if saving is off, then reveals one of three panels chosen by preferences. On first run a terms
 * dialog must be accepted before the device-mode chooser appears. Once a device mode is stored, it
 * checks for an update on a new thread and either offers the new version or moves on through
 * openNextScreen. The companion helpers take the activity and rely on onCreate having set the
 * content view and preferences.
 */
package ru.welbero.kinotrend.ui

import android.app.DownloadManager
import android.app.DownloadManager.Request
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.tv.repository.AsyncTaskRunner
import app.tv.repository.UpdateCheckTask
import app.base.core.ui.DenyClickListener
import app.base.core.ui.DownloadCompleteReceiver
import app.base.core.ui.InstallClickListener
import app.base.core.ui.LegacyDownloadReceiver
import java.io.File
import kotlin.concurrent.thread
import ru.welbero.kinotrend.model.Upd
import ru.welbero.kinotrend.ui.mobile.MainActivity
import ru.welbero.kinotrend.ui.tv.VerticalGridActivity
import ru.welbero.numolegen.R

class SplashActivity : AppCompatActivity() {

    /**
     * When true, onResume starts a fresh SplashActivity and finishes this one, so the whole launch
     * flow runs again.
     */
    var restartOnResume = false

    /**
     * Assigned in onCreate and read with !! here and in openNextScreen, so those reads must come
     * after onCreate has assigned it.
     */
    var preferences: SharedPreferences? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.setFlags(flags, flags)
        setContentView(R.layout.activity_splash)
        // This matches the KinoTrend-<version>.apk name and Downloads folder that
        // startUpdateDownload uses.
        val oldApkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .toString() + "/KinoTrend-2.1.5.apk"
        // File.delete reports a missing file by returning false. The catch only handles thrown
        // errors, which are printed and ignored.
        try {
            val oldFile = File(oldApkPath)
            oldFile.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val splashContent = findViewById<LinearLayout>(R.id.splash_content)
        val sortContent = findViewById<LinearLayout>(R.id.sort_content)
        val splashUpd = findViewById<RelativeLayout>(R.id.splash_upd)
        // All three panels start hidden. The branches below reveal the chooser after the terms are
        // accepted, the chooser directly, or the update panel.
        splashUpd.visibility = View.GONE
        sortContent.visibility = View.GONE
        splashContent.visibility = View.GONE
        val splashTv = findViewById<LinearLayout>(R.id.splash_tv)
        val splashMobile = findViewById<LinearLayout>(R.id.splash_mobile)
        val sortDate = findViewById<LinearLayout>(R.id.sort_by_date)
        val sortRating = findViewById<LinearLayout>(R.id.sort_by_rating)
        splashTv.isFocusable = true
        splashMobile.isFocusable = true
        sortDate.isFocusable = true
        sortRating.isFocusable = true
        // Each tile starts shrunk to 0.9 around its bottom centre, the state FocusListener leaves
        // an unfocused tile in. That way the first focus grows a tile from 0.9 to 1.0 smoothly.
        // Each view gets its own animation object.
        val scaleAnimation = ScaleAnimation(
                1.0f, 0.9f,
                1.0f, 0.9f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 1f)
        scaleAnimation.fillAfter = true
        scaleAnimation.duration = 100
        splashTv.startAnimation(scaleAnimation)
        val scaleAnimation1 = ScaleAnimation(
                1.0f, 0.9f,
                1.0f, 0.9f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 1f)
        scaleAnimation1.fillAfter = true
        scaleAnimation1.duration = 100
        splashMobile.startAnimation(scaleAnimation1)
        val scaleAnimation2 = ScaleAnimation(
                1.0f, 0.9f,
                1.0f, 0.9f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 1f)
        scaleAnimation2.fillAfter = true
        scaleAnimation2.duration = 100
        sortDate.startAnimation(scaleAnimation2)
        val scaleAnimation3 = ScaleAnimation(
                1.0f, 0.9f,
                1.0f, 0.9f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 1f)
        scaleAnimation3.fillAfter = true
        scaleAnimation3.duration = 100
        sortRating.startAnimation(scaleAnimation3)
        splashTv.onFocusChangeListener = FocusListener(0, this)
        splashMobile.onFocusChangeListener = FocusListener(1, this)
        sortDate.onFocusChangeListener = FocusListener(2, this)
        sortRating.onFocusChangeListener = FocusListener(3, this)
        // Both mode tiles get the chooser and sort panels; mode 0 is the TV tile and 1 the mobile
        // tile, while sort 0 is date and 1 is rating.
        splashTv.setOnClickListener(ModeClickListener(0, this, splashContent, sortContent))
        splashMobile.setOnClickListener(ModeClickListener(1, this, splashContent, sortContent))
        sortDate.setOnClickListener(SortClickListener(0, this))
        sortRating.setOnClickListener(SortClickListener(1, this))
        // filter_save defaults to true, so filters are cleared only when saving is turned off.
        // Then every launch resets country, genre and quality to empty and filter_r to "0". An
        // empty quality makes TorrentDetailsActivity list every torrent.
        if (!preferences!!.getBoolean("filter_save", true)) {
            val editor = preferences!!.edit()
            editor.putString("filter_country", "")
            editor.putString("filter_genre", "")
            editor.putString("filter_quality", "")
            editor.putString("filter_r", "0")
            editor.apply()
        }
        // RESPONS
        if (!preferences!!.getBoolean("flag_respons", false)) {
            // The dialog can't be cancelled, so it is left only by accepting or denying. Accepting
            // stores flag_respons, so the dialog never returns, and reveals the chooser; denying
            // closes the activity.
            val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert)
            builder.setCancelable(false)
                    .setTitle(getString(R.string.terms_of_use))
                    .setMessage(getString(R.string.splash_respons))
                    .setPositiveButton(getString(R.string.accept)) { _, _ ->
                        val editor2 = preferences!!.edit()
                        editor2.putBoolean("flag_respons", true)
                        editor2.apply()
                        splashContent.visibility = View.VISIBLE
                        // Storage permission is requested, with request code 1, only after
                        // acceptance and only if it is not already granted.
                        if (ContextCompat.checkSelfPermission(
                                        this,
                                        "android.permission.WRITE_EXTERNAL_STORAGE"
                                ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ActivityCompat.requestPermissions(
                                    this,
                                    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 1
                            )
                        }
                    }
                    .setNegativeButton(getString(R.string.deny)) { _, _ -> finish() }.show()
            // END RESPONS
        } else {
            // mode
            if (!preferences!!.getBoolean("flag_device", false)) {
                splashContent.visibility = View.VISIBLE
            } else { // update check
                splashUpd.visibility = View.VISIBLE
                val filterOptions = AsyncTaskRunner
                // UpdateCheckTask runs on a new thread with two callbacks: one receives the Upd
                // record, the other any Exception.
                thread(block = UpdateCheckTask({ upd: Upd ->
                    if (upd.short_version != "2.1.5" || upd.version.toInt() > 215) {
                        // dialog UPDATE
                        splashUpd.visibility = View.GONE
                        // Reached when short_version differs from "2.1.5" or version parses above
                        // 215. For example, "2.1.6" with any version, or "2.1.5" with "216", shows
                        // this dialog. "2.1.5" with "215" goes straight to openNextScreen.
                        val adb = AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert)
                        adb.setCancelable(false)
                                .setTitle(getString(R.string.new_version))
                                .setMessage(upd.release_notes)
                                .setPositiveButton(getString(R.string.install), InstallClickListener(this, upd))
                        // With forced_install there is no deny button, and the dialog can't be
                        // cancelled, so install is the only choice.
                        if (!upd.forced_install) adb.setNegativeButton(getString(R.string.deny), DenyClickListener(this))
                        adb.show()
                    } else {
                        openNextScreen(this)
                    }
                }) { e: Exception -> // error
                    e.printStackTrace()
                    // A failed check doesn't block startup: the next screen opens as if there were
                    // no update.
                    openNextScreen(this)
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (restartOnResume) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun startUpdateDownload(activity: SplashActivity, url: String, versionName: String) {
            val content = activity.findViewById<LinearLayout>(R.id.splash_content)
            content.visibility = View.GONE
            val upd = activity.findViewById<RelativeLayout>(R.id.splash_upd)
            upd.visibility = View.VISIBLE
            val apkFileName = "KinoTrend-$versionName.apk"
            val filepath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
            ).toString() + "/"
            val destination = Uri.parse(
                    "file://" +
                            filepath + apkFileName
            )
            val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val request = Request(Uri.parse(url))
            request.setTitle(apkFileName)
            val onComplete: BroadcastReceiver
            val intentFilter: IntentFilter
            // From Android N on, the request sets no destination, so DownloadManager chooses the
            // location and DownloadCompleteReceiver handles completion. Below N the file goes to
            // the public Downloads folder as a file URI, which LegacyDownloadReceiver is given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                manager.enqueue(request)
                onComplete = DownloadCompleteReceiver(activity)
                intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            } else {
                request.setDestinationUri(destination)
                manager.enqueue(request)
                onComplete = LegacyDownloadReceiver(activity, destination)
                intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            }
            activity.registerReceiver(onComplete, intentFilter)
        }

        @JvmStatic
        fun openNextScreen(activity: SplashActivity) {
            val tvMode = activity.preferences!!.getBoolean("device_tv", false)
            val openIntent: Intent = if (tvMode) Intent(activity, VerticalGridActivity::class.java) else Intent(activity, MainActivity::class.java)
            activity.startActivity(openIntent)
            activity.finish()
        }
    }
}
