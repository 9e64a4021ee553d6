/*
 * Publish/subscribe hub: each observe stream receives only events whose type equals the requested
 * one.
 */
package com.dradarix.horcrux.core.event

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object EventBus {

    /**
     * toSerialized allows concurrent publish calls; PublishSubject delivers only events sent after
     * a subscriber joins.
     */
    private val mBus: Subject<Event<Map<String, Any>>> = PublishSubject.create<Event<Map<String, Any>>>().toSerialized()

    fun publish(event: Event<Map<String, Any>>) {
        mBus.onNext(event)
    }

    fun publish(type: EventType, data: Map<String, Any>) {
        publish(Event(type, data))
    }

    fun observe(type: EventType): Observable<Event<Map<String, Any>>> {
        return mBus.filter {
            it.type == type
        }
    }

}
