package com.dradarix.horcrux.base.vchannelpicker

import com.dradarix.horcrux.base.R
import com.dradarix.horcrux.base.view.HorcruxAvatarImageView
import com.dradarix.horcrux.core.data.personal.model.Member
import com.dradarix.horcrux.core.data.personal.model.ChannelInfo as VChannel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Holds the selected items shown as a strip; data order follows the order items were selected.
 */
class VChannelSelectedRecyclerAdapter(layoutResId: Int) : BaseQuickAdapter<ItemEntity, BaseViewHolder>(layoutResId,null) {
    public override fun convert(holder: BaseViewHolder?, item: ItemEntity?) {
        bindItemView(holder, item)
    }

    /**
     * Checking appends with no duplicate check; unchecking removes only the first item with a
     * matching Member id, or for non-Member items the first with an equal payload.
     */
    fun toggleItem(item: ItemEntity, checked: Boolean) {
        if (checked) {
            addData(item)
        } else {
            removeItem(item)
        }
    }

    fun selectedCount(): Int = data.size

    /**
     * Items whose payload is not a Member add no id, so the result may be shorter than
     * selectedCount().
     */
    val selectedIds : List<String> get() {
        var ids = mutableListOf<String>()
        data.forEach {
            val id = (it.item as? Member)?.id
            if (id != null) {
                ids.add(id)
            }
        }
        return ids
    }
    private fun removeItem(item: ItemEntity) {
        var targetIndex = -1
        // A non-Member item gives a null id, so it is matched by its payload instead.
        val itemId = (item.item as? Member)?.id
        data.forEachIndexed { index, it ->
            val matches = if (itemId != null) (it.item as? Member)?.id == itemId else it.item == item.item
            if (targetIndex == -1 && matches) {
                targetIndex = index
            }
        }
        if (targetIndex != -1) {
            remove(targetIndex)
        }
    }

    protected fun bindItemView(holder: BaseViewHolder?, item: ItemEntity?) {
        if (holder == null || item == null) {
            return
        }
        // Every item must hold a VChannel or this cast throws.
        holder.getView<HorcruxAvatarImageView>(R.id.item_avatar)?.bindChannel(item.item as VChannel)

        // Default selections cannot be removed, so their delete control is hidden.
        holder.setVisible(R.id.item_checked_delete, !item.default)
        holder.addOnClickListener(R.id.item_checked_delete)
    }
}
