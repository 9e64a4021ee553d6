/*
 * Holds the language settings behind a private volatile singleton, exposed only through
 * getSettings, which throws RuntimeException when no instance is held.
 */
package com.dradarix.horcrux.core

import com.dradarix.horcrux.core.prefs.Preferences

class SettingsHolder {

    /**
     * Reads and writes on these settings go straight to the underlying SharedPreferences.
     */
    private lateinit var settings: Preferences.LanguageSettings

    companion object {
        @Volatile
        private var instance: SettingsHolder? = null

        private fun peekInstance(): SettingsHolder? {
            return instance
        }

        private fun requireInstance(): SettingsHolder {
            return peekInstance() ?: throw RuntimeException("Must call initialize() before using getInstance()")
        }

        fun getSettings(): Preferences.LanguageSettings {
            return requireInstance().let {
                it.settings
            }
        }
    }
}
