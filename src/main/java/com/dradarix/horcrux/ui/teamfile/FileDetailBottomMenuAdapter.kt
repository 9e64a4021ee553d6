/*
 * Binds the actions in a file detail bottom bar. Each item is a drawable resource id that sets the
 * row icon and also selects its label and click action. The file is looked up in Realm by fileId
 * only when download or share is clicked.
 */
package com.dradarix.horcrux.ui.teamfile

import android.app.Activity
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.FileHelper
import com.dradarix.horcrux.ui.util.ChatItemActions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.realm.Realm

class FileDetailBottomMenuAdapter(
        private val activity: Activity,
        private val fileId: String,
        private val datas: List<Int>,
        private val realm: Realm,
        private val teamContext: TeamContext,
        val commentListener: (() -> Unit)?
) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_file_details_bottom_action, datas) {
    override fun convert(holder: BaseViewHolder?, item: Int?) {
        bindAction(holder, item)
    }

    /**
     * An id that matches none of the four drawables shows its icon with no label and no click
     * action.
     */
    protected fun bindAction(holder: BaseViewHolder?, item: Int?) {
        if (holder != null && item != null) {
            holder.setImageResource(R.id.icon, item)
            if (item == R.drawable.ic_file_detail_comment) {
                holder.setText(R.id.text, R.string.comment)
                holder.itemView.setOnClickListener({
                    commentListener?.invoke()
                })
            } else if (item == R.drawable.ic_file_detail_delete) {
                holder.setText(R.id.text, R.string.delete)
                holder.itemView.setOnClickListener({
                    // The completion callback passed here is empty, so this adapter does nothing
                    // after a delete.
                    ChatItemActions.deleteFile(activity, fileId, {})
                })
            } else if (item == R.drawable.ic_file_detail_download) {
                holder.setText(R.id.text, R.string.download)
                holder.itemView.setOnClickListener({
                    // If no stored file has this id, the click does nothing.
                    FileHelper.getFileById(realm, fileId)?.let {
                        ChatItemActions.downloadFile(activity, it)
                    }
                })
            } else if (item == R.drawable.ic_file_detail_share) {
                holder.setText(R.id.text, R.string.share)
                holder.itemView.setOnClickListener({
                    FileHelper.getFileById(realm, fileId)?.let {
                        // The forward uses the channel id stored on the file record.
                        ChatItemActions.forwardFile(activity, it.channelId, fileId)
                    }
                })
            }
        }
    }
}
