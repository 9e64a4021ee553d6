/*
 * Lists a channel's pinned messages page by page and lets each one be opened or unpinned.
 * Construction starts a refresh that requests page 0 from the server. Swipe-to-refresh repeats it,
 * and load-more requests the next page, with pageIndex shared between them. Each fetched message
 * map becomes a Msg through the shared Realm and is bound by MessageCardBinder. Unpinning asks for
 * confirmation, calls the server, and removes the row only on success.
 */
package com.dradarix.horcrux.ui.chat.pin

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.chat.message.card.MessageCardBinder
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

class PinMessageAdapter(private val activity: Activity,
                        private val vchannelId: String,
                        private val teamContext: TeamContext,
                        private val realm: Realm,
                        private val refreshLayout: SwipeRefreshLayout)
    : BaseQuickAdapter<Msg, BaseViewHolder>(R.layout.item_common_msg_card_container, null) {
    /**
     * Index of the next page to request. It advances only after a full page arrives and is reset
     * to 0 by a refresh.
     */
    private var pageIndex = 0

    companion object {
        val pageSize = 20
    }

    init {
        setupListeners()
    }

    override fun convert(helper: BaseViewHolder?, item: Msg?) {
        if (helper != null && item != null) {
            bindMsgCard(helper, item)
        }
    }

    private fun createEmptyView(): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.view_search_no_result, null, false)
        view.findViewById<ImageView>(R.id.iv_no_result).setImageResource(R.drawable.ic_channel_no_pin)
        return view
    }

    private fun setupListeners() {
        // This runs while the adapter is still being constructed, so the first request is sent
        // before the RecyclerView is attached.
        refresh()
        refreshLayout.setOnRefreshListener { refresh() }
        setOnLoadMoreListener { loadNextPage() }
    }

    private fun loadNextPage() {
        fetchPage(isRefresh = false)
    }

    private fun refresh() {
        refreshLayout.isRefreshing = true
        fetchPage(isRefresh = true)
    }

    private fun fetchPage(isRefresh: Boolean) {
        if (isRefresh) {
            pageIndex = 0
        }
        teamContext.snitchClient
                .pensieve
                .fetchPinMessages(vchannelId, pageIndex, pageSize, true)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { setEmptyView(createEmptyView()) }
                .subscribe({ resp ->
                    val msgs = resp.result.mapNotNull map@ {
                        // Entries without a "message" map are skipped; the rest of the page is kept.
                        val msgMap = it["message"] as? Map<String, Any?> ?: return@map null // unexpected data structure
                        MsgHelper.addMsgNoNeedToSave(realm, msgMap)
                    }
                            .toList()
                    if (isRefresh) {
                        refreshLayout.isRefreshing = false
                        setNewData(msgs)
                        // Example: with pageSize 20, a refresh returning 20 messages enables
                        // load-more and sets pageIndex to 1, while 15 messages disables it.
                        // Entries dropped by mapNotNull count against the size, so 19 valid
                        // entries out of 20 also ends paging.
                        if (msgs.isNotEmpty() && msgs.size >= pageSize) {
                            setEnableLoadMore(true)
                            pageIndex += 1
                        } else {
                            setEnableLoadMore(false)
                        }
                    } else {
                        // A short load-more page is the last one: it is added and ends paging.
                        if (msgs.isNotEmpty()) addData(msgs)
                        if (msgs.size >= pageSize) {
                            pageIndex += 1
                            loadMoreComplete()
                        } else {
                            loadMoreEnd()
                        }
                    }
                },
                        {
                            // The spinner is stopped and the error reported for both kinds of
                            // request. pageIndex is left unchanged, so a retry requests the same
                            // page.
                            refreshLayout.isRefreshing = false
                            ToastErrorHandler.reportError(it)
                            loadMoreFail()
                        })
    }

    private fun bindMsgCard(helper: BaseViewHolder, msg: Msg) {
        MessageCardBinder.showPinnedMessage(activity, helper.itemView, msg, realm)
        // The listener is set again on each bind, so a recycled row's button acts on the message
        // currently bound to it.
        helper.itemView.findViewById<ImageButton>(R.id.common_msg_pin_more).setOnClickListener {
            val menu = PopupMenu(activity, it)
            menu.menuInflater.inflate(R.menu.menu_pin_item, menu.menu)
            menu.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_jump -> jumpToMessage(msg)
                    // The position is read when the menu item is chosen. unpin then removes the
                    // row holding that message once the server confirms.
                    R.id.action_unpin -> actionUnPin(msg, helper.layoutPosition)
                    else -> false
                }
            }
            menu.show()
        }
    }

    private fun actionUnPin(msg: Msg, position: Int): Boolean {
        // Without a pinId no dialog is shown, but the click still counts as handled.
        val pinId = msg.pinId ?: return true
        AlertDialog.Builder(activity)
                .setTitle(R.string.unpin)
                .setMessage(R.string.unpin_msg)
                .setPositiveButton(R.string.yes) { _, _ -> unpin(msg, pinId, position) }
                .setNegativeButton(R.string.no, null)
                .show()
        return true
    }

    private fun unpin(msg: Msg, pinId: String, position: Int) {
        SnitchClient.current()
                .unPinMessage(msg.vchannelId, pinId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // When the last remaining item is removed, the list is reset through
                    // setNewData instead of a single item removal.
                    if (data.size == 1) {
                        setNewData(listOf())
                        notifyDataSetChanged()
                    } else {
                        // The row is found by the message's current index in data, so removals
                        // made after the menu opened do not shift which row goes. A message no
                        // longer in the list is left alone.
                        val index = data.indexOf(msg)
                        if (index >= 0) {
                            data.removeAt(index)
                            notifyItemRemoved(index)
                        }
                    }
                },
                        ToastErrorHandler::reportError)
    }

    private fun jumpToMessage(msg: Msg): Boolean {
        // Opens the channel at this message's key. The launcher's result becomes the menu click
        // result.
        return IntentLauncher.openMessages(activity, msg.vchannelId, msg.key)
    }

}
