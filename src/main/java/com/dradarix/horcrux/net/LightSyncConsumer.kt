/*
 * Applies a light-sync response to local storage. If the manager's team context is still alive and
 * the response has a result, it opens the context's realm instance and passes events, then users,
 * then vchannels to the manager's handlers. The three writes always run inside one transaction,
 * and count reaches only the vchannel handler.
 */
package com.dradarix.horcrux.net

import timber.log.Timber
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import io.reactivex.functions.Consumer

internal class LightSyncConsumer<T>(private val manager: ConnectionManager,
                                    private val count: Int
) : Consumer<SnitchResponseModel.LightSyncResponse> {
    override fun accept(response: SnitchResponseModel.LightSyncResponse) {
        response.run {
            val teamContext = manager.teamContextWeakReference.get()
            // A cleared weak reference makes the whole response a silent no-op.
            teamContext?.run {
                if (result == null) {
                    Timber.e("no results")
                } else {
                    realmInstance().use {
                        // When a transaction is already open, the handlers write into it, so their
                        // changes commit or roll back with the caller's.
                        if (it.isInTransaction) {
                            manager.handleEvents(it, result.events)
                            manager.handleMembersUpdateForLightSync(it, result.users)
                            manager.handleVChannelsForLightSync(it, result.vchannels, count)
                        } else {
                            it.executeTransaction {
                                manager.handleEvents(it, result.events)
                                manager.handleMembersUpdateForLightSync(it, result.users)
                                manager.handleVChannelsForLightSync(it, result.vchannels, count)
                            }
                        }
                    }
                }
            }
        }
    }
}
