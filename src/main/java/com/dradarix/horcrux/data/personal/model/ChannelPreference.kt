/*
 * Stores per-channel notification settings as a Realm object linked from Channel.preference, with
 * an empty-string notification default and mute and robot flags read from JSON.
 */
package com.dradarix.horcrux.data.personal.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class ChannelPreference : RealmObject() {

    @SerializedName("notification")
    var notification: String = ""

    @SerializedName("mobile_notification_mute")
    var mobileNotificationMute: Boolean = false

    @SerializedName("robot_notification")
    var robotNotification: Boolean = false

}
