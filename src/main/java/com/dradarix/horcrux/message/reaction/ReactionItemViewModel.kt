/*
 * Backs one reaction chip: its emoji, its count and whether the current user reacted, plus tap
 * handling. The getters derive every value from the assigned Reaction on each read, so the adapter
 * must set reaction and then call notifyChange. A tap toggles the user's reaction on the server:
 * it removes the reaction if the user is already included and adds it otherwise. Success results
 * are ignored and errors go to SimpleRetrofitErrorHandler.
 */
package com.dradarix.horcrux.message.reaction

import android.databinding.BaseObservable
import android.view.View

import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.Reaction
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers

class ReactionItemViewModel(val msg: Msg, val currentUid:String) : BaseObservable() {

    var reaction: Reaction?=null

    var isIncludeSelf: Boolean = false
        get() {
            // The loop compares against every uid and does not stop early; uids [a, currentUid, b]
            // give true.
            var isInclude = false
            reaction?.uids?.forEach {
                if (it.string == currentUid){
                    isInclude =true
                }
            }
            return isInclude
        }

    var reactionCount: String = ""
        get() = reaction?.uids?.size.toString()

    var reactionEmojiContent: String = ""
        get() = reaction?.reaction?:""

    var clickReactionListener = View.OnClickListener {
        if (isIncludeSelf) {
            // reaction!! throws if a tap arrives before the adapter has bound a reaction.
            SnitchClient.current().deleteReaction(msg.vchannelId, msg.key, reaction!!.reaction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, {
                        SimpleRetrofitErrorHandler.simpleHandler(it)
                    })
        } else {
            val reactionJson = JsonObject()
            reactionJson.addProperty("reaction", reaction!!.reaction)
            reactionJson.addProperty("inboxId", msg.vchannelId)
            reactionJson.addProperty("messageKey", msg.key)
            SnitchClient.current().addReaction(msg.vchannelId, msg.key, reactionJson)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, {
                        SimpleRetrofitErrorHandler.simpleHandler(it)
                    })

        }
    }


}
