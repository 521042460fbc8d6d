package app.torrent.adapter

import android.content.SharedPreferences
import android.view.View

/**
 * Keeps the adapter's focusedPosition; the focused row grows to full size and shrinks back to
 * 0.8 on TV, 0.9 else, when it loses focus.
 */
class TorrentFocusListener(private val adapter: TorrentAdapter, private val prefs: SharedPreferences, private val holder: TorrentAdapter.TorrentViewHolder, private val position: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val scale = if (hasFocus) 1.0f else if (prefs.getBoolean("device_tv", false)) 0.8f else 0.9f
        if (hasFocus) {
            adapter.focusedPosition = position
        } else if (adapter.focusedPosition == position) {
            adapter.focusedPosition = -1
        }
        holder.rootView.scaleX = scale
        holder.rootView.scaleY = scale
    }
}
