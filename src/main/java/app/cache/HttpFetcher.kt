package app.cache

import android.net.Uri
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/** A GET of one http(s) address: connect() opens it, openStream() gives the body of a 200 reply. */
class HttpFetcher(private val uri: Uri) {

    /** Connect and read timeout in milliseconds. */
    var timeout = 15000
    private var connection: HttpURLConnection? = null

    fun connect() {
        val conn = URL(uri.toString()).openConnection() as HttpURLConnection
        conn.connectTimeout = timeout
        conn.readTimeout = timeout
        conn.connect()
        connection = conn
    }

    fun openStream(): InputStream? {
        val conn = connection ?: return null
        return if (conn.responseCode == HttpURLConnection.HTTP_OK) conn.inputStream else null
    }
}
