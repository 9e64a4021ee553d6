/*
 * Realm-persisted per-account settings parsed by Gson, in which the visibility fields hold string
 * codes. Two derived flags read the typing visibility codes. getEmailOrMobileVisibilityStr turns
 * the email or mobile code into a localized label by matching it against the
 * AccountPreferenceHelper constants and loading the matching app string resource.
 */
package com.dradarix.horcrux.data.global.model

import android.content.Context
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.utility.AccountPreferenceHelper
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class AccountPreference : RealmObject() {

    var notification: String = ""

    @SerializedName("mention")
    var emailNotification: String? = null

    @SerializedName("typing_visibility")
    var typingVisibility: String? = null

    @SerializedName("self_typing_visibility")
    var selfTypingVisibility: String? = null

    @SerializedName("email_visibility")
    var emailVisibility: String? = null

    @SerializedName("mobile_visibility")
    var mobileVisibility: String? = null

    @SerializedName("language")
    var language: String? = null

    /**
     * True only for the exact string visible; null or any other code gives false.
     */
    val isShowOtherMemberTyping: Boolean
        get() = typingVisibility == "visible"

    val isShowCurrentTyping: Boolean
        get() = selfTypingVisibility == "visible"

    @SerializedName("mobile_notification_mute")
    var isMobileNotificationMute: Boolean = false

    @SerializedName("robot_notification")
    var isRobotNotification: Boolean = false

    fun getEmailOrMobileVisibilityStr(isMobileVisibility: Boolean, context:Context):String {
        // Uses mobileVisibility when the flag is true and emailVisibility otherwise; either may be
        // null.
        var selectedVisibilityString: String? = if (isMobileVisibility) mobileVisibility else emailVisibility

        // A null or unrecognized code falls through to an empty string instead of a label.
        return when(selectedVisibilityString) {
            AccountPreferenceHelper.VISIBLE -> context.getString(R.string.all_visibility)

            AccountPreferenceHelper.USER_ONLY -> context.getString(R.string.members_visibility)

            AccountPreferenceHelper.ADMIN_ONLY -> context.getString(R.string.admins_visibility)

            AccountPreferenceHelper.INVISIBLE -> context.getString(R.string.myself_visibility)

            else -> ""

        }
    }


}
