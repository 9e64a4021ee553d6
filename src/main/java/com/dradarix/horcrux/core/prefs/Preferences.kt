/*
 * Thin wrapper over SharedPreferences in which every write goes through apply, so it reaches
 * memory at once and disk asynchronously. LanguageSettings stores the language environment through
 * an enclosing Preferences instance, falling back to a default when unset.
 */
package com.dradarix.horcrux.core.prefs

import android.content.SharedPreferences

class Preferences {

    private lateinit var prefs: SharedPreferences

    /**
     * A null value removes the key, as SharedPreferences.Editor.putString does.
     */
    fun putString(key: String, value: String?) {
        this.prefs.edit().putString(key, value).apply()
    }

    fun putInt(key: String, value: Int) {
        this.prefs.edit().putInt(key, value).apply()
    }

    fun getString(key: String, defValue: String?): String? {
        return this.prefs.getString(key, defValue)
    }

    fun setLastSyncedVersion(version: Int) {
        putInt(KEY_LAST_SYNCED_VERSION, version)
    }

    class LanguageSettings {
        private lateinit var preferences: Preferences

        /**
         * Read on every access, so a value from setLanguageEnv shows up immediately.
         */
        val languageEnv: String?
            get() = this.preferences.getString(KEY_LANGUAGE_ENV, DEFAULT_LANGUAGE_ENV)

        fun setLanguageEnv(v: String?) {
            this.preferences.putString(KEY_LANGUAGE_ENV, v)
        }

        companion object {
            private const val KEY_LANGUAGE_ENV = "language_env"
            private const val DEFAULT_LANGUAGE_ENV = "simplified_chinese"
        }
    }

    companion object {

        private const val KEY_LAST_SYNCED_VERSION = "last_synced_version"
    }
}
