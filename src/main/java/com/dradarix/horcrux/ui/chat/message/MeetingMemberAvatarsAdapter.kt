/*
 * Shows a horizontal row of member avatars from a list of image strings, with each avatar after
 * the first overlapping the one before it. The adapter sets the RecyclerView's horizontal
 * LinearLayoutManager itself when attached and adds its single decoration instance. It removes
 * that decoration on detach, so re-attaching does not add it twice.
 */
package com.dradarix.horcrux.ui.chat.message

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MeetingMemberAvatarsAdapter(private val context: Context)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_msg_meeting_member) {

    /**
     * A single instance, so the same object that was added can be removed in
     * onDetachedFromRecyclerView.
     */
    private val decoration = MemberAvatarItemDecoration()

    override fun convert(helper: BaseViewHolder?, item: String?) {
        convertAvatar(helper, item)
    }

    /**
     * str is passed to the image loader as the avatar source. A null holder or a null string skips
     * loading.
     */
    protected fun convertAvatar(userData: BaseViewHolder?, str: String?) {
        if (userData != null && str != null) {
            val view = userData.getView<ImageView>(R.id.item_avatar)

            DelegatingImageLoader.loadAvatar(view, str)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Replaces any layout manager the RecyclerView already had.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(decoration)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeItemDecoration(decoration)
    }

    inner class MemberAvatarItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent != null && outRect != null) {
                val pos = parent.getChildAdapterPosition(view)
                // Every item after the first gets a left offset of -36 px, which shifts it left
                // into its neighbour so the avatars overlap. Position 0, and a view with no
                // adapter position (-1), keep a zero offset.
                if (pos > 0) {
                    outRect.left = -36
                }
            }
        }
    }
}
