/*
 * Loads a file's comments from the server in pages of 20, storing each received comment through
 * FileCommentStore in the given realm before showing it. Creating the adapter starts the first
 * fetch and registers paging. refresh restarts from offset zero, and the load-more callback
 * continues from the current item count. Each row shows the author's member details. Rows by the
 * current team user get a delete button, and a successful delete removes that row on the main
 * thread.
 */
package com.dradarix.horcrux.ui.teamfile

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.FileComment
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.view.BearyAvatarImageView
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.utils.TimeFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.FileCommentStore

class FilesCommentAdapter(
        private val context: Context,
        private val fileId: String,
        private val realm: Realm,
        private val teamContext: TeamContext
) :
        BaseQuickAdapter<FileComment, BaseViewHolder>(R.layout.item_file_details_comment, null) {

    private val emptyView: View = LayoutInflater.from(context)
            .inflate(R.layout.view_file_comments_empty, null, false)

    init {
        setup()
    }

    override fun convert(holder: BaseViewHolder?, item: FileComment?) {
        bindComment(holder, item)
    }

    private fun setup() {
        refresh()
        setOnLoadMoreListener {
            loadMore()
        }
    }

    private fun loadMore() {
        fetchComments(false)
    }

    fun refresh() {
        fetchComments(true)
    }

    @SuppressLint("CheckResult")
    private fun fetchComments(reset: Boolean) {
        // A reset reads from the start; otherwise the offset is the number of rows already held,
        // so with 40 loaded the next page asks for up to 20 items from offset 40.
        val offset = if (reset) 0 else data.size

        teamContext.snitchClient.pensieve.fetchFileComments(fileId, 20, offset)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { setEmptyView(emptyView) }
                .subscribe({
                    val comments: List<FileComment> =
                            it.result
                                    .mapNotNull {
                                        // Comments that the store returns as null are dropped, so
                                        // a page can hold fewer rows than the server sent.
                                        FileCommentStore.create(realm, JSONObject(it), false)
                                    }
                    // A refresh replaces the whole list and enables paging only when the first
                    // page had something.
                    if (reset) {
                        setNewData(comments)
                        if (comments.isEmpty()) {
                            setEnableLoadMore(false)
                        } else {
                            setEnableLoadMore(true)
                        }
                    } else {
                        // An empty follow-up page marks the end of paging.
                        if (comments.isEmpty()) {
                            loadMoreEnd()
                        } else {
                            addData(comments)
                            loadMoreComplete()
                        }
                    }
                }, {
                    ToastErrorHandler.reportError(it)
                    loadMoreFail()
                })
    }

    protected fun bindComment(holder: BaseViewHolder?, comment: FileComment?) {
        // A row is bound only when the comment has a uid, that uid resolves to a member in the
        // realm, and a team is current; otherwise the holder's views are left untouched.
        if (holder == null || comment == null) return
        comment.uid?.also {
            MemberHelper.getMemberById(realm, it)?.also { member ->
                TeamContext.current()?.also { team ->
                    holder.itemView.findViewById<BearyAvatarImageView>(R.id.avatar).setChannel(member, false)
                    holder.setText(R.id.prior_name, member.priorName)
                    holder.setText(R.id.secondary_name, "@${member.secondaryName}")
                    holder.setText(R.id.time, TimeFormatter.formatRelativeTime(context, comment.createdTs))
                    holder.setText(R.id.comment, comment.text)
                    val deleteView = holder.itemView.findViewById<TextView>(R.id.delete)
                    if (team.uid == comment.uid) {
                        deleteView.visibility = View.VISIBLE
                    } else {
                        deleteView.visibility = View.GONE
                    }
                    deleteView.setOnClickListener {
                        deleteComment(comment.id)
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun deleteComment(commentId: String) {
        // The response is not moved to the main thread here; FileCommentDeleteConsumer switches to
        // it itself.
        teamContext.snitchClient.pensieve.deleteFileComment(fileId, commentId)
                .subscribe(FileCommentDeleteConsumer(commentId), ErrorConsumer.Instance)
    }

    private inner class FileCommentDeleteConsumer internal constructor(private val commentId: String) : Consumer<SnitchResponseModel.FileCommentDeleteResponse> {

        override fun accept(response: SnitchResponseModel.FileCommentDeleteResponse) {
            onDeleted(response)
        }

        private fun onDeleted(response: SnitchResponseModel.FileCommentDeleteResponse) {
            GlobalScope.launch(Dispatchers.Main) {
                delay(0)
                // The row is found by id rather than position because the list may have changed
                // while the delete was in flight; a missing id means there is nothing to remove.
                val index = data.indexOfFirst { it.id == commentId }
                if (index < 0) return@launch
                // Removing the last comment resets the data to an empty list, which lets the
                // adapter show the empty view.
                if (data.size == 1) {
                    setNewData(listOf())
                    notifyDataSetChanged()
                } else {
                    data.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
        }
    }

    private class ErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            logError(throwable)
        }

        private fun logError(throwable: Throwable) {
            ToastErrorHandler.reportError(throwable)
        }

        companion object {

            /**
             * ErrorConsumer holds no state, so one shared instance serves every delete request.
             */
            val Instance = ErrorConsumer()
        }
    }

}
