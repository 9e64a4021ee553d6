/*
 * Process-wide event bus. post wraps a type and a map in an Event and pushes it into one
 * serialized PublishSubject. register returns views of that subject filtered to one type or a set
 * of types. Subscribers see only events posted after they subscribe.
 */
package com.dradarix.horcrux.net.nimbus

import com.dradarix.horcrux.data.MessageType
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

object NimbusEventBus {
    /**
     * toSerialized lets post be called from several threads without overlapping onNext calls.
     */
    private val mBus = PublishSubject.create<Event>().toSerialized()

    data class Event(val type: MessageType, val data: Map<String, Any>)

    fun post(type: MessageType, data: Map<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        mBus.onNext(Event(type, data as Map<String, Any>))
    }

    fun register(type: MessageType): Observable<Event> {
        return mBus.filter { it.type == type }
    }

    fun register(types: Set<MessageType>): Observable<Event> {
        return mBus.filter { types.contains(it.type) }
    }

    fun unregister(disposable: Disposable?) {
        // Null handles and handles already disposed are ignored.
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
