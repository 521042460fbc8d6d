package ru.welbero.kinotrend

import android.os.Looper
import app.tv.repository.AsyncTaskRunner
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds (the loader answers from a background thread). */
fun waitFor(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    // The main looper is run on each pass so that results posted to it from background threads
    // arrive. The wait gives up after 10 s.
    while (!cond() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    // The condition is checked once more, so one that holds right at the deadline still passes.
    assertTrue("timed out", cond())
}

/** Waits until the loader has answered every load asked before this call: it answers in order. */
fun waitForLoader() {
    var loaded = false
    AsyncTaskRunner.loadMovies { loaded = true }
    waitFor { loaded }
}
