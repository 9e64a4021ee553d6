/*
 * Loads mention messages from the server page by page and shows each one as a message card.
 * Construction wires up pull-to-refresh and load-more and immediately starts a refresh. Both paths
 * go through fetchMentions, which asks for 20 items from an offset, turns each returned message
 * map into a Msg through the shared Realm, and then replaces or appends the list. Paging state
 * lives in the base adapter's data list, whose size is the next offset, and in the load-more flags
 * set after each page. Tapping a card opens the conversation at that message.
 */
package com.dradarix.horcrux.ui.chat.mention

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.ui.chat.message.card.MessageCardBinder
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

/**
 * refreshLayout is driven from here: its spinner is switched on before a refresh and switched off
 * when a response or an error arrives.
 */
class MentionListAdapter(private val context: Context,
                         private val teamContext: TeamContext,
                         private val realm: Realm,
                         private val refreshLayout: SwipeRefreshLayout)
    : BaseQuickAdapter<Msg, BaseViewHolder>(R.layout.item_common_msg_card_container, null) {

    init {
        // Runs during construction, so the first request is sent before the adapter is attached to
        // any RecyclerView.
        bindListeners()
    }

    override fun convert(helper: BaseViewHolder?, item: Msg?) {
        convertMessage(helper, item)
    }

    /**
     * A null holder or null message leaves the row unbound, with no card and no click listener.
     */
    protected fun convertMessage(userData: BaseViewHolder?, msg: Msg?) {
        if (userData != null && msg != null) {

            MessageCardBinder.showMentionMessage(
                    context,
                    userData.itemView,
                    msg,
                    realm
            )

            // Opens the conversation for the message's vchannelId, positioned at the message's
            // key.
            userData.itemView.setOnClickListener { IntentLauncher.openMessages(context, msg.vchannelId, msg.key) }
        }
    }

    /**
     * Used as the list's empty view: the no-result layout with its icon swapped for the mention
     * icon.
     */
    private fun createEmptyView(): View {
        val v = LayoutInflater.from(context).inflate(R.layout.view_search_no_result, null, false)
        val ivNoIconTip = v.findViewById<ImageView>(R.id.iv_no_result)
        ivNoIconTip.setImageResource(R.drawable.ic_no_mention)
        return v
    }

    private fun bindListeners() {
        // The first page is requested at once rather than waiting for the user to pull.
        startRefresh()
        refreshLayout.setOnRefreshListener {
            startRefresh()
        }
        setOnLoadMoreListener {
            loadMore()
        }
    }

    private fun loadMore() {
        fetchMentions(false)
    }

    private fun startRefresh() {
        refreshLayout.isRefreshing = true
        fetchMentions(true)
    }

    /**
     * A refresh starts at offset 0 and replaces the data. Otherwise the offset is the current item
     * count: with 40 items loaded, the next request asks for start 40 and limit 20.
     */
    private fun fetchMentions(isRefresh: Boolean) {
        val start = if (isRefresh) {
            0L
        } else {
            data.size.toLong()
        }
        val paramsMap = HashMap<String, Any>()
        paramsMap["limit"] = 20
        paramsMap["start"] = start
        teamContext.snitchClient.pensieve.fetchMentions(paramsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Runs after success and after failure alike, so the empty view is set once
                    // any request finishes.
                    setEmptyView(createEmptyView())
                }
                .subscribe({ mentionsResponse ->
                    val result = mentionsResponse.result
                    // an entry without a message map is skipped; the rest of the page is kept
                    val msgs: List<Msg> = result
                            .mapNotNull {
                                val msgMap = it["message"] as? Map<String, Any>
                                if (msgMap != null) {
                                    // If this returns null, mapNotNull drops that entry as well.
                                    MsgHelper.addMsgNoNeedToSave(realm, msgMap)
                                } else {
                                    // Entries without a message map are left out of the page.
                                    null
                                }
                            }
                    val msgList: List<Msg> = msgs.toList()

                    if (isRefresh) {
                        refreshLayout.isRefreshing = false
                        setNewData(msgList)
                        // Only a full page of 20 suggests more exist. With 12 results, load-more
                        // is turned off after the refresh.
                        if (msgList.isNotEmpty() && msgList.size >= 20) {
                            setEnableLoadMore(true)
                        } else {
                            setEnableLoadMore(false)
                        }
                    } else {
                        // A short page on load-more is the last one: it is appended and ends paging.
                        if (msgList.isNotEmpty()) addData(msgList)
                        if (msgList.size >= 20) {
                            // A full page means another request may follow when the user scrolls
                            // to the end.
                            loadMoreComplete()
                        } else {
                            loadMoreEnd()
                        }
                    }


                }, { t ->
                    refreshLayout.isRefreshing = false
                    // On failure the spinner stops and the error is reported. The load-more footer
                    // is then put in its failed state, whichever path started the request.
                    ToastErrorHandler.reportError(t)
                    loadMoreFail()
                })
    }


}
