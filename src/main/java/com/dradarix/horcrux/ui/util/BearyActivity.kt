/*
 * Base activity that applies the stored language setting to its context, keeps an app-wide
 * foreground count to broadcast show and hide events, overlays an optional watermark, and listens
 * for team SSO changes while resumed. The foreground count rises in onStart and falls in onStop.
 * The show broadcast fires when AppContextHolder reports a single foreground activity, and the
 * hide broadcast fires when none remains. The SSO subscription is created in onResume and released
 * in onPause, and the resumed flag gates the dialog so events arriving after a pause are dropped.
 */
package com.dradarix.horcrux.ui.util

import android.content.Context
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import com.dradarix.horcrux.data.MessageType
import com.dradarix.horcrux.data.utility.SsoHelper
import com.dradarix.horcrux.net.nimbus.NimbusEventBus
import com.dradarix.horcrux.ui.view.WatermarkView
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.AppInitializer
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.horcrux.utility.UserStorage
import com.dradarix.horcrux.utility.requestPermissions
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

abstract class BearyActivity :  AppCompatActivity() {

    companion object

    private lateinit var ssoTypeChangeSubscriber: Disposable

    private var resumed = false

    private var watermarkView: WatermarkView? = null

    /**
     * If reading the language setting throws, the system locale's code is applied instead, so the
     * activity still gets a localized context; a null base is passed to the superclass untouched.
     */
    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) {
            super.attachBaseContext(newBase)
            return
        }
        try {
            val language = UserStorage.getSettings().getLanguageEnv()
            super.attachBaseContext(LocaleHelper.applyLanguage(newBase, language))
        } catch (e: Exception) {
            val systemLocale = LocaleHelper.getSystemLocale()
            super.attachBaseContext(LocaleHelper.applyLanguage(newBase,
                    LocaleHelper.localeToCode(systemLocale)))
        }

    }

    override fun onStart() {
        super.onStart()
        AppContextHolder.incrementForeground()
        if (AppContextHolder.isSingleForeground()) {
            sendBroadcast(Intent("action_beary_app_show"))
        }

        // Any watermark from an earlier start is removed first, so repeated start and stop cycles
        // never stack overlays, and a new one is added only if the setting is still on at this
        // start.
        watermarkView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        watermarkView = null
        if (UserStorage.getSettings().getWatermark()) {
            val watermarkView = WatermarkView(this)
            UserStorage.getSettings().getWatermarkText()?.let {
                watermarkView.setWatermark(it)
            }
            (findViewById<View>(android.R.id.content) as ViewGroup).addView(watermarkView, -1)
            this.watermarkView = watermarkView
        }
    }

    override fun onStop() {
        super.onStop()
        AppContextHolder.decrementForeground()
        if (!AppContextHolder.isForeground()) {
            // App enters background
            sendBroadcast(Intent("action_beary_app_hide"))
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is set before subscribing because showSsoTypeChangeDialog ignores every event
        // while it is false.
        resumed = true
        registerSsoTypeChangeTask()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        unregisterSsoTypeChangeTask()
        MobclickAgent.onPause(this)
    }


    /**
     * An IllegalStateException from the default back handling is caught, and the activity finishes
     * through supportFinishAfterTransition instead.
     */
    override fun onBackPressed() {
        try {
            super.onBackPressed()
        } catch (e: IllegalStateException) {
            supportFinishAfterTransition()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        AppInitializer.refWatcher?.watch(this)
    }

    /**
     * The activity is started only on the grant path of requestPermissions for the single named
     * permission.
     */
    fun startActivityForResult(intent: Intent, requestCode: Int, permissions: String) {
        requestPermissions(arrayOf(permissions), {
            startActivityForResult(intent, requestCode)
        })
    }

    /**
     * Each resume creates a new subscription to UPDATE_TEAM_SSO events delivered on the main
     * thread, with errors routed to the simple handler.
     */
    private fun registerSsoTypeChangeTask() {
        val events = NimbusEventBus.register(MessageType.UPDATE_TEAM_SSO)
                .observeOn(AndroidSchedulers.mainThread())
        ssoTypeChangeSubscriber = events
                .subscribe({ event -> showSsoTypeChangeDialog(event.data) },
                        SimpleRetrofitErrorHandler::simpleHandler)
    }

    /**
     * This relies on registerSsoTypeChangeTask having run first, since the lateinit field is set
     * only there; the lifecycle pairs each onPause with an earlier onResume.
     */
    private fun unregisterSsoTypeChangeTask() {
        NimbusEventBus.unregister(ssoTypeChangeSubscriber)
    }


    private fun showSsoTypeChangeDialog(eventData: Map<String, Any>) {
        if (!resumed)
            return
        // If the is_turn_on or type entry is missing or of the wrong type, the method returns
        // without showing anything; for example, a map with a type of "x" but no is_turn_on shows
        // nothing.
        val isTurnOn = eventData["is_turn_on"] as? Boolean ?: return
        val type = eventData["type"] as? String ?: return

        SsoHelper.showSsoTypeChangeDialog(this, isTurnOn, type)
    }

}
