/*
 * Loads a paged list of mentions from the server into Realm and shows them in a list screen.
 * onCreateViewModel opens the team Realm, queries the stored mentions and starts the first fetch.
 * The scroll listener asks for the next page when the list is scrolled to its end. loadData writes
 * each page: the first response clears the stored mentions before adding, and later ones append at
 * the current stored count. The loadMoreView state keeps a second request from starting while one
 * is pending, and callbacks skip their work once close has nulled the Realm.
 */
package com.dradarix.horcrux.ui.vm

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Mention
import com.dradarix.horcrux.data.utility.MentionHelper
import com.dradarix.horcrux.databinding.ActivityMentionListBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.adapter.MentionListAdapter
import com.dradarix.horcrux.ui.view.LoadMoreView
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.realm.Realm
import io.realm.RealmResults

class MentionListViewModel(activity: Activity,
                           binding: ActivityMentionListBinding) : BearyViewModel<ActivityMentionListBinding>(activity, binding) {

    /**
     * Opened in onCreateViewModel and nulled by close, so the callbacks in loadData check it to
     * tell whether the screen is still open.
     */
    private var realm: Realm? = null
    /**
     * Live query over the stored mentions; its size is the offset for the next page.
     */
    private var mentions: RealmResults<Mention>? = null
    // Every read builds a fresh adapter over the current mentions.
    var adapter: MentionListAdapter? = null
        get() = MentionListAdapter(mentions, loadMoreView)
    private var loadMoreView: LoadMoreView = LoadMoreView(activity)
    /**
     * False until the first request is sent; it decides both the start offset and whether the
     * response clears old mentions.
     */
    private var dataFetched = false

    override fun onCreateViewModel() {
        realm = TeamContext.current()!!.realmInstance()
        mentions = MentionHelper.getAllMentions(realm!!)

        // Only loadData sets dataFetched, so calling this again on the same instance does not
        // refetch the first page.
        if(!dataFetched) {
            loadData()
        }
    }

    fun getNavigationOnClickListener(): View.OnClickListener {
        return View.OnClickListener { activity.onBackPressed() }

    }

    val loadMoreOnScrollListener: RecyclerView.OnScrollListener
        get() = object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                if (recyclerView == null) {
                    throw NullPointerException()
                }

                // Acts only at the bottom of a list that can still scroll up, so a list too short
                // to scroll never asks for more.
                if (!recyclerView.canScrollVertically(1)) {
                    if (recyclerView.canScrollVertically(-1)) {
                        val visibleItemCount = recyclerView.childCount
                        val totalItemCount = recyclerView.layoutManager.itemCount
                        val firstVisibleItem =
                                (recyclerView.layoutManager as LinearLayoutManager)
                                        .findFirstVisibleItemPosition()
                        // Example: first visible item 15, 5 children, 20 items gives 20 >= 20, so
                        // the next page loads.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            loadData()
                        }
                    }
                }
            }
        }


    /**
     * After this, responses that arrive late leave Realm and the loadMoreView unchanged.
     */
    override fun close() {
        if (realm != null) {
            realm!!.close()
            realm = null
        }
    }

    private fun loadData() {
        // State 1 is set here and changed only by the callbacks, so scroll events during a pending
        // request are ignored.
        if (loadMoreView.getState() != 1) {
            loadMoreView.setState(1)
            // The first call asks from 0; later calls start at the stored count, e.g. 40 stored
            // gives start 40.
            val start = if (!dataFetched) 0 else mentions!!.size
            val params = HashMap<String, Any>()
            params.put("limit", MENTION_LIMIT)
            params.put("start", start)

            // Captured before dataFetched is set below, so the callback knows whether this was the
            // first request.
            val dataChanged = dataFetched

            SnitchClient.current().fetchMentions(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<SnitchResponseModel.MentionsResponse> { mentionsResponse ->
                        if (realm != null) {
                            // The first page replaces whatever was stored and scrolls the list
                            // back to the top.
                            if (!dataChanged) {
                                MentionHelper.clearMentions(realm!!)
                                binding.mentionList.scrollToPosition(0)
                            }
                            // The response holds JSON maps; each becomes a Mention with its message
                            MentionHelper.addMentions(realm!!, mentionsResponse.result.map { m -> Mention().apply {
                                id = m["id"] as String; vchannelId = m["vchannel_id"] as? String; msgTs = (m["msg_ts"] as? Number)?.toLong() ?: 0L
                                msg = (m["message"] as? Map<String, Any?>)?.let { com.dradarix.horcrux.data.utility.MsgHelper.addMsgNoNeedToSave(realm!!, it) } } })

                            // A short page, e.g. 12 of 20, sets state 2 and a full page sets 0;
                            // neither is 1, so both pass the check at the start of loadData.
                            if (mentionsResponse.result.size < MENTION_LIMIT) {
                                loadMoreView.setState(2)
                            } else {
                                loadMoreView.setState(0)
                            }
                        }

                    }, Consumer { throwable ->
                        if (realm != null) {
                            SimpleRetrofitErrorHandler.simpleHandler(throwable)
                            // Resetting to 0 lets the next scroll at the bottom retry.
                            loadMoreView.setState(0)
                        }
                    })

            // Set right after subscribing, before any response arrives.
            dataFetched = true
        }
    }

    companion object {
        private var MENTION_LIMIT = 20
    }
}
