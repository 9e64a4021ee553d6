/*
 * Holds the entities the user has picked and shows each as an avatar with a delete button.
 * updateItem appends an item when it is checked and removes it when it is unchecked. Members are
 * matched by id and other items by equality, and getSelectedCount and getMemberIds read the
 * current list.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.ui.view.BearyAvatarImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class IVChannelSelectedRecyclerAdapter(layoutResId: Int) :
    BaseQuickAdapter<ItemEntity, BaseViewHolder>(layoutResId, null) {

    override fun convert(helper: BaseViewHolder?, item: ItemEntity?) {
        bindItem(helper, item)
    }

    fun updateItem(item: ItemEntity, checked: Boolean) {
        if (checked) {
            // No duplicate check is made, so an item checked twice is appended twice.
            addData(item)
        } else {
            removeItem(item)
        }
    }

    fun getSelectedCount(): Int {
        return data.size
    }

    fun getMemberIds(): List<String> {
        return data.mapNotNull { (it.item as? Member)?.id }
    }

    private fun removeItem(item: ItemEntity) {
        // Non-member items have a null id, so they are matched by the picked item itself.
        val memberId = (item.item as? Member)?.id
        val index = if (memberId != null) {
            data.indexOfFirst { (it.item as? Member)?.id == memberId }
        } else {
            data.indexOfFirst { it.item == item.item }
        }

        // An item that is not in the list gives index -1 and is ignored, so unchecking it again
        // does nothing.
        if (index != -1) {
            remove(index)
        }
    }

    protected fun bindItem(helper: BaseViewHolder?, item: ItemEntity?) {
        if (helper == null || item == null) {
            return
        }
        val itemAvatar = helper.getView<BearyAvatarImageView>(R.id.item_avatar)
        if (itemAvatar != null) {
            // Each selected item is expected to wrap an IVChannel, and the cast throws otherwise.
            itemAvatar.setChannel(item.item as IVChannel, true)
        }
        // Default selections hide the delete button, and the click listener routes taps to the
        // adapter's child click handler.
        helper.setVisible(R.id.item_checked_delete, !item.default)
        helper.addOnClickListener(R.id.item_checked_delete)
    }


}
