/*
 * Shows a message's images in a RecyclerView from a plain RealmList of BearyImage that may be
 * null. The list is read directly and nothing listens for its changes, so whoever changes it must
 * call the adapter's notify methods. Each holder owns one view model, and binding a row sets that
 * image, notifies and applies the binding.
 */
package com.dradarix.horcrux.ui.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.BearyImage
import com.dradarix.horcrux.databinding.ViewAttachmentImageBinding
import com.dradarix.horcrux.ui.adapter.vm.AttachmentItemImageViewModel

import io.realm.RealmList

class AttachmentItemImageAdapter(private val context: Context, private val realmList: RealmList<BearyImage>?)
    :RecyclerView.Adapter<AttachmentItemImageAdapter.AttachmentMsgViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentMsgViewHolder {
        // Inflates with the adapter's own context instead of the parent's.
        return AttachmentMsgViewHolder(
                DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.view_attachment_image, parent, false))
    }

    override fun onBindViewHolder(holder: AttachmentMsgViewHolder, position: Int) {
        realmList?.get(position)?.let {
            holder.viewModel.setBearyImage(it)
            holder.viewModel.notifyChange()
            holder.binding.executePendingBindings()
        }
    }

    /**
     * A null list yields zero rows, so onBindViewHolder is not reached without a list.
     */
    override fun getItemCount() = realmList?.size ?: 0

    inner class AttachmentMsgViewHolder(val binding: ViewAttachmentImageBinding)
        :RecyclerView.ViewHolder(binding.root) {
        /**
         * Built once per holder and reused when the row is recycled.
         */
        val viewModel = AttachmentItemImageViewModel(context)

        init {
            binding.vm = viewModel
        }

    }

}
