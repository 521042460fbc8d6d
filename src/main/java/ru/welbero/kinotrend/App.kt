package ru.welbero.kinotrend

import android.app.Application

/** The application; keeps itself for code that has no context at hand. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // instance is lateinit, so getInstance before this line throws
        // UninitializedPropertyAccessException.
        instance = this
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance
    }
}
