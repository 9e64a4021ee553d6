/*
 * Stores a channel's notification settings as a Realm object read from JSON.
 */
package com.dradarix.horcrux.core.data.personal.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class ChannelPreference : RealmObject {

    @SerializedName("notification")
    var notification: String

    @SerializedName("mobile_notification_mute")
    var mobileNotificationMute: Boolean = false

    @SerializedName("robot_notification")
    var robotNotification: Boolean = false

    /**
     * notification has no initializer, so this constructor must assign it.
     */
    constructor() {
        notification = ""
    }
}
