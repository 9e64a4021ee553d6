/*
 * Holds the app's server and service settings, built once and lazily through the companion's env
 * from the application's manifest meta-data. Protocol and host can be overridden by values in user
 * settings. Those values are read at creation and written back whenever either property is
 * assigned, so an override outlives the instance. getBaseUrl joins the protocol, an optional
 * subdomain and the host into a URL root.
 */
package com.dradarix.horcrux.net.snitch

import android.content.Context
import android.content.pm.PackageManager
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.UserStorage

class Environment private constructor(protocol: String,
                                      host: String,
                                      val scheme: String,
                                      val avosId: String,
                                      val avosKey: String,
                                      val miId: String,
                                      val miKey: String,
                                      val umKey: String,
                                      val fabricKey: String,
                                      val fileServer: String,
                                      val notifyActionType: String) {

    /**
     * Assigning a value also stores it as the custom protocol, so the next createEnv prefers it
     * over ENV_PROTOCOL.
     */
    var protocol: String = protocol
        set(value) {
            field = value
            UserStorage.getSettings().setCustomProtocol(value)
        }

    var host: String = host
        set(value) {
            field = value
            UserStorage.getSettings().setCustomHost(value)
        }

    fun getBaseUrl(subdomain: String?): String =
            if (subdomain == null) String.format("%s://%s", protocol, host)
            else String.format("%s://%s.%s", protocol, subdomain, host)

    companion object {
        private fun createEnv(context: Context): Environment {
            val settings = UserStorage.getSettings()
            // Without the GET_META_DATA flag, metaData would not carry the manifest's meta-data
            // entries read below.
            val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)

            // Stored custom values take precedence over the manifest defaults
            val host = settings.getCustomHost() ?: ai.metaData.getString("ENV_HOST")
            val protocol = settings.getCustomProtocol() ?: ai.metaData.getString("ENV_PROTOCOL")
            val scheme = ai.metaData.getString("ENV_SCHEME")
            val avosId = ai.metaData.getString("ENV_AVOS_APP_ID")
            val avosKey = ai.metaData.getString("ENV_AVOS_APP_KEY")
            val miId: String = "YOUR_MI_APP_ID"
            val miKey: String = "YOUR_MI_APP_KEY"
            val umKey = ai.metaData.getString("UMENG_APPKEY")
            val fabricKey = ai.metaData.getString("io.fabric.ApiKey")
            val fileServer = ai.metaData.getString("FILE_SERVER")
            val notifyActionType = ai.metaData.getString("AVOS_ACTION_TYPE")

            return Environment(protocol, host, scheme, avosId, avosKey, miId, miKey, umKey, fabricKey, fileServer, notifyActionType)
        }

        // Built on first access from the application context, so AppContextHolder must be set
        // before then. Setter changes mutate this same instance.
        val env by lazy {
            createEnv(AppContextHolder.applicationContext)
        }
    }

}
