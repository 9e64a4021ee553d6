/*
 * A coroutine Job that is also a SendChannel and exposes its underlying channel.
 */
package kotlinx.coroutines.experimental.channels

import kotlinx.coroutines.experimental.Job

interface ActorJob<E> : Job, SendChannel<E> {
    val channel: SendChannel<E>
}
