/*
 * Dispatches a throwable to a handler by its type, logs it, and then runs the optional callback.
 * Both an HTTP 401 and a SnitchException with code 20 are routed to handleUnauthorized.
 */
package com.dradarix.horcrux.core.network.snitch

import com.dradarix.horcrux.core.log.Log
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

object ExceptionHandler {

    fun handle(t: Throwable, block: (() -> Unit)? = null) {
        // SocketTimeoutException is a subclass of IOException, so its branch must come first or
        // timeouts would fall into the IOException branch.
        when (t) {
            is SocketTimeoutException -> handleTimeout(t)
            is IOException -> handleIoException(t)
            is HttpException -> handleHttpException(t)
            is SnitchException -> handleSnitchException(t)
            else -> handleUnknown(t)
        }

        Log.exception(t)

        // The callback runs after logging, whichever branch was taken.
        block?.invoke()
    }

    private fun handleHttpException(e: HttpException) {
        if (e.code() == 401) {
            handleUnauthorized(e.message())
        }
    }

    private fun handleSnitchException(e: SnitchException) {
        if (e.code == 20) {
            handleUnauthorized(e.error)
        }

    }

    private fun handleUnknown(e: Throwable) {

    }

    private fun handleIoException(e: IOException) {
    }

    private fun handleTimeout(e: SocketTimeoutException) {

    }

    private fun handleUnauthorized(error: String?) {

    }

}
