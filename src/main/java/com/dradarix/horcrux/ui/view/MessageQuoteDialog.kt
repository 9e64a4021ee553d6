/*
 * Inflates an edit-message layout, hooks its MessageEditText up to mention suggestions for the
 * target channel, and shows it in an alert titled with the quoted author and text. On send, the
 * realm encodes the mentions in the text and the keyboard is hidden. Non-blank text becomes a new
 * normal message with a random key and the quoted message's key, stored through MsgHelper. The
 * listener gets the message only if that call returns one.
 */
package com.dradarix.horcrux.ui.view

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Sender
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.filter.encodeMentionNames
import com.dradarix.horcrux.ui.util.SoftInputHelper
import io.realm.Realm
import java.util.UUID

/**
 * Asks for a reply to one message; the reply is stored as a new message of the current user that
 * refers to the quoted one, and handed to the listener to be sent.
 */
class MessageQuoteDialog(private val context: Context, private val uid: String) {

    interface QuoteListener {
        fun onQuote(msg: Msg)
    }

    fun show(author: Sender, target: IVChannel, quoted: Msg, realm: Realm, listener: QuoteListener) {
        val content = LayoutInflater.from(context).inflate(R.layout.dialog_edit_msg, null)
        val editText = content.findViewById(R.id.msg_edit) as MessageEditText
        editText.setPopupMaxShowItemCount(3)
        editText.setupMentionPopups(target, realm)
        AlertDialog.Builder(context)
                .setTitle(String.format("%s: %s", author.displayName, quoted.unescapedText))
                .setView(content)
                .setPositiveButton(R.string.send) { _, _ ->
                    val text = editText.text.toString().encodeMentionNames(realm)
                    SoftInputHelper.hideSoftInput(context, editText)
                    if (text.isNotBlank()) {
                        val key = UUID.randomUUID().toString()
                        MsgHelper.addOrUpdate(realm, Msg.createMsg(realm, uid, key, target.vchannelId, "normal", text, null, quoted.key))
                                ?.let { listener.onQuote(it) }
                    }
                }
                .setNegativeButton(R.string.cancel) { _, _ -> SoftInputHelper.hideSoftInput(context, editText) }
                .show()
        // Called right after show so the keyboard opens with the dialog; both buttons hide it
        // again because an alert dialog dismisses on a button click.
        SoftInputHelper.showSoftInput(context, editText)
    }
}
