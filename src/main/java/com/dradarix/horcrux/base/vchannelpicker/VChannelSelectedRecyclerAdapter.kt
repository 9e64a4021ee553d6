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
     * matching Member id.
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
        // A non-Member item gives a null id, which matches the first non-Member entry in data.
        val itemId = (item.item as? Member)?.id
        data.forEachIndexed { index, it ->
            if (targetIndex == -1 && (it.item as? Member)?.id == itemId) {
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
