/*
 * Shows the current directory path as a horizontal row of breadcrumbs, one per path string in the
 * data list. The external storage root is labelled with the local_storage string, and every other
 * crumb shows its last path segment. Every crumb except the last gets a right arrow. A click
 * publishes CLOSE with the path of the crumb after the clicked one, which the activity matches
 * against its back stack tags.
 */
package com.dradarix.horcrux.ui.chat.uploadfiles.adapter

import android.os.Environment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.core.event.EventBus
import com.dradarix.horcrux.ui.chat.uploadfiles.others.FileFragmentEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Holds local files navigation, local storage root path fix to external storage path.
 * Clicking a path publishes a CLOSE event so UploadFilesActivity pops back to that fragment.
 */
class FilesPathNavigationAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_local_files_navigation) {

    /**
     * Read once per adapter and compared by exact string equality, so a path equal to the root
     * except for a trailing slash is not recognised as the root.
     */
    private val rootPath = Environment.getExternalStorageDirectory().absolutePath

    override fun convert(holder: BaseViewHolder, item: String) {
        bindPathItem(holder, item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
    }

    protected fun bindPathItem(holder: BaseViewHolder?, path: String?) {
        if (null != holder && null != path) {
            val pathText = holder.getView<TextView>(R.id.path)
            val fileName = if (path == rootPath)
                holder.itemView.context.getString(R.string.local_storage)
            else path.split("/").last()

            val context = pathText.context
            // Position 0 is green even when it is also the last item. The gray color appears only
            // on the last crumb of a list of two or more.
            if (holder.layoutPosition == 0 || holder.layoutPosition != itemCount - 1) {
                pathText.setTextColor(ContextCompat.getColor(context, R.color.green3))
            } else {
                pathText.setTextColor(ContextCompat.getColor(context, R.color.gray12))
            }

            if (holder.layoutPosition == itemCount - 1) {
                pathText.setCompoundDrawables(null, null, null, null)
            } else {
                val right = ContextCompat.getDrawable(context, R.drawable.ic_right_arrow) ?: return
                // setCompoundDrawables draws nothing without bounds, so they are set from the
                // drawable's minimum size.
                right.setBounds(0, 0, right.minimumWidth, right.minimumHeight)
                pathText.setCompoundDrawables(null, null, right, null)
            }

            pathText.text = fileName
            pathText.setOnClickListener({
                // The position is read at click time, so it matches the current list even if items
                // changed after this bind.
                val adapterPosition = holder.layoutPosition
                // A single crumb, or a click on the last crumb, means the user is already at that
                // level, so nothing is published.
                if (itemCount == 1) return@setOnClickListener
                if (adapterPosition == itemCount - 1) return@setOnClickListener
                // Publishing the next crumb's path makes the activity pop that level and
                // everything above it. Example: with crumbs [root, root/a, root/a/b], tapping root
                // sends root/a and leaves the root level showing.
                val tag = mData[adapterPosition + 1]
                EventBus.publish(FileFragmentEvent.CLOSE, mapOf("tag" to (tag)))
            })
        }
    }

}
