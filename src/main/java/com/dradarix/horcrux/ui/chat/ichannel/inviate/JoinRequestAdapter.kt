/*
 * Shows a team's join requests in a list and lets the user approve or refuse each one. Each fetch
 * sorts the requests newest first and splits them into two lists: unprocessed ones with status
 * "new", and processed ones with any other status. The showProcessed flag decides which of the two
 * lists is handed to the adapter, and switchList changes it without fetching again. Each row gets
 * a RequestActionListener, which sends the approve or refuse call and, on success, removes that
 * row from the list on screen.
 */
package com.dradarix.horcrux.ui.chat.ichannel.inviate

import android.app.Activity
import android.app.ProgressDialog
import android.databinding.DataBindingUtil
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.JoinRequest
import com.dradarix.horcrux.databinding.JoinCardBinding
import com.dradarix.horcrux.ui.view.JoinRequestRefuseReasonDialog
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.horcrux.utility.showToastResource
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action

class JoinRequestAdapter(private val activity: Activity,
                         private val teamContext: TeamContext,
                         private val swipeRefreshLayout: SwipeRefreshLayout
) : BaseQuickAdapter<Any, BaseViewHolder>(null) {

    /**
     * False means the unprocessed list is shown, and this is also the starting state.
     */
    private var showProcessed: Boolean = false
    private var processedRequests: MutableList<JoinRequest> = ArrayList()
    private var unprocessedRequests: MutableList<JoinRequest> = ArrayList()

    private val refuseReasonDialog: JoinRequestRefuseReasonDialog
    private val progressDialog: ProgressDialog

    /**
     * initEmptyView ends by calling fetchData, so building the adapter already starts the first
     * load; a swipe-down loads again.
     */
    init {
        this.refuseReasonDialog = JoinRequestRefuseReasonDialog(activity)
        this.progressDialog = ProgressDialog(activity)
        progressDialog.setMessage(activity.getString(R.string.progressing))
        progressDialog.setCanceledOnTouchOutside(false)

        initEmptyView()
        swipeRefreshLayout.setOnRefreshListener {
            fetchData()
        }
    }

    /**
     * The cast to JoinRequestViewHolder holds because onCreateDefViewHolder is the method that
     * creates every holder.
     */
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindRequest(helper as JoinRequestViewHolder?,item as JoinRequest? )
    }
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return createJoinRequestViewHolder(parent,viewType)
    }

    private fun initEmptyView() {
        val noDataView = LayoutInflater.from(activity).inflate(R.layout.view_search_no_result, null)
        noDataView.findViewById<ImageView>(R.id.iv_no_result).setImageResource(R.drawable.apply_null)
        noDataView.findViewById<TextView>(R.id.tv_no_result).setText(R.string.no_record)
        emptyView = noDataView
        fetchData()
    }

    fun fetchData() {
        // doOnSubscribe turns the refresh spinner on and doFinally turns it off again, so the
        // spinner stops whether the call succeeds or fails.
        teamContext.snitchClient.pensieve.fetchJoinRequests()
                .doOnSubscribe { swipeRefreshLayout.isRefreshing = true }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(Action { swipeRefreshLayout.isRefreshing = false })
                .subscribe({ response ->
                    unprocessedRequests.clear()
                    // Both lists are cleared first, so a refresh replaces the old data and never
                    // adds duplicates.
                    processedRequests.clear()
                    // newest requests first
                    for (request in response.result.sortedWith(Comparator { o1, o2 ->
                        return@Comparator compareValues(o2?.created, o1?.created)
                    })) {
                        // Any status other than exactly "new" counts as processed.
                        if (request.status == "new") {
                            unprocessedRequests.add(request)
                        } else {
                            processedRequests.add(request)
                        }
                    }
                    // The tab that is currently selected survives a refresh. For example, after
                    // switchList(false), showProcessed stays true and the new processed list is
                    // the one shown.
                    setNewData((if (showProcessed) processedRequests else unprocessedRequests) as MutableList<Any>)
                }, SimpleRetrofitErrorHandler::simpleHandler)
    }

    fun switchList(isUnprocessed: Boolean) {
        showProcessed = !isUnprocessed
        // isUnprocessed true gives showProcessed false, which shows the "new" requests.
        setNewData((if (showProcessed) processedRequests else unprocessedRequests) as MutableList<Any>)
    }

    protected fun createJoinRequestViewHolder(parent: ViewGroup?, viewType: Int): JoinRequestViewHolder {
        val binding: JoinCardBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent?.context), R.layout.view_join_card, parent, false)

        return JoinRequestViewHolder(binding)
    }

    protected fun bindRequest(holder: JoinRequestViewHolder?, request: JoinRequest?) {
        // A null holder or request binds nothing.
        if (holder != null && request != null) {
            holder.binding.viewModel = JoinRequestViewModel(
                    activity,
                    request,
                    RequestActionListener(request, holder))
            holder.binding.executePendingBindings()
        }
    }

    /**
     * A request with no account returns early, so no call is made and no dialog is shown.
     */
    private fun handleJoinRequestOperation(approved: Boolean, request: JoinRequest, position: Int, reason: String?) {
        val account = request.account ?: return
        (if (approved)
            teamContext.snitchClient.pensieve.approveJoinRequests(account)
        else
            teamContext.snitchClient.pensieve.refuseJoinRequests(account, reason))
                .doOnSubscribe { progressDialog.showDialogSafely() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(Action { progressDialog.dismiss() })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code == 0) {
                        // The row is removed only when the response code is 0. Other codes dismiss
                        // the progress dialog and leave the row in place.
                        activity.showToastResource(R.string.successful_operation)
                        remove(position)
                    }
                }, SimpleRetrofitErrorHandler::simpleHandler)
    }


    class JoinRequestViewHolder(val binding: JoinCardBinding) : BaseViewHolder(binding.root)
    /**
     * It is an inner class so it can reach the adapter's dialogs and handleJoinRequestOperation.
     */
    inner class RequestActionListener(
            private val request: JoinRequest,
            private val holder: JoinRequestViewHolder) : JoinRequestViewModel.OperationCallback {

        override fun onApprove() {
            // layoutPosition is read at click time, not at bind time, so the position takes into
            // account rows removed since this holder was bound.
            handleJoinRequestOperation(true, request, holder.layoutPosition, null)
        }

        override fun onReject() {
            // Every row shares the one refuse dialog, so a second tap while it is open is ignored.
            if (refuseReasonDialog.isShowing) return
            refuseReasonDialog.showDialogSafely()
            // The callback is set each time the dialog opens, so the refusal reason goes to the
            // request whose reject button was tapped.
            refuseReasonDialog.setReasonCallback { reason -> handleJoinRequestOperation(false, request, holder.layoutPosition, reason) }
        }
    }
}
