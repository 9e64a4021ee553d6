/*
 * Realm-backed grid adapter for custom stickers with a selection mode. In selection mode each item
 * shows a check image, and taps toggle the sticker's id in selectedIds. Switching the mode clears
 * the selection and rebinds every item. selectAll adds every sticker id. View holders are inflated
 * through data binding, and the grid uses four columns with spacing based on each item's column.
 */
package com.dradarix.horcrux.ui.chat.sticker

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Sticker
import com.dradarix.horcrux.databinding.StickerItemBinding
import com.dradarix.horcrux.filter.EmojiSpanLoader
import com.dradarix.horcrux.ui.view.BearyRealmBaseQuickAdapter
import com.dradarix.horcrux.utility.DisplayUtils
import com.chad.library.adapter.base.BaseViewHolder
import io.realm.RealmList

class CustomStickerAdapter(datas: RealmList<Sticker>)
    : BearyRealmBaseQuickAdapter<Sticker, CustomStickerAdapter.CustomStickerViewHolder>(datas, true) {
    companion object CustomStickerAdapterCompanion {
        private const val SPAN_COUNT = 4
    }

    /**
     * Setting the mode clears any selection and rebinds all items, so the check images are shown
     * or hidden across the list.
     */
    var selectionMode: Boolean = false
        set(value) {
            field = value
            selectedIds.clear()
            notifyDataSetChanged()
        }
    /**
     * Ids of the selected stickers; bindItem reads this set to restore each item's check state
     * when it is rebound.
     */
    val selectedIds = HashSet<String>()

    class CustomStickerViewHolder(binding: StickerItemBinding) : BaseViewHolder(binding.root) {
        val stickerItemView: ImageView = binding.stickerItem
        val selectImageView: ImageView = binding.selectImage
    }

    /**
     * The base adapter passes untyped arguments, so they are cast to this adapter's holder and
     * item types.
     */
    override fun convert(holder: BaseViewHolder?, item: Any?) {
        bindItem(holder as CustomStickerViewHolder?, item as Sticker?)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): CustomStickerViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // SPAN_COUNT drives both the grid and the column check below. For example, position 5
        // gives 5 % 4 = 1, so it gets the 3dp left spacing, while position 4 is in the first
        // column and gets none.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, SPAN_COUNT)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val spacing = DisplayUtils.dpToPx(recyclerView.context, 3f)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                        state: RecyclerView.State) {
                outRect.bottom = spacing
                if (parent.getChildLayoutPosition(view) % SPAN_COUNT == 0) {
                    outRect.left = 0
                } else {
                    outRect.left = spacing
                }
            }
        })
    }

    protected fun createItemViewHolder(parent: ViewGroup?, viewType: Int): CustomStickerViewHolder {
        val binding = DataBindingUtil.inflate<StickerItemBinding>(LayoutInflater.from(parent?.context),
                R.layout.view_custom_sticker_item, parent, false)
        return CustomStickerViewHolder(binding)
    }

    /**
     * Shows the check image only in selection mode, loads the sticker image and installs a click
     * listener that captures this sticker.
     */
    protected fun bindItem(holder: CustomStickerViewHolder?, sticker: Sticker?) {
        if (holder == null || sticker == null) {
            return
        }
        if (selectionMode) {
            holder.selectImageView.visibility = View.VISIBLE
            holder.selectImageView.isSelected = selectedIds.contains(sticker.id)
        } else {
            holder.selectImageView.visibility = View.GONE
        }
        EmojiSpanLoader.loadImage(holder.stickerItemView, sticker.url)
        // Taps change selection only in selection mode. The check image is updated directly on
        // this holder without notifying the adapter.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (selectionMode) {
                    if (selectedIds.contains(sticker.id)) {
                        selectedIds.remove(sticker.id)
                        holder.selectImageView.isSelected = false
                    } else {
                        selectedIds.add(sticker.id)
                        holder.selectImageView.isSelected = true
                    }
                }
            }
        })
    }

    /**
     * Adds every sticker's id and rebinds each position so its check image updates; it does not
     * look at selectionMode.
     */
    fun selectAll() {
        data.forEachIndexed { index, sticker ->
            selectedIds.add((sticker as Sticker).id)
            notifyItemChanged(index)
        }
    }
}
