/*
 * Keeps one repeating subscription per message type in subscribersPool; scheduling a type again
 * disposes the earlier subscription before replacing it.
 */
package com.dradarix.horcrux.utility

import com.dradarix.horcrux.data.MessageType
import com.dradarix.horcrux.net.nimbus.NimbusEventBus
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.HashMap
import java.util.concurrent.TimeUnit

// posts message events on the event bus at a fixed interval
object MessageScheduler {

    private var subscribersPool = HashMap<MessageType, Disposable>()

    fun scheduleEvent(type: MessageType, data: Map<String, Any>, delayInSecond: Long) {
        cancel(type)
        // Initial delay 0 makes the first post happen at once, then every delayInSecond seconds;
        // e.g. 5 posts at 0, 5 and 10 s until disposed. The same data map is posted each time.
        subscribersPool[type] = Observable.interval(0, delayInSecond, TimeUnit.SECONDS)
                .subscribe({ NimbusEventBus.post(type, data) }, SimpleRetrofitErrorHandler::simpleHandler)

    }

    private fun disposeSubscription(subscription: Disposable?) {
        subscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    fun cancel(type: MessageType) {
        if (subscribersPool.containsKey(type))
            disposeSubscription(subscribersPool[type])
    }

    fun cancelAll() {
        subscribersPool.forEach { disposeSubscription(it.value) }
    }
}
