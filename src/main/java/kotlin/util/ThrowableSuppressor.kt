package kotlin.util

/**
 * Base hook whose addSuppressed ignores both throwables; subclasses may override it.
 */
open class ThrowableSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) { }
}
