/*
 * Shows an edit dialog for an existing message. The layout's MessageEditText is filled with the
 * message's unescaped text and given mention popups for the target channel. On confirm, mention
 * names in the text are encoded using the given Realm, and SnitchClient.updateMessage is called
 * with the message's channel id and key. The reply is handled on the main thread. The keyboard
 * opens once the dialog is shown and is hidden after a reply or on cancel.
 */
package com.dradarix.horcrux.ui.view

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.filter.encodeMentionNames
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.util.SoftInputHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

class MessageEditDialog(context: Context) : AlertDialog(context) {

    fun showEditDialog(target: IVChannel, msg: Msg, realm: Realm) {
        val content = LayoutInflater.from(context).
                inflate(R.layout.dialog_edit_msg, null)
        val editText = content.findViewById(R.id.msg_edit) as MessageEditText
        editText.setPopupMaxShowItemCount(3)
        editText.setupMentionPopups(target, realm)
        editText.setText(msg.unescapedText)
        // The dialog is not cancelable, so it closes only through its two buttons, and both of
        // them end up hiding the keyboard.
        Builder(context)
                .setView(content)
                .setPositiveButton(R.string.modify, DialogInterface.OnClickListener { _, _ ->
                    run {
                        // Encoding runs when the button is pressed, using the realm that was
                        // passed to showEditDialog.
                        val newMsg = editText.text.toString().encodeMentionNames(realm)
                        SnitchClient.current().updateMessage(msg.vchannelId, msg.key, newMsg)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ response: SnitchResponseModel.Response ->
                                    if (response.code == 0) {
                                        Toast.makeText(context, R.string.message_updated, Toast.LENGTH_SHORT).show()
                                    } else {
                                        Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT).show()
                                    }
                                    SoftInputHelper.hideSoftInput(context, editText)
                                }, ErrorConsumer)
                    }
                })
                .setNegativeButton(
                        R.string.cancel
                ) { _, _ -> SoftInputHelper.hideSoftInput(context, editText) }.setCancelable(false)
                .show()
        // This is called right after show(), so the keyboard opens for the edit field.
        SoftInputHelper.showSoftInput(context, editText)
    }
}
