package com.dradarix.horcrux.push

import android.content.Context
import java.util.UUID

/*
 * Stands in for the app's push client over the vendor push SDKs (Xiaomi MiPush, LeanCloud/AVOS
 * push, Huawei HMS), which no registry serves. Nothing is pushed: the client registers this
 * install under a stable id of its own (kept in the app's preferences), which the app sends as
 * its device token.
 */
abstract class Push {

    companion object {
        private const val PREFS = "push"

        private lateinit var appContext: Context

        @JvmStatic
        fun makePushClient(context: Context): Push {
            appContext = context.applicationContext
            return AvosProdPush()
        }

        /**
         * The token last registered with the team server, or null.
         */
        @JvmStatic
        var lastSuccessToken: String? = null
            @JvmName("lastSuccessToken") get

        @JvmStatic
        fun getLastSuccessToken(): String? = lastSuccessToken
    }

    /**
     * This install's registration id with the push service; the same on every call.
     */
    fun getRegId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val key = "reg_id_" + javaClass.simpleName
        return prefs.getString(key, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(key, it).apply()
        }
    }

    /**
     * Takes the current registration id as the token in use.
     */
    fun fetchTokenThenUpdateIfNeed() {
        val token = getRegId(appContext)
        if (token != lastSuccessToken) {
            lastSuccessToken = token
        }
    }
}
