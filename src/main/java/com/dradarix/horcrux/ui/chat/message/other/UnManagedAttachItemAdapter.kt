/*
 * Binds each attachment of one message to a row inflated from item_msg_attachment. Every holder
 * gets its own AttachmentViewModel, built from the adapter's context and message and set once as
 * the binding variable in the holder's init block, so rebinding a recycled row only swaps the
 * attachment inside that model.
 */
package com.dradarix.horcrux.ui.chat.message.other

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Attachment
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.databinding.MessageItemBinding
import com.dradarix.horcrux.ui.chat.message.vm.AttachmentViewModel

/**
 * The attachments of one message, as a plain list (no change listener on the stored list).
 */
class UnManagedAttachItemAdapter(private val attachments: List<Attachment>,
                                 private val context: Context,
                                 private val msg: Msg) : RecyclerView.Adapter<UnManagedAttachItemAdapter.ViewHolder>() {

    override fun getItemCount(): Int = attachments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<MessageItemBinding>(LayoutInflater.from(parent.context),
                R.layout.item_msg_attachment, parent, false)
        return ViewHolder(binding, AttachmentViewModel(context, msg))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.viewModel.setAttachment(attachments[position])
        // notifyChange makes the bound expressions re-read the new attachment, and
        // executePendingBindings applies them now rather than on the next frame, so the row is
        // measured with the new content.
        holder.viewModel.notifyChange()
        holder.binding.executePendingBindings()
    }

    class ViewHolder(val binding: MessageItemBinding, val viewModel: AttachmentViewModel) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.setMessageViewModel(viewModel)
        }
    }
}
