/*
 * Meeting client that passes the host, port, the literal "token", the auth key, false, the
 * listener and the handler to NimbusClient, and logs host and port on creation.
 */
package com.dradarix.horcrux.ui.chat.videochat.connection

import util.log.Logger
import com.dradarix.nimbus.ConnectionListener
import com.dradarix.nimbus.MessageHandler
import com.dradarix.nimbus.NimbusClient

class MeetingNimbusClient(
    host: String,
    port: Int,
    authKey: String,
    listener: ConnectionListener?,
    private val handler: MessageHandler?
) : NimbusClient(
    host, port, "token", authKey, false, listener, handler
) {

    init {
        Logger.d("create meeting nimbus client: $host  $port")
    }

}
