/*
 * Shows a grid of the emoji names from the message's realm; a click dismisses the dialog and sends
 * the reaction through the current team's client. The local message changes only after the server
 * replies with code 0, inside a transaction on a fresh realm instance that use closes afterwards.
 * A non-zero code changes and shows nothing, and errors go to ToastErrorHandler.
 */
package com.dradarix.horcrux.ui.view

import android.content.Context
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.net.EventHelper
import com.dradarix.horcrux.ui.chat.message.messageinput.adapter.EmojiAdapter
import com.dradarix.horcrux.ui.util.EmojiPicker
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The emoji grid for adding a reaction to one message; a pick is sent to the server and, once
 * accepted, stored on the message.
 */
class MessageReactionDialog(context: Context, private val msg: Msg) : AlertDialog(context) {

    init {
        val list = RecyclerView(context)
        val adapter = EmojiAdapter(EmojiPicker.getEmojiNames(msg.realm))
        adapter.emojiClickListener = { reaction ->
            dismiss()
            addReaction(reaction)
        }
        list.layoutManager = GridLayoutManager(context, EmojiAdapter.spanCount)
        list.adapter = adapter
        setView(list)
    }

    private fun addReaction(reaction: String) {
        // With no current team context the pick is dropped silently, after the dialog has already
        // closed.
        val teamContext = TeamContext.current() ?: return
        val key = msg.key
        val body = JsonObject()
        body.addProperty("reaction", reaction)
        teamContext.snitchClient.pensieve
                .addReaction(msg.vchannelId, key, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code == 0) {
                        teamContext.realmInstance().use { realm ->
                            realm.executeTransaction {
                                // The handler gets a map with the message key, the reaction and
                                // the team's uid, so the reaction is recorded as the current
                                // user's.
                                EventHelper.handleAddReaction(it, hashMapOf("message_key" to key, "reaction" to reaction, "uid" to teamContext.uid))
                            }
                        }
                    }
                }, { ToastErrorHandler.reportError(it) })
    }
}
