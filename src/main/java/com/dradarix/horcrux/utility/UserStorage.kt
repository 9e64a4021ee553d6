/*
 * Keeps per-user data in an app-private SharedPreferences file named after the user id plus
 * "userInfo", and a search history list serialized whole into an app-private file named after the
 * user id plus "fileStorage". The nested Settings class reads and writes app-wide options through
 * one instance built with a null id, so it uses the unprefixed "userInfo" file shared by all
 * users. Setters write through each instance's single editor and commit synchronously, while
 * clearAll applies and also deletes the history file. Search history changes load the whole list,
 * edit it in memory and write it back.
 */
package com.dradarix.horcrux.utility

import android.content.Context
import android.content.SharedPreferences
import util.log.Logger
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * The constructor is private: outside callers go through forUser, and the null id case is reached
 * only from inside this class, by Settings.
 */
class UserStorage private constructor(userId: String?) {

    companion object UserStorageHub {
        private val settings     = Settings()
        private val searchHistory = SearchHistoryStore()

        private val lastEventTsKey      = "lastEventTS"
        private val lastSyncedVersionKey = "lastSyncedVersion"

        /**
         * A null id throws NullPointerException, so per-user storage always has a non-null prefix.
         */
        fun forUser(userId: String?) = UserStorage(userId ?: throw NullPointerException())

        /**
         * Builds a fresh instance for the id and wipes its preferences and history file; a null id
         * throws before anything is cleared.
         */
        fun clearUserData(userId: String?) {
            val storage = forUser(userId)
            storage.clearAll()
        }

        fun getSettings(): Settings = settings

        fun getSearchHistory(): SearchHistoryStore = searchHistory

        fun getLastEventTsKey(): String = lastEventTsKey

        private fun lastSyncedVersionKey(): String = lastSyncedVersionKey

    }

    /**
     * With id "abc" the history file is "abcfileStorage" and the preferences file "abcuserInfo"; a
     * null id gives the bare names.
     */
    private val fileName = (userId ?: "") + "fileStorage"
    private val preferences: SharedPreferences = AppContextHolder.applicationContext
            .getSharedPreferences((userId ?: "") + "userInfo", Context.MODE_PRIVATE)
    /**
     * One editor is kept per instance, so every write on this instance goes through it and a
     * commit or apply flushes all of its pending edits.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    fun getLastEventTs() = preferences.getLong(getLastEventTsKey(), 0)

    /**
     * The timestamp only moves forward: with 100 stored, 90 or 100 is ignored and 150 is written.
     * Until a value is stored, the read returns 0.
     */
    fun setLastEventTs(lastEventTS: Long) {
        if (getLastEventTs() >= lastEventTS) {
            return
        }
        editor.putLong(getLastEventTsKey(), lastEventTS)
        editor.commit()
    }

    fun getLastSyncedVersion() = preferences.getInt(lastSyncedVersionKey(), 0)

    /**
     * Unlike setLastEventTs, any version is stored, including a lower one.
     */
    fun setLastSyncedVersion(version: Int) {
        editor.putInt(lastSyncedVersionKey(), version)
        editor.commit()
    }

    fun getString(key: String, default: String? = null): String? = preferences.getString(key, default)

    fun putString(key: String, value: String?) {
        editor.putString(key, value)
        editor.commit()
    }

    /**
     * apply writes the cleared preferences in the background, while the history file is deleted at
     * once and the result of delete is ignored.
     */
    fun clearAll() {
        editor.clear().apply()
        AppContextHolder.applicationContext.getFileStreamPath(fileName).delete()
    }

    /**
     * These delegate to the shared SearchHistoryStore, passing this user's file name so each user
     * keeps a separate list; the Context argument is used to open the file.
     */
    fun addSearchHistory(context: Context, history: String) = getSearchHistory().add(context, history, fileName)
    fun getSearchHistory(context: Context): ArrayList<String>? = getSearchHistory().loadList(context, fileName)
    fun removeSearchHistory(context: Context, history: String) = getSearchHistory().remove(context, history, fileName)

    /**
     * All getters and setters act on the companion's storage, so these options are shared by every
     * user rather than kept per user.
     */
    class Settings {
        companion object {
            private val subdomainKey        = "subdomain"
            private val versionCodeKey      = "versionCode"
            private val vibrationKey        = "vibration"
            private val sendByEnterKey      = "send_by_enter"
            private val showUsernameKey     = "show_username"
            private val autoSavePicKey      = "auto_save_pic"
            private val accessKeyKey        = "accessKey"
            private val secretKeyKey        = "secretKey"
            private val logLevelKey         = "logLevel"
            private val customProtocolKey   = "custom_protocol"
            private val customHostKey       = "custom_host"
            private val languageEnvKey      = "key_language_env"
            private val watermarkKey        = "key_watermark"
            private val watermarkTextKey    = "key_watermark_text"
            private val videoChatAccessibilityKey = "key_videochat_accessibility"
            private val messageTextSizeKey  = "message_text_size"
            private val compactModeKey      = "compact_mode"
            private val soundKey            = "sound"
            private val previewKey          = "preview"

            // Keys removed on domain change
            private val clearableKeys = arrayOf(accessKeyKey, secretKeyKey)

            // Shared settings scope - always backed by the default (unprefixed) storage
            private val storage: UserStorage = UserStorage(null)
        }

        // Generic int access to the shared file under any key the caller chooses.
        fun getInt(key: String, default: Int): Int = storage.preferences.getInt(key, default)

        fun putInt(key: String, value: Int) {
            storage.editor.putInt(key, value).commit()
        }

        fun getCustomProtocol(): String? = storage.preferences.getString(customProtocolKey, null)

        fun setCustomProtocol(custom: String?) {
            storage.editor.putString(customProtocolKey, custom).commit()
        }

        fun getCustomHost(): String? = storage.preferences.getString(customHostKey, null)

        fun setCustomHost(custom: String?) {
            storage.editor.putString(customHostKey, custom).commit()
        }

        fun getLanguageEnv(): String = storage.preferences.getString(languageEnvKey, "auto")

        fun setLanguageEnv(value: String) {
            storage.editor.putString(languageEnvKey, value).commit()
        }

        fun getLogLevel(): String? = storage.preferences.getString(logLevelKey, null)

        fun setLogLevel(level: String?) {
            storage.editor.putString(logLevelKey, level).commit()
        }

        fun getSendByEnter(): Boolean = storage.preferences.getBoolean(sendByEnterKey, false)

        fun setSendByEnter(sendByEnter: Boolean) {
            storage.editor.putBoolean(sendByEnterKey, sendByEnter)
            storage.editor.commit()
        }

        fun setSubdomain(subdomain: String?) {
            storage.editor.putString(subdomainKey, subdomain)
            storage.editor.commit()
        }

        fun setWatermark(enabled: Boolean) {
            storage.editor.putBoolean(watermarkKey, enabled).commit()
        }

        fun getSubdomain(): String? = storage.preferences.getString(subdomainKey, null)

        // The domain is passed as a user id, so its preferences and history file are wiped first;
        // with no domain only a debug line is logged. Either way the access and secret keys are
        // then removed from the shared file in one commit.
        fun changeDomain(currentDomain: String?) {
            if (currentDomain != null) {
                clearUserData(currentDomain)
            } else {
                Logger.debug("can't find current domain")
            }
            for (key in clearableKeys) {
                storage.editor.remove(key)
            }
            storage.editor.commit()
        }

        fun getVersionCode(): Int = storage.preferences.getInt(versionCodeKey, 0)

        fun setVersionCode(versionCode: Int) {
            storage.editor.putInt(versionCodeKey, versionCode)
            storage.editor.commit()
        }

        // Vibration, sound, preview, show-username and auto-save default to true when unset; the
        // other booleans here default to false.
        fun getVibration(): Boolean = storage.preferences.getBoolean(vibrationKey, true)

        fun setVibration(vibration: Boolean) {
            storage.editor.putBoolean(vibrationKey, vibration)
            storage.editor.commit()
        }

        fun getSoundEnabled(): Boolean = storage.preferences.getBoolean(soundKey, true)

        fun setSoundEnabled(enabled: Boolean) {
            storage.editor.putBoolean(soundKey, enabled)
            storage.editor.commit()
        }

        fun getPreviewEnabled(): Boolean = storage.preferences.getBoolean(previewKey, true)

        fun setPreviewEnabled(enabled: Boolean) {
            storage.editor.putBoolean(previewKey, enabled)
            storage.editor.commit()
        }

        fun getAccessKey(): String?  = storage.preferences.getString(accessKeyKey, null)

        fun setAccessKey(key: String?) {
            storage.editor.putString(accessKeyKey, key)
            storage.editor.commit()
        }

        fun getSecretKey(): String? = storage.preferences.getString(secretKeyKey, null)

        fun setSecretKey(key: String?) {
            storage.editor.putString(secretKeyKey, key)
            storage.editor.commit()
        }

        fun getWatermark(): Boolean = storage.preferences.getBoolean(watermarkKey, false)

        fun getWatermarkText(): String? = storage.preferences.getString(watermarkTextKey, null)

        // Defaults to 17. A stored size below 16 is reset to 17 and saved before returning, so 12
        // becomes 17; other values are returned as stored.
        fun getMessageTextSize(): Float {
            val size = storage.preferences.getFloat(messageTextSizeKey, 17f)
            if (size < 16) {
                setMessageTextSize(17f)
                return 17f
            }
            return size
        }

        // Clamps to the range 16 to 22 before saving: 10 is stored as 16, 30 as 22, 18 as 18.
        fun setMessageTextSize(size: Float) {
            var clamped = size
            if (clamped < 16)
                clamped = 16f
            else if (clamped > 22)
                clamped = 22f
            storage.editor.putFloat(messageTextSizeKey, clamped)
            storage.editor.commit()
        }

        fun isCompactMode(): Boolean = storage.preferences.getBoolean(compactModeKey, false)

        fun getShowUsername(): Boolean = storage.preferences.getBoolean(showUsernameKey, true)

        fun setShowUsername(showUsername: Boolean) {
            storage.editor.putBoolean(showUsernameKey, showUsername)
            storage.editor.commit()
        }

        fun getAutoSavePic(): Boolean = storage.preferences.getBoolean(autoSavePicKey, true)

        fun setAutoSavePic(autoSave: Boolean) {
            storage.editor.putBoolean(autoSavePicKey, autoSave)
            storage.editor.commit()
        }

        fun setVideoChatAccessibility(isAccessible: Boolean) {
            storage.editor.putBoolean(videoChatAccessibilityKey, isAccessible)
            storage.editor.commit()
        }
    }

    /**
     * Keeps a newest-first list of search strings in a serialized ArrayList file; the file name
     * comes with each call, so one instance serves every user.
     */
    class SearchHistoryStore {
        fun remove(context: Context, searchHistory: String, filename: String) {
            // If the file is missing or unreadable the list is null and nothing is written.
            loadList(context, filename)?.let {
                it.remove(searchHistory)
                saveList(context, it, filename)
            }
        }

        /**
         * The entry moves to the front without duplicates. Below five entries the list may grow;
         * at five or more its length stays the same, with the last entry dropped only when the new
         * one was not already present. For [a,b,c,d,e], adding f gives [f,a,b,c,d] and adding c
         * gives [c,a,b,d,e].
         */
        fun add(context: Context, searchHistory: String, filename: String) {
            loadList(context, filename)?.let {
                if (it.size < 5) {
                    it.remove(searchHistory)
                    it.add(0, searchHistory)
                } else {
                    if (!it.remove(searchHistory)) {
                        it.remove(it.last())
                    }
                    it.add(0, searchHistory)
                }
                saveList(context, it, filename)
            } ?: run {
                saveList(context, arrayListOf(searchHistory), filename)
            }
        }

        fun loadList(context: Context, filename: String) = readObject<ArrayList<String>>(context, filename)

        private fun saveList(context: Context, list: ArrayList<String>, filename: String) {
            writeObject(context, list, filename)
        }

        /**
         * openFileOutput in private mode replaces any earlier contents. Failures are logged and
         * not rethrown, so callers cannot tell whether the write succeeded; the streams are closed
         * in the finally block, object stream first.
         */
        private fun <T> writeObject(context: Context, list: T, filename: String) {
            var fos: FileOutputStream? = null
            var oos: ObjectOutputStream? = null

            try {
                fos = context.openFileOutput(filename, Context.MODE_PRIVATE)
                oos = ObjectOutputStream(fos)
                oos.writeObject(list)
            } catch (e: FileNotFoundException) {
                Logger.error(e)
            } catch (e: Exception) {
                Logger.warning(e)
            } finally {
                oos?.close()
                fos?.close()
            }
        }

        private fun <T> readObject(context: Context, filename: String): T? {
            var obj: Any? = null
            var fis: FileInputStream? = null
            var ois: ObjectInputStream? = null

            try {
                // Before the first save the file does not exist, so reading lands in the
                // FileNotFoundException branch and the method returns null.
                fis = context.openFileInput(filename)
                ois = ObjectInputStream(fis)
                obj = ois.readObject()
            } catch (e: FileNotFoundException) {
                Logger.error(e)
            } catch (e: Exception) {
                Logger.warning(e)
            } finally {
                ois?.close()
                fis?.close()
            }
            return obj as? T
        }

    }
}
