/*
 * An RxJava Consumer that stores fetched messages for the channel vid in the current team's Realm.
 * It then makes sure a conversation exists for the last stored message. If there is no current
 * team, the response is dropped.
 */
package com.dradarix.horcrux.net

import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.ConversationHelper
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.net.snitch.SnitchResponseModel

import io.reactivex.functions.Consumer

class FetchMessageConsumer(val vid: String) : Consumer<SnitchResponseModel.MessagesResponse> {

    override fun accept(it: SnitchResponseModel.MessagesResponse) {
        TeamContext.current()?.let { team ->
            val msgs = it.result
            // This instance is opened here and closed at the end of the let block.
            val realmInstance = team.realmInstance()

            val allMsgs =
                    MsgHelper.replaceMsgsIfNotExistInDB(realmInstance, vid, msgs)
            // The comparison is true only for a non-null, non-empty list, so allMsgs can then be
            // used without a null check.
            if (allMsgs?.isEmpty() == false) {
                val lastMsg = allMsgs.last()
                // The conversation is created through the Realm that owns the last message.
                lastMsg?.let {
                    ConversationHelper
                            .createFromMsgIfNeed(it.realm, lastMsg)
                }
            }

            realmInstance.close()
        }
    }
}
