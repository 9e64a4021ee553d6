/*
 * Request bodies for a messaging API, serialized by Gson through the SerializedName annotations.
 * The star and share payloads hold mixed item lists. Each subclass passes a fixed type string to
 * its base class, which tells the kinds apart.
 */
package com.dradarix.horcrux.net.snitch

import com.google.gson.annotations.SerializedName

interface SnitchRequest {

    /**
     * Channels defaults to null and is set only by the visitor factory.
     */
    data class Invite(val role: String, val accounts: String, val channels: String? = null) {
        companion object {
            /**
             * Members get the role "normal" and never carry a channels value.
             */
            fun member(accounts: String) =
                    Invite(role = "normal", accounts = accounts)

            fun visitor(accounts: String, channels: String?) =
                    Invite(role = "visitor", accounts = accounts, channels = channels)
        }
    }

    data class StarMessagesRequest(val targets: List<BaseStarItem>)

    open class BaseStarItem(val type: String)
    /**
     * These properties are already snake_case, so their names serve as the JSON keys without
     * annotations.
     */
    data class StarMessageItem(val vchannel_id: String, val message_key: String) : BaseStarItem("message")
    data class StarMemberItem(val id: String) : BaseStarItem("user")
    data class StarChannelItem(val id: String) : BaseStarItem("channel")
    data class StarSessionChannelItem(val id: String) : BaseStarItem("seccon_channel")
    data class StarFileItem(val id: String) : BaseStarItem("file")

    data class PinMessagesRequest(val messages: List<PinMessagesItem>)

    /**
     * The key property has no annotation, so it goes out under its own name.
     */
    data class PinMessagesItem(
        @SerializedName("vchannel_id")
        val vchannelId: String,

        val key: String
    )

    data class ShareRequest(
        @SerializedName("resources")
        val resources: List<BaseShareItem>
    )

    open class BaseShareItem(val type: String)

    data class ShareMessageItem(
        @SerializedName("vchannel_id")
        val vchannelId: String,

        @SerializedName("message_key")
        val messageKey: String,

        @SerializedName("to_vchannel_id")
        val toVChannelId: String
    ) : BaseShareItem("message")

    data class ShareFileItem(
        val id: String,

        @SerializedName("to_vchannel_id")
        val toVChannelId: String
    ) : BaseShareItem("file")

    /**
     * Messages are named only by their keys, with no channel id.
     */
    data class DeleteMessagesRequest(
        @SerializedName("message_keys")
        val messageKeys: List<String>
    )
}
