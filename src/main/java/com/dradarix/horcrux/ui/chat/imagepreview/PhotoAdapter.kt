/*
 * Backs a four-column photo picker grid of string items, tracking the chosen ones in its own
 * selectedPhotos list rather than in the data. convert binds each cell: it loads the thumbnail,
 * sets the check mark from selectedPhotos, and wires a select toggle capped at nine and a preview
 * tap. Both are reported to the optional listeners with the holder's layout position. Attaching to
 * a RecyclerView also installs the grid layout manager and spacing decoration, so the adapter
 * configures its own host.
 */
package com.dradarix.horcrux.ui.chat.imagepreview

import android.content.Context
import android.databinding.DataBindingUtil
import android.graphics.Rect
import android.support.annotation.NonNull
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.databinding.PictureSelectBinding
import com.dradarix.horcrux.utility.DisplayUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PhotoAdapter(
        private val context: Context,
        private val itemClickListener: OnItemClickListener?,
        private val selectListener: OnItemSelectListener?
) : BaseQuickAdapter<String, PhotoAdapter.ViewHolder>(R.layout.photo_grid_item, null) {

    /**
     * Kept apart from the list data, so replacePhotos leaves selections intact, and equal strings
     * in the data share one selection state.
     */
    private val selectedPhotos = ArrayList<String>()

    init {
        setHasStableIds(true)
    }

    /**
     * Ids are just positions, so an item's id changes whenever the data is replaced or reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Hands out the live internal list, not a copy, so later toggles show up in it.
     */
    fun getSelected(): List<String> {
        return selectedPhotos
    }

    fun replacePhotos(datas: List<String>) {
        setNewData(datas)
        notifyDataSetChanged()
    }

    /**
     * The window is clamped to the list at both ends, its end exclusive: position 5, radius 2 and
     * size 10 give items 3 to 6; position 9 gives items 7 to 9.
     */
    fun getNeighbors(position: Int, radius: Int): List<String> {
        val start = Math.max(0, position - radius)
        val end = position + radius

        return data.subList(start, Math.min(end, data.size))
    }

    fun setSelectedPhotos(datas: List<String>) {
        selectedPhotos.clear()
        selectedPhotos.addAll(datas)
        notifyDataSetChanged();
    }

    override fun onCreateDefViewHolder(group: ViewGroup?, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<PictureSelectBinding>(LayoutInflater.from(context), R.layout.photo_grid_item, group, false)
        return ViewHolder(binding)
    }

    override fun convert(holder: ViewHolder?, photo: String?) {
        if (holder == null || photo == null) {
            return
        }

        // select
        holder.selectView.setOnClickListener { v ->

            if (selectedPhotos.size >= 9 && !v.isSelected) {
                // The cap only blocks new selections: with nine selected, tapping an already
                // selected mark still clears it.
                Toast.makeText(context, R.string.reach_the_limit, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The view's selected flag is the toggle state, and it is resynced from selectedPhotos
            // on every rebind at the end of convert.
            v.isSelected = !v.isSelected

            if (v.isSelected) {
                selectedPhotos.add(photo)
            } else {
                selectedPhotos.remove(photo)
            }

            // Called after the list is updated, so the listener sees the new selection.
            selectListener?.onItemSelected(holder, holder.layoutPosition)
        }

        // preview
        holder.itemView.setOnClickListener { v ->
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, holder.layoutPosition)
            }
        }
        val imageView = holder.imageView

        // 200 and 200 are passed as the requested size, with the placeholder drawable shown until
        // the image arrives.
        DelegatingImageLoader.loadImageWithPlaceholder(imageView, photo, R.drawable.ic_plus_photo_default, 200, 200);

        // set check status
        val selectView = holder.selectView
        selectView.isSelected = isSelected(photo)
    }

    private fun isSelected(s: String): Boolean {
        return selectedPhotos.contains(s)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    interface OnItemSelectListener {
        fun onItemSelected(holder: ViewHolder, position: Int)
    }

    override fun onAttachedToRecyclerView(@NonNull recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Replaces any layout manager the RecyclerView had; the column count 4 must match the
        // modulo 4 used in the decoration below.
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            //item垂直间距
            private val topSpacing = DisplayUtils.dpToPx(context, 4F)
            //item的头部间距
            private val startSpacing = DisplayUtils.dpToPx(context, 4F)
            //item间的间距
            private val innerSpacing = DisplayUtils.dpToPx(context, 5F)
            override

            fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = topSpacing
                //每行第一个item左间距4dp
                if (parent.getChildLayoutPosition(view) % 4 == 0) {
                    outRect.left = startSpacing
                    //其余的item左间距5dp
                } else {
                    outRect.left = innerSpacing
                }
                // Only the third column gets a right inset, so position 6 ends with left 5dp and
                // right 4dp; other columns keep right at zero.
                if (parent.getChildLayoutPosition(view) % 4 == 2)
                //每行第三个item右间距4dp
                    outRect.right = startSpacing
            }

        })
    }

    /**
     * Wraps the data-binding root as the item view and exposes the thumbnail and check-mark views
     * that convert binds.
     */
    class ViewHolder(binding: PictureSelectBinding) : BaseViewHolder(binding.root) {
        val imageView: ImageView
        val selectView: ImageView

        init {
            imageView = binding.pictureView
            selectView = binding.selectedSignView
        }


    }

    companion object


}
