/*
 * @file:JvmName makes Java see the top-level function e as a static method of LoggerKt. Every
 * Logger method forwards to Timber or to another Logger method, so w, warn and warning all reach
 * the same Timber level, and @JvmStatic lets Java call them as statics.
 */
@file:JvmName("LoggerKt")

package util.log

import timber.log.Timber

/**
 * The app's static logger: every call goes to the Timber trees planted at start.
 * Messages take Timber's "%s" format arguments.
 */
object Logger {

    @JvmStatic fun v(message: String?, vararg args: Any?) = Timber.v(message, *args)

    @JvmStatic fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun d(t: Throwable?) = Timber.d(t)

    @JvmStatic fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic fun w(message: String?, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun e(t: Throwable?) = Timber.e(t)

    @JvmStatic fun wtf(message: String?, vararg args: Any?) = Timber.wtf(message, *args)

    /**
     * The long names verbose, debug, info, warn, warning, error and fatal map to v, d, i, w, w, e
     * and wtf.
     */
    @JvmStatic fun verbose(message: String?, vararg args: Any?) = v(message, *args)
    @JvmStatic fun debug(message: String?, vararg args: Any?) = d(message, *args)
    @JvmStatic fun info(message: String?, vararg args: Any?) = i(message, *args)
    @JvmStatic fun warn(message: String?, vararg args: Any?) = w(message, *args)
    @JvmStatic fun warning(message: String?, vararg args: Any?) = w(message, *args)
    /**
     * warning(Throwable) calls Timber.w directly, because this object has no w overload that takes
     * a Throwable.
     */
    @JvmStatic fun warning(t: Throwable?) = Timber.w(t)
    @JvmStatic fun error(message: String?, vararg args: Any?) = e(message, *args)
    @JvmStatic fun error(t: Throwable?) = e(t)
    @JvmStatic fun fatal(message: String?, vararg args: Any?) = wtf(message, *args)

    /**
     * log with a message logs at debug level but log with a Throwable at error level; logMessage,
     * logError and logThrowable follow the same split.
     */
    @JvmStatic fun log(message: String?, vararg args: Any?) = d(message, *args)
    @JvmStatic fun log(t: Throwable?) = e(t)
    @JvmStatic fun logMessage(message: String?) = d(message)
    @JvmStatic fun logError(t: Throwable?) = e(t)
    @JvmStatic fun logThrowable(t: Throwable?) = e(t)
}

/**
 * A top-level e that callers can use without the Logger prefix; it forwards to Logger.e with the
 * same arguments.
 */
fun e(message: String?, vararg args: Any?) = Logger.e(message, *args)
