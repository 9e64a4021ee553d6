/*
 * Shows a message's attachments in a RecyclerView, one data-bound row per Attachment in a live
 * Realm list. Each view holder owns one view model built from the adapter's context and the
 * message. Binding a row gives that row's attachment to the view model, signals a change and
 * applies the bindings at once.
 */
package com.dradarix.horcrux.ui.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Attachment
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.databinding.MessageItemBinding as ItemMsgAttachmentBinding
import com.dradarix.horcrux.ui.chat.message.vm.AttachmentViewModel as AttachmentItemViewModel

import io.realm.RealmList
import io.realm.RealmRecyclerViewAdapter

/**
 * Passing true makes the Realm base adapter refresh rows when the attachment list changes, and the
 * base class also supplies the item count and getItem.
 */
class AttachmentItemAdapter(attachments: RealmList<Attachment>,
                            private val context: Context,
                            private val msg: Msg)
    : RealmRecyclerViewAdapter<Attachment, AttachmentItemAdapter.AttachmentViewHolder>(attachments, true)
{

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        return AttachmentViewHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                        R.layout.item_msg_attachment, parent, false),
                this.msg)
    }

    /**
     * When getItem returns null, the holder is not rebound and keeps what it last showed.
     */
    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        getItem(position)?.let {
            holder.viewModel.setAttachment(it)
            holder.viewModel.notifyChange()
            // Applying the bindings now keeps a recycled row from showing its previous attachment
            // for a frame.
            holder.binding.executePendingBindings()
        }
    }

    inner class AttachmentViewHolder(val binding: ItemMsgAttachmentBinding,
                                     msg: Msg)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * Created once per holder and reused on every rebind. Only its attachment is replaced.
         */
        val viewModel: AttachmentItemViewModel = AttachmentItemViewModel(context, msg)

        init {
            binding.setMessageViewModel(viewModel)
        }

    }

}
