/*
 * Socket events: connect, disconnect with cause, and tagged read and write completions.
 */
package com.dradarix.nimbus.socket

interface TCPSocketListener {

    fun didConnect()
    fun didDisconnect(e: Throwable?)
    fun didReadData(data: ByteArray, tag: Long)
    fun didWriteData(tag: Long)
}
