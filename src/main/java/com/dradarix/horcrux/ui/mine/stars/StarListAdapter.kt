/*
 * Shows the user's starred messages and files as a paged list with pull-to-refresh. Raw star
 * entries from the snitch client's getStars call become StarItems. Each StarItem parses its
 * payload through Realm into a Msg or a BearyFile and reports the matching view type; entries that
 * yield neither are dropped. The first load starts during construction, a refresh restarts from
 * offset zero, and later pages use the current item count as the offset. Binding attaches unstar
 * and open actions to each row, and a successful unstar removes that item from the adapter's data.
 */
package com.dradarix.horcrux.ui.mine.stars

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.chat.message.card.MessageCardBinder
import com.dradarix.horcrux.ui.util.ChatItemActions
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

import org.json.JSONObject

import unnamed.BearyFileConverter

class StarListAdapter(
        private val context: Context,
        private val teamContext: TeamContext,
        private val realm: Realm,
        private val refreshLayout: SwipeRefreshLayout
) : BaseMultiItemQuickAdapter<StarListAdapter.StarItem, BaseViewHolder>(null) {
    companion object {
        /**
         * Each of these two view types is tied to a card layout in init; UNSUPPORTED_TYPE has no
         * layout, so items of that type must not reach the adapter's data.
         */
        private const val MESSAGE_TYPE = 0x1101
        private const val FILE_TYPE = 0x1102
        private const val UNSUPPORTED_TYPE = -1
    }

    init {
        addItemType(MESSAGE_TYPE, R.layout.item_common_msg_card_container)
        addItemType(FILE_TYPE, R.layout.item_common_file_card_container)
        // setupListeners sends the first request right away, so loading begins as soon as the
        // adapter is constructed.
        setupListeners()
    }

    override fun convert(holder: BaseViewHolder?, item: StarItem?) {
        bindItem(holder, item)
    }

    private fun createEmptyView(): View {
        // Inflated with no parent because the adapter, not a layout, becomes its holder; the
        // search no-result layout is reused with the star icon swapped in.
        val view = LayoutInflater.from(context).inflate(R.layout.view_search_no_result, null, false)
        view.findViewById<ImageView>(R.id.iv_no_result).setImageResource(R.drawable.ic_no_star)
        return view
    }

    private fun setupListeners() {
        refresh()
        refreshLayout.setOnRefreshListener { refresh() }
        setOnLoadMoreListener { loadMore() }
    }

    private fun loadMore() {
        loadStars(false)
    }

    private fun refresh() {
        refreshLayout.isRefreshing = true
        loadStars(true)
    }

    @SuppressLint("CheckResult")
    private fun loadStars(isFirstPage: Boolean) {
        // With 20 items already shown, a load-more asks for stars from offset 20; a refresh always
        // asks from 0 and replaces whatever is shown.
        val offset = if (isFirstPage) {
            0L
        } else {
            data.size.toLong()
        }

        teamContext.snitchClient
                .pensieve
                .getStars(offset)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { setEmptyView(createEmptyView()) }
                .subscribe({ handleStars(it, isFirstPage) }, { handleStarsError(it) })
    }


    /**
     * Runs on the main thread because of observeOn in loadStars, so it may change the adapter's
     * data and views directly.
     */
    private fun handleStars(response: SnitchResponseModel.GetStarResponse, isFirstPage: Boolean) {
        val result = response.result
        // Only entries that carry a data map and give a message or a file can be shown as cards
        val list = result.filter {
            it["data"] is Map<*, *>
        }.map {
            StarItem(it)
        }.filter { it.itemType != UNSUPPORTED_TYPE }

        // On the first page the new list replaces all data, and load-more is enabled only if
        // something came back. On later pages an empty result ends paging; otherwise the items are
        // appended and the load-more state is completed.
        if (isFirstPage) {
            setNewData(list)
            if (list.isEmpty()) {
                setEnableLoadMore(false)
            } else {
                setEnableLoadMore(true)
            }

        } else {
            if (list.isEmpty()) {
                loadMoreEnd()

            } else {
                addData(list)
                loadMoreComplete()
            }
        }
        // The spinner is cleared for every page, including load-more pages that never switched it
        // on.
        refreshLayout.isRefreshing = false
    }

    /**
     * Whether the failing call was a refresh or a later page, the spinner is cleared and load-more
     * is marked failed.
     */
    private fun handleStarsError(e: Throwable) {
        refreshLayout.isRefreshing = false
        ToastErrorHandler.reportError(e)
        loadMoreFail()
    }

    /**
     * A file's star id takes precedence over a message's. An item with no star id is left in the
     * list and no request is sent.
     */
    private fun StarItem.unstarItem() {
        val starId = if (file != null) file?.starId else msg?.starId
        starId ?: return
        ChatItemActions.unstarFile(context, starId) {
            // With a single item left, the data is replaced by an empty list and fully redrawn
            // instead of removing one position.
            if (data.size == 1) {
                setNewData(listOf())
                notifyDataSetChanged()
            } else {
                // The item is looked up when the unstar callback runs, not through the tapped row's
                // holder, which by then may show another item or none.
                val position = data.indexOf(this)
                if (position != -1) {
                    data.removeAt(position)
                    notifyItemRemoved(position)
                }
            }
        }
    }

    /**
     * Dispatches on the holder's view type; if the item's model for that type is null, the row is
     * left unbound. Listeners are set anew at each bind so they capture the item now shown in the
     * row.
     */
    protected fun bindItem(holder: BaseViewHolder?, item: StarItem?) {
        if (holder == null || item == null) return
        when (holder.itemViewType) {
            MESSAGE_TYPE -> {
                val msg = item.msg ?: return
                MessageCardBinder.showStarredMessage(context, holder.itemView, msg, realm)
                holder.itemView.findViewById<ImageButton>(R.id.common_msg_star).setOnClickListener {
                    item.unstarItem()
                }
                holder.itemView.setOnClickListener {
                    IntentLauncher.openMessages(context, msg.vchannelId, msg.key)
                }
            }
            FILE_TYPE -> {
                val file = item.file ?: return
                MessageCardBinder.bindFileCard(context, holder.itemView, file, realm)
                holder.itemView.findViewById<ImageButton>(R.id.common_file_star).setOnClickListener {
                    item.unstarItem()
                }
                holder.itemView.setOnClickListener {
                    // The cast requires the adapter to have been built with an Activity as its
                    // context, as StarsActivity does.
                    IntentLauncher.openFileDetails(context as Activity, file.id)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Declared inner so parsing can use the adapter's realm.
     */
    inner class StarItem(data: Map<String, Any>) : MultiItemEntity {
        var msg: Msg?
            private set
        var file: BearyFile?
            private set

        init {
            val targetType = data["target_type"]
            // The cast is unchecked; handleStars only constructs items for entries whose data is a
            // Map.
            val content = data["data"] as Map<String, Any>
            msg = null
            file = null
            // Unknown target types leave both fields null, giving UNSUPPORTED_TYPE, which has no
            // layout; handleStars drops such items.
            when (targetType) {
                "message" -> msg = MsgHelper.addMsgNoNeedToSave(realm, content)
                "file" -> file = BearyFileConverter.create(realm, JSONObject(content), true)
            }
        }

        /**
         * A message wins if both fields were set, though init sets at most one.
         */
        override fun getItemType(): Int {
            return when {
                msg != null -> MESSAGE_TYPE
                file != null -> FILE_TYPE
                else -> UNSUPPORTED_TYPE
            }
        }
    }
}
