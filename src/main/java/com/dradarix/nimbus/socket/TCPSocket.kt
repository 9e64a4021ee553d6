/*
 * Wraps one blocking java.net.Socket behind a callback API. connect, read and write only queue
 * work on a single-thread control executor. That executor checks the state and hands reads and
 * writes to their own single-thread executors, so blocking I/O never stalls it. Connection
 * changes, read data and write completions reach the listener through callbackExecutor. Any I/O
 * failure leads to disconnect, which closes the socket and shuts down all three internal
 * executors, so an instance cannot be reused.
 */
package com.dradarix.nimbus.socket

import android.util.Log
import java.io.DataInputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TCPSocket(
    val host: String,
    val port: Int,
    private val callbackExecutor: ExecutorService,
    private val listener: SocketCallback
) {
    enum class State {
        UNKNOWN,
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }

    private inner class ReadTask(
        val length: Int,
        val tag: Long
    ) : Runnable {
        /**
         * Runs on the control thread, so a read queued before connect finishes waits for it. A
         * read queued after a failed connect or a disconnect is dropped without a callback.
         */
        override fun run() {
            if (state != State.CONNECTED) return

            this@TCPSocket.setCurrentReadTask(this)
            readExecutor.submit {
                val buffer = ByteArray(length)
                try {
                    val dataInputStream = DataInputStream(socket.getInputStream())
                    // readFully blocks until exactly length bytes arrive. An early end of stream
                    // throws EOFException, an IOException, so a short buffer is never delivered.
                    dataInputStream.readFully(buffer)
                } catch (e: IOException) {
                    disconnect()
                    return@submit
                } finally {
                    // The finally block also runs on the error path, so the current task is
                    // cleared on the control thread either way.
                    controlExecutor.submit { this@TCPSocket.setCurrentReadTask(null) }
                }

                callbackExecutor.submit { listener.didReadData(buffer, tag) }
            }
        }
    }

    private inner class WriteTask(
        val data: ByteArray,
        val tag: Long
    ) : Runnable {
        override fun run() {
            if (state != State.CONNECTED) return

            this@TCPSocket.setCurrentWriteTask(this)
            writeExecutor.submit {
                try {
                    socket.getOutputStream().write(data)
                } catch (e: Exception) {
                    disconnect()
                    return@submit
                } finally {
                    controlExecutor.submit { this@TCPSocket.setCurrentWriteTask(null) }
                }

                callbackExecutor.submit {
                    listener.didWriteData(tag)
                }
            }
        }
    }

    private val tag: String = javaClass.simpleName
    // Serializes state changes and the dispatch of read/write tasks
    private val controlExecutor: ExecutorService = ThreadPoolExecutor(
        1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), ThreadPoolExecutor.DiscardPolicy()
    )
    /**
     * Each single thread keeps reads, and separately writes, in submission order, but a read and a
     * write may run at the same time.
     */
    private val readExecutor = Executors.newSingleThreadExecutor()
    private val writeExecutor = Executors.newSingleThreadExecutor()
    private val socket = Socket()
    /**
     * Changed only by updateState, which is only ever called from tasks on the control executor.
     */
    private var state: State = State.UNKNOWN
    private var currentReadTask: ReadTask? = null
    private var currentWriteTask: WriteTask? = null

    init {
        // Connecting starts at construction; a later connect call is ignored while connecting or
        // connected.
        this.connect()
    }

    private fun setCurrentReadTask(task: ReadTask?) {
        currentReadTask = task
    }

    private fun setCurrentWriteTask(task: WriteTask?) {
        currentWriteTask = task
    }

    private fun updateState(newState: State, cause: Throwable? = null) {
        // Repeated updates to the same state are ignored, so didDisconnect is reported once.
        if (state == newState) return

        Log.i(
            tag,
            "socket state from $state to $newState"
        )
        state = newState

        when (newState) {
            // UNKNOWN is only the initial value; moving into it throws.
            State.UNKNOWN -> throw RuntimeException("unknown state for socket")
            State.CONNECTED -> callbackExecutor.submit { listener.didConnect() }
            State.DISCONNECTED -> {
                callbackExecutor.submit { listener.didDisconnect(cause) }
                readExecutor.shutdown()
                writeExecutor.shutdown()
                // After shutdown, the DiscardPolicy drops any later connect, read, write or
                // disconnect silently instead of throwing.
                controlExecutor.shutdown()
            }
            else -> {}
        }
    }

    fun connect() {
        Log.i(tag, "connecting to $host:$port")
        controlExecutor.submit {
            if (state == State.CONNECTED || state == State.CONNECTING) return@submit
            updateState(State.CONNECTING)

            try {
                // Blocks the control thread for up to 5000 ms, holding back every queued read,
                // write and disconnect until it ends.
                socket.connect(InetSocketAddress(host, port), 5 * 1000)
            } catch (e: IOException) {
                Log.e(tag, "connect socket to $host:$port exception: $e")
                // The connect exception is only logged; didDisconnect gets a null cause.
                updateState(State.DISCONNECTED)
                return@submit
            }
            updateState(State.CONNECTED)
        }
    }

    fun read(length: Int, requestTag: Long) {
        // Zero or negative lengths are logged and dropped with no callback.
        if (length <= 0) {
            Log.w(tag, "can't read length: $length, tag: $requestTag")
            return
        }
        val readTask = ReadTask(
            length,
            requestTag
        )
        controlExecutor.submit(readTask)
    }

    fun write(data: ByteArray, requestTag: Long) {
        if (data.isEmpty()) {
            Log.w(tag, "can't write empty data, tag: $requestTag")
            return
        }
        val writeTask = WriteTask(data, requestTag)
        controlExecutor.submit(writeTask)
    }

    fun disconnect() {
        controlExecutor.submit {
            if (state == State.DISCONNECTED) return@submit

            try {
                socket.close()
            } catch (e: IOException) {
                Log.e(tag, "disconnect socket exception: $e")
                // Only a failing close passes its exception as the cause; a normal close reports
                // null.
                updateState(State.DISCONNECTED, e)
                return@submit
            }
            updateState(State.DISCONNECTED)
        }
    }

    companion object
}
