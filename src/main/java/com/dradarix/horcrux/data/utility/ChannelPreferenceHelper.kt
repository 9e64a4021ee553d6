/*
 * Builds ChannelPreference objects, either copied from an account-level preference or filled with
 * fixed defaults, and turns one into a string-keyed map of its three settings.
 */
package com.dradarix.horcrux.data.utility

import com.dradarix.horcrux.data.global.model.AccountPreference
import com.dradarix.horcrux.data.personal.model.ChannelPreference

object ChannelPreferenceHelper {

    fun copyChannelPreferenceFromTeam(accountPreference: AccountPreference): ChannelPreference {
        return ChannelPreference().apply {
            notification = accountPreference.notification
            mobileNotificationMute = accountPreference.isMobileNotificationMute
            robotNotification = accountPreference.isRobotNotification
        }
    }

    fun createNewChannelPreference(): ChannelPreference {
        return ChannelPreference().apply {
            // Defaults: notify on all, not muted, robot notifications off.
            notification = "all"
            mobileNotificationMute = false
            robotNotification = false
        }
    }

    /**
     * Keys use snake_case names unlike the fields; values are taken as they are, so a null
     * notification becomes a null entry.
     */
    fun generateChannelPreferenceParams(channelPreference: ChannelPreference): HashMap<String, Any?> {
        val hashMap = HashMap<String, Any?>()
        hashMap["notification"] = channelPreference.notification
        hashMap["robot_notification"] = channelPreference.robotNotification
        hashMap["mobile_notification_mute"] = channelPreference.mobileNotificationMute
        return hashMap
    }
}
