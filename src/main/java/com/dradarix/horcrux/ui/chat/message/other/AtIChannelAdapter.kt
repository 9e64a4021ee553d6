/*
 * Shows channels as a clickable list, with a private or public avatar and the channel name in each
 * row. A tap reports the row's position and its channel to the listener passed in. Items are
 * stored as Any and cast to Channel when bound.
 */
package com.dradarix.horcrux.ui.chat.message.other

import android.widget.ImageView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Channel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AtIChannelAdapter(private val onItemClickListener: (Int, Channel) -> Unit) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.channel_item, null) {
    override fun convert(
        holder: BaseViewHolder?,
        item: Any?
    ) {
        // The cast lets a null item through, which bindChannel then skips; any item that is not a
        // Channel would throw here.
        bindChannel(holder, item as Channel?)
    }

    protected fun bindChannel(
        holder: BaseViewHolder?,
        channel: Channel?
    ) {
        if (holder == null || channel == null) return
        holder.getView<ImageView>(R.id.item_avatar).setImageResource(
                if (channel.isPrivate)
                    R.drawable.ic_channel_avatar_private
                else
                    R.drawable.ic_channel_avatar_public)
        holder.setText(R.id.item_name, channel.name)
        holder.itemView.setOnClickListener {
            // layoutPosition is read when the tap happens, not when the row is bound, so it gives
            // the row's current position.
            onItemClickListener(holder.layoutPosition, channel)
        }
    }
}
