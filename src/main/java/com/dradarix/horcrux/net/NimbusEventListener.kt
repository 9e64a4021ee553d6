/*
 * Connect and disconnect callbacks log the host and port, then queue work on the main dispatcher.
 * That work re-checks the client against manager.bcNimbusClient. After connect and auth,
 * updateAllImpl(false) runs, and its subscription is kept in connectionDisposeBag. Status turns
 * CONNECTED only when that update completes, after which cached events are handled. A disconnect
 * clears the same bag, so a still-running update is dropped, and sets DISCONNECTED. Raw connect is
 * only logged.
 */
package com.dradarix.horcrux.net

import timber.log.Timber
import com.dradarix.horcrux.net.nimbus.NimbusStatus
import com.dradarix.nimbus.ConnectionListener
import com.dradarix.nimbus.NimbusClient
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Reacts to Nimbus client connection changes on the UI thread,
 * ignoring events from clients that are no longer the current one.
 */
internal class NimbusEventListener(private val manager: ConnectionManager) : ConnectionListener {
    override fun didConnectAndAuth(client: NimbusClient) {
        Timber.i("didConnectAndAuth ${client.host}:${client.port}")

        GlobalScope.launch(Dispatchers.Main) {
            // A zero delay adds no wait; the check runs inside the launched coroutine.
            delayedJob(0L) {
                if (client != manager.bcNimbusClient) return@delayedJob
                Timber.i("NimbusEvent onConnected $client")
                manager.connectionDisposeBag.add(
                        manager.updateAllImpl(false).subscribe(
                                object : Action {
                                    override fun run() {
                                        manager.status.set(NimbusStatus.Status.CONNECTED)
                                        // The client is read again at completion, so nothing is
                                        // handled if it became null meanwhile.
                                        manager.bcNimbusClient?.handler?.handleCachedEventsIfNeed()
                                    }
                                },
                                object : Consumer<Throwable> {
                                    // Any update error leaves status DISCONNECTED.
                                    override fun accept(t: Throwable) {
                                        Timber.d(t)
                                        manager.status.set(NimbusStatus.Status.DISCONNECTED)
                                    }
                                }
                        )
                )
            }
        }
    }

    override fun didRawConnect(client: NimbusClient) {
        Timber.i("didRawConnect ${client.host}:${client.port}")
    }

    override fun didDisconnect(client: NimbusClient) {
        Timber.i("didDisconnect ${client.host}:${client.port}")

        GlobalScope.launch(Dispatchers.Main) {
            delayedJob(0L) {
                if (client != manager.bcNimbusClient) return@delayedJob
                Timber.i("NimbusEvent onDisconnected $client")
                manager.connectionDisposeBag.clear()
                manager.status.set(NimbusStatus.Status.DISCONNECTED)
            }
        }
    }
}
