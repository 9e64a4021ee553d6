/*
 * Opens and closes the meeting's Nimbus connection and mirrors its state in status. connect builds
 * a MeetingNimbusClient from the token and the tcp url. The shared connection listener sets status
 * to CONNECTED after connect-and-auth and to DISCONNECTED on disconnect. disconnect detaches the
 * client's listeners and handlers and marks status DISCONNECTED.
 */
package com.dradarix.horcrux.ui.chat.videochat.connection

import util.log.Logger
import com.dradarix.horcrux.data.global.model.Tcp
import com.dradarix.horcrux.net.nimbus.NimbusStatus
import com.dradarix.nimbus.ConnectionListener
import com.dradarix.nimbus.MessageHandler
import com.dradarix.nimbus.NimbusClient

class MeetingConnector {

    val status = NimbusStatus()
    private var client: MeetingNimbusClient? = null

    /**
     * A null token or tcp only logs and returns, creating no client and keeping any earlier one.
     */
    fun connect(token: String?, tcp: Tcp?, handler: MessageHandler) {
        val meetingToken = token
        if (meetingToken == null) {
            Logger.d("no token")
            return
        }

        val meetingTcp = tcp
        if (meetingTcp == null) {
            Logger.d("no tcp")
            return
        }

        // url has the form "host:port"
        val ipList = meetingTcp.url.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // ipList[0] is the host and ipList[1] the port; a url without a colon makes ipList[1]
        // throw, and a non-numeric port throws from toInt.
        client = MeetingNimbusClient(
            ipList[0],
            ipList[1].toInt(),
            meetingToken,
            connectionListener,
            handler
        )
    }

    /**
     * Does nothing if connect never created a client; the client reference is kept after
     * disconnecting.
     */
    fun disconnect() {
        client?.apply {
            disconnect()
            removeAllListeners()
            removeAllHandlers()
            status.set(NimbusStatus.Status.DISCONNECTED)
        }
    }

    /**
     * didRawConnect only logs, so status becomes CONNECTED only after authentication.
     */
    private val connectionListener = object : ConnectionListener {
        override fun didRawConnect(client: NimbusClient) {
            Logger.d("didRawConnect")
        }

        override fun didDisconnect(client: NimbusClient) {
            Logger.d("didDisconnect")
            status.set(NimbusStatus.Status.DISCONNECTED)
        }

        override fun didConnectAndAuth(client: NimbusClient) {
            Logger.d("didConnectAndAuth")
            status.set(NimbusStatus.Status.CONNECTED)
        }

    }

}
