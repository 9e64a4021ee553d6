/*
 * Grid adapter that shows image strings as thumbnails in three columns and reports the tapped
 * item's string to the callback passed in. On attach it sets a three-column GridLayoutManager and
 * adds spacing that depends on each item's column. Binding loads each image with a gray
 * placeholder and sets a click listener per item.
 */
package com.dradarix.horcrux.ui.chat.sticker

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.utility.DisplayUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CreateCustomStickerAdapter(
        private val onItemClickListener: (String) -> Unit
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_create_custom_sticker) {

    companion object {}

    override fun convert(holder: BaseViewHolder?, item: String?) {
        bindItem(holder, item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The column count 3 here must match the modulo checks in getItemOffsets below.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.addItemDecoration(object: RecyclerView.ItemDecoration() {

            private val topSpacing = DisplayUtils.dpToPx(recyclerView.context, 4f)
            private val sideSpacing = DisplayUtils.dpToPx(recyclerView.context, 4f)
            private val innerSpacing = DisplayUtils.dpToPx(recyclerView.context, 5f)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                if (outRect == null || parent == null) {
                    return
                }
                outRect.top = topSpacing
                // The column comes from position % 3. For example, positions 0 and 3 sit in the
                // first column and get the 4dp side spacing on the left, while positions 1 and 4
                // get the 5dp inner spacing.
                if (parent.getChildLayoutPosition(view) % 3 == 0) {
                    outRect.left = sideSpacing
                } else {
                    outRect.left = innerSpacing
                }

                // Only the last column (positions 2, 5, …) gets right spacing, so the outer edges
                // match.
                if (parent.getChildLayoutPosition(view) % 3 == 2) {
                    outRect.right = sideSpacing
                }
            }
        })
    }


    /**
     * Null holders or items are skipped. Otherwise the image is loaded at 200×200 with a gray
     * placeholder, and a click hands this item's string to onItemClickListener.
     */
    protected fun bindItem(holder: BaseViewHolder?, item: String?) {
        if (holder == null || item == null) {
            return
        }
        val imageView = holder.getView<ImageView>(R.id.picture)

        DelegatingImageLoader.loadImageWithPlaceholder(imageView, item, R.color.gray, 200, 200)

        holder.itemView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                onItemClickListener.invoke(item)
            }
        })
    }
}
