/*
 * Binds the Realm-backed attachments of one message into RecyclerView rows through data binding.
 * Each view holder creates its own AttachmentViewModel for the message and wires it into its
 * binding once. Binding a position then swaps that attachment into the view model, signals the
 * change and flushes the binding. The adapter starts with no data and with automatic Realm updates
 * off.
 */
package com.dradarix.horcrux.ui.chat.message.other

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.MessageItemBinding
import com.dradarix.horcrux.data.personal.model.Attachment
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.ui.chat.message.vm.AttachmentViewModel
import io.realm.RealmRecyclerViewAdapter

/**
 * Rows for the attachments handed to updateData; each row's view model is made with this
 * context and msg.
 */
class AttachmentItemAdapter(private val context: Context, private val msg: Msg) : RealmRecyclerViewAdapter<Attachment, RecyclerView.ViewHolder>(null, false) {


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates AttachmentViewHolder.
        bindViewHolder(holder as AttachmentViewHolder, position)
    }

    fun bindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val attachment = getItem(position)

        // getItem may return null, for example when no data is set; the row then keeps whatever it
        // showed before.
        if (attachment != null) {
            holder.viewModel.setAttachment(attachment)
            holder.viewModel.notifyChange()
            // Running the pending bindings now makes the row show the new attachment right away,
            // instead of on the next frame.
            holder.binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createAttachmentViewHolder(parent, viewType)
    }

    fun createAttachmentViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val binding = DataBindingUtil.inflate<MessageItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_msg_attachment, parent, false)
        return AttachmentViewHolder(binding, msg)
    }

    inner class AttachmentViewHolder internal constructor(val binding: MessageItemBinding, msg: Msg) :
            RecyclerView.ViewHolder(binding.root) {

        /**
         * One view model per holder, reused for every attachment the holder is bound to.
         */
        val viewModel = AttachmentViewModel(context, msg)

        init {
            binding.setMessageViewModel(viewModel)
        }
    }
}
