/*
 * Callbacks for a client's raw connect, authenticated connect and disconnect.
 */
package com.dradarix.nimbus

interface NimbusEventListener {
    fun didRawConnect(client: NimbusClient)
    fun didConnectAndAuth(client: NimbusClient)
    fun didDisconnect(client: NimbusClient)
}
