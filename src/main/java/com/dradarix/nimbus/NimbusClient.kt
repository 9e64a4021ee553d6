/*
 * Runs one authenticated MessagePack session over a TCPSocket, exchanging frames made of a 4-byte
 * big-endian length followed by the packed body. On connect it starts the header/body read loop
 * and sends an auth message directly. It queues other sends in pending until the auth reply
 * arrives, then flushes them in order and starts the optional ping. Replies are paired with
 * callbacks through call_id in the callbacks map, and every other typed message goes to the
 * handlers. Disconnecting shuts down the timer, so later sends fail at once.
 */
package com.dradarix.nimbus

import com.dradarix.nimbus.socket.SocketCallback
import com.dradarix.nimbus.socket.TCPSocket
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

// Reads the first four bytes as a big-endian int.
private fun ByteArray.toInt() = ByteBuffer.wrap(this).int

typealias ConnectionListener = NimbusEventListener
typealias ReplyCallback = NimbusMessageReplyCallback

/**
 * One socket connection: frames are a 4-byte big-endian length and a MessagePack map. The client
 * authenticates with {type:"auth", <authField>:authKey}, pings every 20 s when heartbeat is on,
 * matches replies to calls by call_id (10 s timeout) and hands every other message to the handlers.
 * Reconnecting is left to the owner, which builds a new client.
 */
open class NimbusClient(
        val host: String,
        val port: Int,
        private val authField: String,
        private val authKey: String,
        private val heartbeat: Boolean,
        listener: ConnectionListener?,
        handler: MessageHandler?
) {
    /**
     * Read tags say whether the bytes just read are a length header or a body; TAG_BODY is also
     * used as the write tag.
     */
    companion object {
        private const val TAG_HEADER = 0L
        private const val TAG_BODY = 1L
        private const val PING_INTERVAL = 20 * 1000L
        private const val REPLY_TIMEOUT = 10 * 1000L
    }

    class ReplyError(message: String?) : Exception(message)

    private val listeners = CopyOnWriteArrayList<ConnectionListener>()
    private val handlers = CopyOnWriteArrayList<MessageHandler>()
    /**
     * Reply, timeout and disconnect each take a callback with remove(), so only the first of them
     * to run invokes it.
     */
    private val callbacks = ConcurrentHashMap<Int, ReplyCallback>()
    private val callId = AtomicInteger(0)
    private val timer = Executors.newSingleThreadScheduledExecutor()
    private val callbackExecutor = Executors.newSingleThreadExecutor()
    private var pingTask: ScheduledFuture<*>? = null
    @Volatile private var authed = false
    /**
     * Guarded by synchronized(pending) together with the authed check, so a frame cannot be queued
     * after the flush has run.
     */
    private val pending = mutableListOf<ByteArray>()
    private val socket: TCPSocket

    init {
        listener?.let { listeners.add(it) }
        handler?.let { handlers.add(it) }
        socket = TCPSocket(host, port, callbackExecutor, object : SocketCallback {
            override fun didConnect() = onConnected()
            override fun didDisconnect(cause: Throwable?) = onDisconnected()
            override fun didReadData(data: ByteArray, tag: Long) = onRead(data, tag)
            override fun didWriteData(tag: Long) {}
        })
    }

    /**
     * True only after the auth reply succeeds, not when the raw socket connects.
     */
    val isConnected: Boolean get() = authed

    private fun onConnected() {
        listeners.forEach { it.didRawConnect(this) }
        // The read loop starts before auth is sent, so the auth reply itself can be received.
        socket.read(4, TAG_HEADER)
        val auth = hashMapOf<String, Any?>("type" to "auth", authField to authKey)
        write(auth, object : ReplyCallback {
            override fun onReply(e: Throwable?, messageMap: Map<String, Any?>?) {
                if (e != null) {
                    disconnect()
                    return
                }
                // Setting authed and flushing inside the same lock as write's check keeps queued
                // frames ahead of any send made concurrently.
                synchronized(pending) {
                    authed = true
                    pending.forEach { socket.write(it, TAG_BODY) }
                    pending.clear()
                }
                if (heartbeat) {
                    // The first ping goes out 20 s after auth, then one every 20 s.
                    pingTask = timer.scheduleAtFixedRate({ ping() }, PING_INTERVAL, PING_INTERVAL, TimeUnit.MILLISECONDS)
                }
                listeners.forEach { it.didConnectAndAuth(this@NimbusClient) }
            }
        }, true)
    }

    private fun ping() {
        send(hashMapOf("type" to "ping"), object : ReplyCallback {
            override fun onReply(e: Throwable?, messageMap: Map<String, Any?>?) {
                // An error reply or a 10 s timeout on a ping ends the connection.
                if (e != null) disconnect()
            }
        })
    }

    private fun onDisconnected() {
        authed = false
        pingTask?.cancel(false)
        // A shut-down timer makes every later write fail immediately through its isShutdown check.
        timer.shutdown()
        callbackExecutor.shutdown()
        // Removing each key, rather than clearing the map, hands each callback to exactly one
        // caller even when a reply or timeout is racing.
        val waiting = callbacks.keys.mapNotNull { callbacks.remove(it) }
        waiting.forEach { it.onReply(java.io.IOException("disconnected"), null) }
        listeners.forEach { it.didDisconnect(this) }
    }

    private fun onRead(data: ByteArray, tag: Long) {
        if (tag == TAG_HEADER) {
            // For example, header bytes 00 00 00 2A give 42, so the next read asks for 42 body
            // bytes; a zero or negative length skips straight to the next header.
            val length = data.toInt()
            if (length > 0) socket.read(length, TAG_BODY) else socket.read(4, TAG_HEADER)
            return
        }
        // The header read is re-armed before decoding, so a body that fails to unpack is dropped
        // without stalling the stream.
        socket.read(4, TAG_HEADER)
        val map = try {
            MessageCodec.unpack(data)
        } catch (e: Exception) {
            return
        }
        val type = map["type"] as? String ?: return
        if (type == "reply") {
            val id = (map["call_id"] as? Number)?.toInt() ?: return
            val error = map["error"]
            // Any non-null error becomes a ReplyError built from its text, and the full map is
            // still passed. A call_id with no waiting callback, for instance one that already
            // timed out, is ignored.
            callbacks.remove(id)?.onReply(if (error != null) ReplyError(error.toString()) else null, map)
        } else {
            handlers.forEach { it.handle(type, map) }
        }
    }

    /**
     * Sends one message; a callback gets the reply, or a TimeoutException after 10 s. Messages sent
     * before auth wait until it passes.
     */
    fun send(message: MutableMap<String, Any?>, callback: ReplyCallback?) {
        write(message, callback, false)
    }

    private fun write(message: MutableMap<String, Any?>, callback: ReplyCallback?, direct: Boolean) {
        if (timer.isShutdown) {
            // This callback runs synchronously on the caller's thread.
            callback?.onReply(java.io.IOException("disconnected"), null)
            return
        }
        val id = callId.incrementAndGet()
        // Writes into the caller's map, so ids start at 1 for each client and increase by one per
        // message.
        message["call_id"] = id
        if (callback != null) {
            callbacks[id] = callback
            timer.schedule({
                // The timeout is delivered on callbackExecutor, not on the timer thread.
                callbacks.remove(id)?.let { cb -> callbackExecutor.execute { cb.onReply(TimeoutException(), null) } }
            }, REPLY_TIMEOUT, TimeUnit.MILLISECONDS)
        }
        val frame = MessageCodec.pack(message)
        synchronized(pending) {
            if (direct || authed) socket.write(frame, TAG_BODY) else pending.add(frame)
        }
    }

    fun disconnect() {
        pingTask?.cancel(false)
        socket.disconnect()
        timer.shutdown()
    }

    fun removeAllListeners() {
        listeners.clear()
    }

    fun removeAllHandlers() {
        handlers.clear()
    }
}
