/*
 * Holds string constants naming account visibility preference keys and the values they can take.
 */
package com.dradarix.horcrux.data.utility

object AccountPreferenceHelper {
    val MOBILE_VISIBILITY = "mobile_visibility"
    val EMAIL_VISIBILITY = "email_visibility"
    val TYPING_VISIBILITY = "typing_visibility"
    val VISIBLE = "visible"
    val INVISIBLE = "invisible"
    val ADMIN_ONLY = "admin_only"
    val USER_ONLY = "user_only"
    val SELF_TYPING_VISIBILITY = "self_typing_visibility"
}
