/*
 * Reads string values from the app's manifest meta-data once and keeps them in a process-wide
 * singleton. The companion's initialize builds the instance from a Context, and the instance
 * getter hands it out, so initialize must run before any read. Values are copied into fields in
 * init; only buglyAppId, umengAppKey and fileServer are readable from outside.
 */
package com.dradarix.horcrux

import android.content.Context
import android.content.pm.PackageManager

class AppConfig private constructor(context: Context) {

    private val host: String
    private val protocol: String
    private val scheme: String
    private val avosAppId: String
    private val avosAppKey: String

    val buglyAppId: String

    private val miAppId: String
    private val miAppKey: String

    val umengAppKey: String
    private val fabricApiKey: String

    val fileServer: String

    private val avosActionType: String

    init {
        // The GET_META_DATA flag is what makes the returned ApplicationInfo carry its metaData
        // bundle.
        val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val bundle = ai.metaData
        this.host = bundle.getString("ENV_HOST")
        this.protocol = bundle.getString("ENV_PROTOCOL")
        this.scheme = bundle.getString("ENV_SCHEME")
        this.avosAppId = bundle.getString("ENV_AVOS_APP_ID")
        this.avosAppKey = bundle.getString("ENV_AVOS_APP_KEY")
        this.buglyAppId = bundle.getString("BUGLY_APPID")
        this.miAppId = bundle.getString("ENV_MI_APP_ID")
        this.miAppKey = bundle.getString("ENV_MI_APP_KEY")
        this.umengAppKey = bundle.getString("UMENG_APPKEY")
        this.fabricApiKey = bundle.getString("io.fabric.ApiKey")
        this.fileServer = bundle.getString("FILE_SERVER")
        this.avosActionType = bundle.getString("AVOS_ACTION_TYPE")
    }

    companion object {

        /**
         * Volatile so an instance set on one thread is seen by readers on other threads.
         */
        @Volatile private var _instance: AppConfig? = null

        fun initialize(context: Context) {
            // A later call is ignored, so the values read from the first Context stay for the life
            // of the process.
            if (_instance != null) {
                return
            }

            _instance = AppConfig(context)
        }

        /**
         * Throws until initialize has run in this process, so non-main processes never get a
         * config.
         */
        val instance: AppConfig
            get() {
                return _instance ?: throw RuntimeException("Must call initialize() before using getInstance()")
            }
    }
}
