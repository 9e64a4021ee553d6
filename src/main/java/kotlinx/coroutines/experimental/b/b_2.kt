package kotlinx.coroutines.experimental.b

import kotlin.coroutines.experimental.Continuation
import kotlin.coroutines.experimental.intrinsics.COROUTINE_SUSPENDED

/**
 * Invokes this block directly in the calling thread with [completion].
 * An exception thrown by the block is passed to [Continuation.resumeWithException];
 * a result other than [COROUTINE_SUSPENDED] is passed to [Continuation.resume] at once.
 */
public fun <T> (suspend () -> T).a(completion: Continuation<T>) {
    // Treats the block as a plain function taking the continuation; it returns either the result
    // or COROUTINE_SUSPENDED.
    @Suppress("UNCHECKED_CAST")
    val r: Any? = try {
        (this as (Continuation<T>) -> Any?)(completion)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
        return
    }
    // When suspended, the block resumes completion itself later; resuming here too would resume it
    // twice.
    if (r !== COROUTINE_SUSPENDED)
        completion.resume(r as T)
}

/**
 * Invokes this block directly in the calling thread with [receiver] and [completion].
 * An exception thrown by the block is passed to [Continuation.resumeWithException];
 * a result other than [COROUTINE_SUSPENDED] is passed to [Continuation.resume] at once.
 */
public fun <R, T> (suspend R.() -> T).a(receiver: R, completion: Continuation<T>) {
    @Suppress("UNCHECKED_CAST")
    val r: Any? = try {
        (this as (R, Continuation<T>) -> Any?)(receiver, completion)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
        return
    }
    if (r !== COROUTINE_SUSPENDED)
        completion.resume(r as T)
}
