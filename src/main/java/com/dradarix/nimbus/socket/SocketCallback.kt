package com.dradarix.nimbus.socket

/**
 * tag echoes the requestTag given to read or write. Calls come on the socket's callbackExecutor.
 */
interface SocketCallback {
    fun didConnect()
    fun didDisconnect(cause: Throwable?)
    fun didReadData(data: ByteArray, tag: Long)
    fun didWriteData(tag: Long)
}
