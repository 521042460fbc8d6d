/*
 * Drives SplashActivity through its first-run steps and its update check under Robolectric. start
 * seeds the two flags that decide which step shows. Each test then reads dialogs, views,
 * preferences and started intents. The update tests run the stub FileServer. They either let the
 * app reach it, or set JVM https proxy properties so a local TLS proxy drops the request or
 * answers with a chosen JSON body. check polls until the screen finishes or a dialog appears.
 * tearDown resets the static server flag, clears the proxy properties and closes the proxy socket,
 * so no test leaks state into the next.
 */
package ru.welbero.kinotrend.ui

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import app.base.core.ui.DownloadCompleteReceiver
import app.base.core.ui.LegacyDownloadReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.welbero.kinotrend.App
import ru.welbero.kinotrend.ui.mobile.MainActivity
import ru.welbero.kinotrend.ui.tv.VerticalGridActivity
import ru.welbero.numolegen.R
import stubs.server.FileServer
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SplashActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Set by proxy and closed in tearDown; it stays null in tests that use no proxy.
     */
    private var proxy: ServerSocket? = null
    /**
     * MIME type that the install intent must carry for a package archive.
     */
    private val apk = "application/vnd.android.package-archive"

    @After
    fun tearDown() {
        // FileServer's flag is static, so without this reset the next test would also be offered
        // an update.
        FileServer.newVersion = false
        // Without clearing these, later HTTPS requests in the same JVM would still be sent to a
        // closed proxy port.
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
        proxy?.close()
    }

    /**
     * Runs every task queued on the main looper, so posted callbacks and delivered broadcasts take
     * effect before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(respons: Boolean, device: Boolean = false): ActivityController<SplashActivity> {
        // commit writes synchronously, so the values are in place before setup lets the activity
        // read them. respons false shows the terms dialog, respons true with device false shows
        // the mode choice, and both true go on to the update check.
        prefs.edit().putBoolean("flag_respons", respons).putBoolean("flag_device", device).commit()
        return Robolectric.buildActivity(SplashActivity::class.java).setup()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Clicks a button of the most recent dialog, then drains the main looper so the click's
     * effects can be asserted.
     */
    private fun click(which: Int) = dialog().getButton(which).performClick().also { idle() }

    private fun visible(a: SplashActivity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    private fun next(a: SplashActivity) = shadowOf(a).nextStartedActivity

    // Waits for the update check's answer: the next screen's intent, or null for the update dialog.
    private fun check(a: SplashActivity): Intent? {
        // The answer arrives asynchronously, so the loop alternates draining the looper with short
        // sleeps for up to ten seconds.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            // Finishing is tested first: the activity finishes once it has started the next
            // screen, and that intent is returned.
            if (a.isFinishing) return next(a)
            // A showing dialog means an update was offered; null tells the caller to inspect
            // dialog().
            if (ShadowDialog.getLatestDialog()?.isShowing == true) return null
            Thread.sleep(5)
        }
        throw AssertionError("no answer to the update check")
    }

    // Points the app's https requests at a local proxy: it drops them, or answers them with body.
    private fun proxy(body: String?) {
        // Port 0 lets the system pick a free port, and binding to loopback keeps the proxy local.
        val s = ServerSocket(0, 50, InetAddress.getLoopbackAddress()).also { proxy = it }
        val pw = "changeit".toCharArray()
        // The proxy terminates TLS itself with this key store's key, so it can read the tunnelled
        // request and write its reply.
        val ks = KeyStore.getInstance("PKCS12").apply { File("target/certs/server.p12").inputStream().use { load(it, pw) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, pw) }
        val tls = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }.socketFactory
        thread(isDaemon = true) {
            // runCatching keeps the loop alive after a failed connection. Closing the socket in
            // tearDown makes accept throw, and isClosed then ends the loop.
            while (!s.isClosed) runCatching {
                s.accept().use { c ->
                    if (body == null) return@use
                    val r = c.getInputStream().bufferedReader()
                    // Reads the CONNECT request up to its blank line, then replies 200 to open the
                    // tunnel.
                    while (r.readLine().isNotEmpty()) Unit
                    c.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".toByteArray())
                    (tls.createSocket(c, null, c.port, false) as SSLSocket).use { t ->
                        t.useClientMode = false
                        val tr = t.inputStream.bufferedReader()
                        while (tr.readLine().isNotEmpty()) Unit
                        val b = body.toByteArray()
                        // Content-Length and Connection: close let the client read exactly the
                        // body and then stop.
                        t.outputStream.write("HTTP/1.1 200 OK\r\nContent-Length: ${b.size}\r\nConnection: close\r\n\r\n".toByteArray() + b)
                    }
                }
            }
        }
        // These JVM-wide settings apply to HTTPS connections opened after this point.
        System.setProperty("https.proxyHost", s.inetAddress.hostAddress)
        System.setProperty("https.proxyPort", s.localPort.toString())
    }

    @Test
    fun termsAcceptShowsModeChoiceDenyCloses() {
        // Terms not yet accepted: the content stays hidden behind the terms dialog. The positive
        // button stores the flag and reveals the mode choice.
        var a = start(false).get()
        assertFalse(visible(a, R.id.splash_content))
        click(BUTTON_POSITIVE)
        assertTrue(prefs.getBoolean("flag_respons", false))
        assertTrue(visible(a, R.id.splash_content))
        assertFalse(a.isFinishing)
        // A new activity started with the flag reset to false shows the dialog again, and denying
        // finishes the screen.
        a = start(false).get()
        click(BUTTON_NEGATIVE)
        assertTrue(a.isFinishing)
    }

    @Test
    fun modeAndSortStoredThenNextScreenOpens() {
        // Two passes, TV with rating sort and phone with date sort. Each is checked against its
        // stored values and the screen it opens.
        for ((tv, rating) in listOf(true to true, false to false)) {
            val a = start(true).get()
            assertTrue(visible(a, R.id.splash_content))
            a.findViewById<View>(if (tv) R.id.splash_tv else R.id.splash_mobile).performClick()
            // The default is the opposite of the expected value, so a missing key fails the
            // assertion.
            assertEquals(tv, prefs.getBoolean("device_tv", !tv))
            assertFalse(visible(a, R.id.splash_content))
            assertTrue(visible(a, R.id.sort_content))
            a.findViewById<View>(if (rating) R.id.sort_by_rating else R.id.sort_by_date).performClick()
            // Rating sort is stored as "1" and date sort as "0".
            assertEquals(if (rating) "1" else "0", prefs.getString("sort_type", null))
            assertTrue(prefs.getBoolean("flag_device", false))
            val screen = if (tv) VerticalGridActivity::class.java else MainActivity::class.java
            assertEquals(screen.name, next(a).component!!.className)
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun newVersionInstallDownloadsThenOpensInstallerAndRestarts() {
        FileServer.start()
        FileServer.newVersion = true
        val c = start(true, true)
        val a = c.get()
        // null from check means the update dialog is showing instead of the next screen.
        assertNull(check(a))
        assertTrue(dialog().findViewById<TextView>(android.R.id.message)!!.text.startsWith("Что нового в 2.1.6"))
        click(BUTTON_POSITIVE)
        val dm = shadowOf(a.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, dm.requestCount)
        // The request's id is read back from a DownloadManager query. The completion broadcast and
        // the downloaded file's URI are both keyed by that id.
        val id = app.getSystemService(DownloadManager::class.java).query(DownloadManager.Query()).use {
            it.moveToFirst(); it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))
        }
        val request = shadowOf(dm.getRequest(id))
        assertEquals("https://updates.example/KinoTrend-2.1.6.apk", request.uri.toString())
        assertEquals("KinoTrend-2.1.6.apk", request.title)
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is DownloadCompleteReceiver })
        // The status is set before the broadcast, so the receiver sees a finished download when it
        // handles it.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        idle()
        val install = next(a)
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals(apk, install.type)
        // The install intent's data must be the DownloadManager URI for the same id.
        assertEquals(app.getSystemService(DownloadManager::class.java).getUriForDownloadedFile(id), install.data)
        assertTrue(a.restartOnResume)
        // Once it has handled the completion, the receiver is unregistered, so no later broadcast
        // reaches it.
        assertTrue(shadowOf(app).registeredReceivers.isEmpty())
        // With restartOnResume set, a pause and resume reopens SplashActivity and finishes the
        // current one.
        c.pause().resume()
        assertEquals(SplashActivity::class.java.name, next(a).component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun currentVersionOrFailedCheckOpensNextScreen() {
        FileServer.start()
        // The server reports no newer version, so the next screen opens directly. It is
        // MainActivity because device_tv is unset.
        assertEquals(MainActivity::class.java.name, check(start(true, true).get())!!.component!!.className)
        FileServer.newVersion = true
        // A newer version exists, but the proxy drops the request. A failed check also goes on to
        // the next screen without a dialog.
        proxy(null)
        assertEquals(MainActivity::class.java.name, check(start(true, true).get())!!.component!!.className)
    }

    @Test
    fun denyOpensNextScreenForcedInstallHasNoDeny() {
        FileServer.start()
        FileServer.newVersion = true
        val a = start(true, true).get()
        assertNull(check(a))
        // Denying an optional update goes on to the next screen.
        click(BUTTON_NEGATIVE)
        assertEquals(MainActivity::class.java.name, next(a).component!!.className)
        // The proxy serves a reply with forced_install true, and its dialog hides the negative
        // button.
        proxy("""{"short_version":"2.1.6","version":"216","release_notes":"N","forced_install":true}""")
        assertNull(check(start(true, true).get()))
        assertEquals(View.GONE, dialog().getButton(BUTTON_NEGATIVE).visibility)
    }

    @Test
    fun legacyReceiverOpensDownloadedFile() {
        val a = start(true).get()
        val file = Uri.parse("file:///sdcard/Download/KinoTrend-2.1.6.apk")
        // The receiver is built with the file URI it must open, not with a download id.
        a.registerReceiver(LegacyDownloadReceiver(a, file), IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // The broadcast carries no download id; the receiver still opens its file, marks the
        // activity for restart and unregisters itself.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        idle()
        val install = next(a)
        assertEquals(file, install.data)
        assertEquals(apk, install.type)
        assertTrue(a.restartOnResume)
        assertTrue(shadowOf(app).registeredReceivers.isEmpty())
    }
}
