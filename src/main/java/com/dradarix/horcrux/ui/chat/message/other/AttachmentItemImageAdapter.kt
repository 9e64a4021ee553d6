/*
 * Shows a message's images as RecyclerView rows, each holder owning one data-bound
 * ImageMessageViewModel. The row count comes straight from the image list passed in, and a null
 * list gives no rows. Binding a row loads that image into the holder's view model, signals the
 * change and flushes the binding.
 */
package com.dradarix.horcrux.ui.chat.message.other

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ImageMessageBinding
import com.dradarix.horcrux.data.personal.model.BearyImage
import com.dradarix.horcrux.ui.chat.message.vm.ImageMessageViewModel
import io.realm.RealmList

class AttachmentItemImageAdapter(private val context: Context, private val images: RealmList<BearyImage>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
         // The cast holds because createImageViewHolder is the only source of holders.
         bindViewHolder(holder as AttachmentMsgViewHolder, position)
    }

    fun bindViewHolder(holder: AttachmentMsgViewHolder, position: Int) {
        // The position stays in range because getItemCount reports images.size; with a null list
        // no row is ever bound.
        val image = images?.get(position)

        if (image != null) {
            holder.viewModel.setImage(image)
            holder.viewModel.notifyChange()
            holder.binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createImageViewHolder(parent, viewType)
    }

    fun createImageViewHolder(parent: ViewGroup, viewType: Int): AttachmentMsgViewHolder {
        val binding = DataBindingUtil.inflate<ImageMessageBinding>(
                LayoutInflater.from(context),
                R.layout.view_attachment_image, parent, false)
        return AttachmentMsgViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so RecyclerView never asks to bind a position.
        return if (images == null) 0 else images.size
    }

    inner class AttachmentMsgViewHolder internal constructor(val binding: ImageMessageBinding) :
            RecyclerView.ViewHolder(binding.root) {

        /**
         * Created once per holder; bindViewHolder replaces its image each time the holder is
         * reused.
         */
        val viewModel = ImageMessageViewModel(context)

        init {
            binding.setViewModel(viewModel)
        }
    }
}
