package kotlinx.coroutines.experimental.b

import kotlin.coroutines.experimental.Continuation
import kotlin.coroutines.experimental.intrinsics.createCoroutineUnchecked
import kotlinx.coroutines.experimental.af

/**
 * Creates a coroutine from this block with the given [completion]
 * and hands it to [af.a] to be resumed with [Unit].
 */
public fun <T> (suspend () -> T).a(completion: Continuation<T>) {
    // Resuming the new coroutine with Unit starts its body from the beginning.
    af.a(this.createCoroutineUnchecked(completion), Unit)
}

/**
 * Creates a coroutine from this block with the given [receiver] and [completion]
 * and hands it to [af.a] to be resumed with [Unit].
 */
public fun <R, T> (suspend R.() -> T).a(receiver: R, completion: Continuation<T>) {
    // Same as above, with receiver bound.
    af.a(this.createCoroutineUnchecked(receiver, completion), Unit)
}
