/*
 * Nimbus client that builds outgoing message and typing payloads as string-keyed maps and hands
 * them to the inherited send. The handler is forwarded to the NimbusClient constructor together
 * with fixed arguments, and it is also kept as a public property. destroy only hands the client to
 * a watcher.
 */
package com.dradarix.horcrux.net.nimbus

import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.data.personal.model.Sticker
import com.dradarix.horcrux.utility.AppInitializer
import com.dradarix.nimbus.ConnectionListener
import com.dradarix.nimbus.NimbusClient
import com.dradarix.nimbus.ReplyCallback

class BCNimbusClient(host: String, port: Int, authKey: String,
                     connectionListener: ConnectionListener?,
                     val handler: BCNimbusHandler?
) : NimbusClient(host, port, "key", authKey, true,
        connectionListener, handler) {

    /**
     * Optional fields are added only when non-null, so a missing local ID or refer key leaves no
     * key in the payload. A sticker sets subtype to sticker and adds an image map with its url,
     * height, width and type.
     */
    fun sendMsg(msg: Msg, sticker: Sticker?, callback: ReplyCallback? = null) {
        val content = hashMapOf<String, Any?>(
            "type" to "message",
            "vchannel_id" to msg.vchannelId,
            "text" to msg.text
        )
        msg.localID?.let { content["resource_key"] = it }
        msg.referKey?.let { content["refer_key"] = it }
        sticker?.let {
            content["subtype"] = "sticker"
            content["image"] = hashMapOf<String, Any?>(
                "url" to sticker.url,
                "height" to sticker.height,
                "width" to sticker.width,
                "type" to sticker.type
            )
        }

        send(content, callback)
    }

    fun sendTyping(target: IVChannel) {
        val content = hashMapOf<String, Any?>("vchannel_id" to target.vchannelId)
        // Channel and SessionChannel both send channel_typing, but they take channel_id from id
        // and from vchannelId respectively. Any other target sends typing, with its id as to_uid.
        when (target) {
            is Channel -> {
                content["type"] = "channel_typing"
                content["channel_id"] = target.id
            }
            is SessionChannel -> {
                content["type"] = "channel_typing"
                content["channel_id"] = target.vchannelId
            }
            else -> {
                content["type"] = "typing"
                content["to_uid"] = target.id
            }
        }

        // Typing events are sent without a reply callback.
        send(content, null)
    }

    fun destroy() {
        // Hands this client to the app's watcher, if one is set up
        val refWatcher = AppInitializer.refWatcher
        refWatcher?.watch(this)
    }
}
