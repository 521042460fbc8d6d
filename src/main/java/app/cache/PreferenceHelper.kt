package app.cache

import android.content.SharedPreferences
import android.preference.PreferenceManager
import ru.welbero.kinotrend.App

/** The app's default shared preferences; values are read with the type of their default. */
object PreferenceHelper {

    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(App.getInstance())

    @JvmStatic
    fun get(key: String, default: Any): Any = when (default) {
        is String -> prefs.getString(key, default) ?: default
        is Boolean -> prefs.getBoolean(key, default)
        is Int -> prefs.getInt(key, default)
        is Long -> prefs.getLong(key, default)
        is Float -> prefs.getFloat(key, default)
        else -> throw IllegalArgumentException("Unsupported preference type of $key")
    }

    @JvmStatic
    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> throw IllegalArgumentException("Unsupported preference type of $key")
        }
        editor.apply()
    }
}
