/*
 * Gson fills userId from the user_id key; when the key is absent, reading userId throws.
 */
package com.dradarix.horcrux.ui.chat.videochat.entry

import com.google.gson.annotations.SerializedName

/**
 * Only the user id is read from each meeting member, to look up their avatar.
 */
class MeetingRecordMember {
    @SerializedName("user_id")
    lateinit var userId: String
}
