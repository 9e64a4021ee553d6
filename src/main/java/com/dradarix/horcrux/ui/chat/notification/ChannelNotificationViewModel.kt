/*
 * Backs the per-channel notification settings screen by mirroring the channel's stored preference
 * onto the binding's switches and checkboxes. It opens a Realm from the team context, fetches the
 * channel and refreshes the views once at creation. After that, a change listener refreshes them
 * on each channel update and finishes the activity when the channel is deleted. The public
 * listeners turn user toggles into create, delete or update requests sent through the team's
 * pensieve client; the preference is not written locally here. close must be called to release the
 * Realm.
 */
package com.dradarix.horcrux.ui.chat.notification

import android.annotation.SuppressLint
import android.app.Activity
import android.databinding.BaseObservable
import android.view.View
import android.widget.CompoundButton

import dradarix.com.korealm_lib.isValidRealmModel
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.utility.ChannelPreferenceHelper
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.databinding.NotificationSettingsBinding
import com.dradarix.horcrux.utility.ToastErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.kotlin.addChangeListener

class ChannelNotificationViewModel(private val activity: Activity,
                                   private val vchannelId: String,
                                   private val teamContext: TeamContext,
                                   private val binding: NotificationSettingsBinding) : BaseObservable() {

    /**
     * Kept open for this object's lifetime; only close releases it.
     */
    private val realm = teamContext.realmInstance()

    /**
     * If this is null, no listener is added and refreshViews always takes the no-preference
     * branch.
     */
    private val channel: IVChannel? = VChannelHelper.fetch(realm, vchannelId)

    init {
        refreshViews()
        channel?.addChangeListener { channel, changeSet ->
            if (changeSet != null && changeSet.isDeleted) {
                activity.finish()
                return@addChangeListener
            }
            // The views refresh only when a change set is present and isValidRealmModel accepts
            // the channel.
            if (changeSet != null && isValidRealmModel(channel)) {
                refreshViews()
            }
        }
    }

    /**
     * The return inside run is a non-local return from refreshViews, so the no-preference defaults
     * below run only when the channel or its preference is null.
     */
    private fun refreshViews() {
        channel?.preference?.run {
            binding.soundSwitch.isChecked = false
            binding.previewSwitch.isChecked = true
            binding.vibrateCheckBox.isChecked = robotNotification
            // Only the exact value "mention" checks the box; "all" or anything else leaves it
            // unchecked.
            binding.badgeCheckBox.isChecked = notification == "mention"
            binding.muteCheckBox.isChecked = mobileNotificationMute
            detailsVisibility = View.VISIBLE
            return
        }
        binding.soundSwitch.isChecked = true
        binding.previewSwitch.isChecked = false
        detailsVisibility = View.GONE
    }

    val closeListener = View.OnClickListener {
        activity.finish()
    }

    /**
     * Checking deletes the channel preference and unchecking creates one, the reverse of
     * messageSwitchListener.
     */
    val globalSwitchListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked)
            deletePreference()
        else
            createPreference()
    }

    val messageSwitchListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked)
            createPreference()
        else
            deletePreference()
    }

    /**
     * The checkbox maps to "mention" when checked and "all" when not, matching how refreshViews
     * reads it back.
     */
    val mentionListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked)
            updatePreference("notification", "mention")
        else
            updatePreference("notification", "all")
    }

    val robotListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        updatePreference("robot_notification", isChecked)
    }

    val mobileMuteListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        updatePreference("mobile_notification_mute", isChecked)
    }


    /**
     * notifyChange re-evaluates every binding on this observable, not just this property.
     */
    var detailsVisibility = View.VISIBLE
        set(value) {
            field = value
            notifyChange()
        }

    @SuppressLint("CheckResult")
    private fun deletePreference() {
        if (channel?.preference != null) {
            val pensieve = teamContext.snitchClient.pensieve
            pensieve.deleteChannelPreference(vchannelId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, ToastErrorHandler::reportError)
        }
    }

    @SuppressLint("CheckResult")
    private fun createPreference() {
        if (channel?.preference == null) {
            // This starts from the account preference copied through ChannelPreferenceHelper when
            // team, session, account and preference are all present. Otherwise it starts from a
            // new default preference.
            val teamSharedPreference = teamContext.team?.session?.account?.accountPreference
            val defaultChannelPreference =
                    teamSharedPreference
                            ?.let { ChannelPreferenceHelper.copyChannelPreferenceFromTeam(it) }
                            ?: let { ChannelPreferenceHelper.createNewChannelPreference() }
            val params: Map<String, Any> = ChannelPreferenceHelper.generateChannelPreferenceParams(defaultChannelPreference) as Map<String, Any>
            val pensieve = teamContext.snitchClient.pensieve
            pensieve.setChannelPreference(vchannelId, params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, ToastErrorHandler::reportError)
        }
    }

    @SuppressLint("CheckResult")
    private fun updatePreference(key: String, value: Any) {
        // This acts only when a preference already exists: it serializes the whole current
        // preference, replaces one key and sends the full map.
        channel?.let {
            it.preference?.run {
                var params = ChannelPreferenceHelper.generateChannelPreferenceParams(this)
                when (key) {
                    "notification" -> {
                        // An unchanged value sends nothing. For example, robotListener passing
                        // true while robotNotification is already true returns here.
                        if (value == notification) return
                        params = params.apply { put("notification", value) }
                    }
                    "robot_notification" -> {
                        if (value == robotNotification) return
                        params = params.apply { put("robot_notification", value) }
                    }
                    "mobile_notification_mute" -> {
                        if (value == mobileNotificationMute) return
                        params = params.apply { put("mobile_notification_mute", value) }
                    }
                }
                // An unrecognized key falls through and sends the current preference unchanged.
                val pensieve = teamContext.snitchClient.pensieve
                pensieve.setChannelPreference(vchannelId, params as Map<String, Any>)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ }, ToastErrorHandler::reportError)
            }
        }
    }

    /**
     * After this, the channel object and its change listener can no longer be used.
     */
    fun close() {
        realm.close()
    }
}
