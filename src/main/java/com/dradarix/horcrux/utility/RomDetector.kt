/*
 * Decides once, on first use, whether the device should use MIUI or Huawei push, from system
 * properties read with getprop and each vendor's push check. First use needs
 * AppContextHolder.applicationContext set. Also builds auth headers for the current team.
 */
package com.dradarix.horcrux.utility

import android.text.TextUtils
import com.dradarix.horcrux.data.personal.TeamContext
import com.huawei.hms.api.HuaweiApiAvailability
import com.xiaomi.mipush.sdk.MiPushClient
import timber.log.Timber
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object RomDetector {
    private var isHorcruxApp = true
    private val miui: Boolean
    private val huawei: Boolean

    init {
        isHorcruxApp = "com.dradarix.horcrux" == "com.dradarix.horcrux"
        // The checks short-circuit in order, so MiPushClient.shouldUseMIUIPush runs only when the
        // version property is non-empty.
        miui = isHorcruxApp
                && !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))
                && MiPushClient.shouldUseMIUIPush(AppContextHolder.applicationContext)
        // Huawei counts only if the EMUI version property is set and the mobile services check
        // returns 0.
        huawei = isHorcruxApp
                && !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))
                && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(AppContextHolder.applicationContext) == 0
    }

    /**
     * Reads a system property via `getprop`.
     *
     * @param propName name of the property
     * @return the property's value, or null if it could not be read
     */
    private fun getSystemProperty(propName: String): String? {
        // Stays null if exec or readLine throws an IOException; either way the callers' isEmpty
        // check treats null and empty output as absent.
        var line: String? = null
        var input: BufferedReader? = null
        try {
            val p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
        } catch (ex: IOException) {
            Timber.e("Unable to read prop: $propName with Exception: $ex")
        } finally {
            // input is still null when exec failed, so only an opened reader is closed.
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return line
    }

    fun isMiui(): Boolean {
        return miui
    }

    fun isHuawei(): Boolean {
        return huawei
    }

    fun getVendor(): String {
        // MIUI wins if both flags are set.
        return if (miui) "miui" else if (huawei) "huawei" else "android"
    }

    fun getAuthHeaders(): HashMap<String, String>? {
        val teamContext = TeamContext.current()
        // Null when there is no current team or it has no access token; the token goes into
        // Authorization as stored.
        val accessToken = teamContext?.accessToken ?: return null
        return hashMapOf(
                "Authorization" to accessToken,
                "User-Agent" to AppUtils.getUserAgent()
        )
    }
}
