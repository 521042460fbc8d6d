package app.tv.repository

import android.os.Handler
import android.os.Looper
import ru.welbero.kinotrend.model.Upd
import java.io.IOException

/** Run on a worker thread: asks for the update record and hands it (or the failure) to the main thread. */
class UpdateCheckTask(private val onUpdate: (Upd) -> Unit, private val onError: (Exception) -> Unit) : () -> Unit {

    override fun invoke() {
        // Built here so both callbacks land on the main thread, whatever thread runs invoke.
        val handler = Handler(Looper.getMainLooper())
        try {
            // A null record becomes an IOException, so every failure arrives through onError.
            val upd = AsyncTaskRunner.repository.fetchUpdateInfo() ?: throw IOException("No update record")
            handler.post { onUpdate(upd) }
        } catch (e: Exception) {
            handler.post { onError(e) }
        }
    }
}
