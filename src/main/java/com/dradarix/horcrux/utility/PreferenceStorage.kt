/*
 * Stores app settings and per-domain sync state in Android SharedPreferences files. Nested Shared
 * works on one instance with a null domain, so its file is named "userInfo" and holds app-wide
 * settings and credentials. Each domain gets its own file, named domain + "userInfo", which holds
 * the event timestamp and sync version. All setters write through the instance's single editor and
 * commit synchronously. Shared.clear wipes the current domain's file before removing credentials
 * from the shared file.
 */
package com.dradarix.horcrux.utility

import android.content.Context
import android.content.SharedPreferences

import timber.log.Timber

class PreferenceStorage private constructor(val domain: String?) {

    class Shared {
        companion object {
            private var ACCESS_KEY = "accessKey"
            private var LOG_LEVEL = "logLevel"
            private var SECRET_KEY = "secretKey"
            private var SUBDOMAIN = "subdomain"
            private var VERSION_CODE = "versionCode"
            private var VIBRATION = "vibration"

            // Keys removed from the shared storage on clear
            private val NEED_REMOVE_KEYS = arrayOf(ACCESS_KEY, SECRET_KEY)

            /**
             * Null domain adds no prefix, so this instance opens the file "userInfo".
             */
            private val storage = PreferenceStorage(null)
        }

        fun getString(key: String, defaultValue: String? = null): String? = storage.preferences.getString(key, defaultValue)

        fun putString(key: String, value: String?) {
            storage.editor.putString(key, value).commit()
        }

        var logLevel: String?
            get() = storage.preferences.getString(LOG_LEVEL, null)
            set(value) {
                storage.editor.putString(LOG_LEVEL, value).commit()
            }

        var subdomain: String?
            get() = storage.preferences.getString(SUBDOMAIN, null)
            set(subdomain) {
                storage.editor.putString(SUBDOMAIN, subdomain)
                storage.editor.commit()
            }

        /**
         * Reads 0 when the value has never been stored.
         */
        var versionCode: Int
            get() = storage.preferences.getInt(VERSION_CODE, 0)
            set(versionCode) {
                storage.editor.putInt(VERSION_CODE, versionCode)
                storage.editor.commit()
            }

        /**
         * Reads true when the value has never been stored.
         */
        var vibration: Boolean
            get() = storage.preferences.getBoolean(VIBRATION, true)
            set(vibration) {
                storage.editor.putBoolean(VIBRATION, vibration)
                storage.editor.commit()
            }

        var accessKey: String?
            get() = storage.preferences.getString(ACCESS_KEY, null)
            set(key) {
                storage.editor.putString(ACCESS_KEY, key)
                storage.editor.commit()
            }

        var secretKey: String?
            get() = storage.preferences.getString(SECRET_KEY, null)
            set(key) {
                storage.editor.putString(SECRET_KEY, key)
                storage.editor.commit()
            }

        @JvmOverloads
        fun clear(includingCurrentDomain: Boolean = true) {
            if (includingCurrentDomain) {
                val domain = subdomain
                if (domain != null) {
                    PreferenceStorage.clear(domain)
                } else {
                    Timber.w("can't find current domain")
                }
            }
            NEED_REMOVE_KEYS.forEach { storage.editor.remove(it) }
            storage.editor.commit()
        }
    }

    /**
     * The file name is built once, at construction, from the application context. For example,
     * domain "x" opens "xuserInfo".
     */
    private val preferences: SharedPreferences = Config.getApplicationContext().getSharedPreferences((if (domain == null) "" else domain) + "userInfo", Context.MODE_PRIVATE)

    /**
     * One editor per instance, shared by every write below.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    /**
     * Reads 0 when absent. With 100 stored, setting 90 is ignored and setting 150 is stored.
     */
    var lastEventTs: Long
        get() = preferences.getLong(LAST_EVENT_TS, 0)
        set(ts) {
            // Only ever moves forward
            if (lastEventTs < ts) {
                editor.putLong(LAST_EVENT_TS, ts)
                editor.commit()
            }
        }

    var lastSyncedVersion: Int
        get() = preferences.getInt(LAST_SYNCED_VERSION, 0)
        set(value) {
            editor.putInt(LAST_SYNCED_VERSION, value)
            editor.commit()
        }

    fun getString(key: String, defaultValue: String? = null): String? = preferences.getString(key, defaultValue)

    fun putString(key: String, value: String?) {
        editor.putString(key, value)
        editor.commit()
    }

    /**
     * Empties every key in this instance's file with apply, so the write is queued instead of
     * awaited.
     */
    fun clear() = editor.clear().apply()

    companion object {

        var shared = Shared()

        private var LAST_EVENT_TS = "lastEventTS"
        private var LAST_SYNCED_VERSION = "lastSyncedVersion"

        // A null domain throws. Each call builds a new instance, but calls with the same domain
        // open the same named file.
        operator fun get(domain: String?): PreferenceStorage {
            if (domain == null) {
                throw NullPointerException()
            } else {
                return PreferenceStorage(domain)
            }
        }

        // Shared.clear calls this with the stored subdomain.
        fun clear(domain: String) = get(domain).clear()
    }


}
