/*
 * Callbacks for a messenger's connection being made and being lost.
 */
package com.dradarix.horcrux.net

interface TCPMessengerListener {
    fun didConnect()

    fun didDisconnect()
}
