/*
 * Holds an account's notification, visibility, theme and language settings as a Realm object that
 * Gson can also fill from JSON. Most text fields default to empty strings, and the visibility
 * fields stay null until set. Two helper methods turn the typing visibility strings into booleans
 * for callers.
 */
package com.dradarix.horcrux.core.data.global.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class AccountPreference : RealmObject() {
    @SerializedName("change_log")
    var changeLog: String = ""
    @SerializedName("desktop_notification")
    var desktopNotification: String = ""
    @SerializedName("email_visibility")
    var emailVisibility: String? = null
    @SerializedName("desktop_robot_notification")
    var isDesktopRobotNotification: Boolean = false
    @SerializedName("mobile_notification_mute")
    var isMobileNotificationMute: Boolean = false
    @SerializedName("robot_notification")
    var isRobotNotification: Boolean = false
    @SerializedName("sound")
    var isSound: Boolean = false
    @SerializedName("language")
    var language: String? = null
    @SerializedName("leftbar_mode")
    var leftBarMode: String = ""
    @SerializedName("mention")
    var mention: String? = null
    @SerializedName("mobile_visibility")
    var mobileVisibility: String? = null
    @SerializedName("notification")
    var notification: String = ""
    @SerializedName("self_typing_visibility")
    var selfTypingVisibility: String? = null
    @SerializedName("theme")
    var theme: String = ""
    @SerializedName("typing_visibility")
    var typingVisibility: String? = null

    /**
     * Gson calls the no-argument constructor, so this block runs first. JSON without sound or
     * desktop_robot_notification therefore leaves both true, not false, while the other
     * assignments repeat the empty-string defaults.
     */
    init {
        isSound = true
        desktopNotification = ""
        notification = ""
        changeLog = ""
        theme = ""
        isDesktopRobotNotification = true
        leftBarMode = ""
    }

    /**
     * Uses Kotlin's null-safe String?.equals, so a null setting returns false. The match is
     * case-sensitive, so "Visible" also returns false.
     */
    fun isShowOtherMemberTyping(): Boolean {
        return typingVisibility.equals("visible")
    }

    /**
     * Same rule as above, applied to the user's own typing indicator.
     */
    fun isShowCurrentTyping(): Boolean {
        return selfTypingVisibility.equals("visible")
    }

}
