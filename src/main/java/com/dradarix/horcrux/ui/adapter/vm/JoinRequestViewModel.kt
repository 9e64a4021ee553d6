/*
 * Backs one row of a join-request list for data binding. setJoinRequest and setPosition must be
 * called before any getter runs, because the getters dereference the request with !!. The
 * request's status string decides which buttons show and how the seal and title look. The click
 * listeners send approve or refuse calls through SnitchClient and handle the results on the main
 * thread. On success, approve and refuse remove the item from the shared data list at the stored
 * position and notify the adapter, while repeal marks the item rejected in place.
 */
package com.dradarix.horcrux.ui.adapter.vm

import android.content.Context
import android.databinding.BaseObservable
import android.databinding.ViewDataBinding
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.JoinRequest
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.chat.ichannel.inviate.JoinRequestsActivity
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class JoinRequestViewModel(private val adapter: RecyclerView.Adapter<*>,
                           binding: ViewDataBinding,
                           private val context: Context,
                           private val data: ArrayList<JoinRequest>,
                           private val applyNullVisibilityListener: JoinRequestsActivity.ApplyNullVisibilityListener
) : BaseObservable() {
    private var binding: ViewDataBinding? = null
    /**
     * Index into data that approve and refuse remove and repeal updates; it must still point at
     * this row when the server response arrives.
     */
    private var position: Int = 0
    private var joinRequest: JoinRequest? = null
    private var isNewJoinRequest: Boolean = false

    fun setJoinRequest(joinRequest: JoinRequest) {
        this.joinRequest = joinRequest
        // The flag is recomputed only here, so the visibility getters that read it follow a later
        // status change only after setJoinRequest runs again.
        isNewJoinRequest = TextUtils.equals("new", joinRequest.status)
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun getJoinRequestEmail(): String? {
        return joinRequest!!.account
    }

    fun getJoinRequestDate(): String {
        val format = SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault())
        // updated is read as epoch milliseconds and formatted in the device's default locale and
        // time zone.
        return format.format(Date(joinRequest!!.updated))
    }

    fun getJoinRequestDescription(): String? {
        // A null or empty description falls back to the generic join_text string.
        return if (TextUtils.isEmpty(joinRequest!!.description)) context.getString(R.string.join_text) else joinRequest!!.description
    }

    val approveVisibility: Int
        get() = if (isNewJoinRequest) View.VISIBLE else View.GONE

    val refuseVisibility: Int
        get() = if (isNewJoinRequest) View.VISIBLE else View.GONE

    /**
     * Shown only for a non-new request whose status is exactly "approved"; for example, "joined"
     * and "expired" both hide it.
     */
    val repealVisibility: Int
        get() = if (isNewJoinRequest || !TextUtils.equals("approved", joinRequest!!.status)) View.GONE else View.VISIBLE

    val sealVisibility: Int
        get() = if (isNewJoinRequest) View.GONE else View.VISIBLE

    val sealBackgroundResource: Int
        get() {
            // Every status other than "rejected", including "joined" and "expired", gets the
            // approved circle, and the seal text and color below follow the same rule.
            return if (TextUtils.equals("rejected", joinRequest!!.status)) {
                R.drawable.circle_apply_unapproved
            } else {
                R.drawable.circle_apply_approved
            }
        }

    val sealText: String
        get() {
            return if (TextUtils.equals("rejected", joinRequest!!.status)) {
                context.getString(R.string.rejected)
            } else {
                context.getString(R.string.approved)
            }
        }

    val sealTextColor: Int
        get() {
            return if (TextUtils.equals("rejected", joinRequest!!.status)) {
                ContextCompat.getColor(context, R.color.red3)
            } else {
                ContextCompat.getColor(context, R.color.green2)
            }
        }

    fun getJoinTitleVisibility(): Int {
        return if (isNewJoinRequest) View.GONE else View.VISIBLE
    }

    fun getJoinTitleText(): String {
        // A status outside these four, including "new", falls through to an empty title.
        when (joinRequest!!.status) {
            "joined" -> return context.getString(R.string.join_success)
            "approved" -> return context.getString(R.string.waiting_to_join)
            "rejected" -> return context.getString(R.string.processed)
            "expired" -> return context.getString(R.string.link_failure)
        }

        return ""
    }

    val approveOnClickListener: View.OnClickListener
        get() {
            return View.OnClickListener {
                // A request without an account returns before any network call is made.
                val account = joinRequest?.account ?: return@OnClickListener
                val snitchClient = SnitchClient.current()

                snitchClient.approveJoinRequests(account)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            if (response.code == 0) {
                                // Any non-zero response code leaves the row in place and shows no
                                // message.
                                handleApproved()
                            }
                        }) { throwable ->
                            // A 404 response is handled like a successful approval
                            if (throwable is HttpException && throwable.code() == 404) {
                                handleApproved()
                            } else {
                                SimpleRetrofitErrorHandler.simpleHandler(throwable)
                            }
                        }
            }
        }

    private fun handleApproved() {
        Toast.makeText(context, R.string.successful_operation, Toast.LENGTH_SHORT).show()
        // Removing the row shifts the later items down by one, so rows bound after this must carry
        // updated positions.
        data.removeAt(position)
        adapter.notifyItemRemoved(position)
        adapter.notifyDataSetChanged()
        // For example, removing the only remaining item leaves size 0, and the activity is told to
        // show its empty state.
        if (data.size <= 0) {
            applyNullVisibilityListener.setApplyNullVisibility(true)
        }
    }

    val refuseOnClickListener: View.OnClickListener
        get() {
            return View.OnClickListener {
                val account = joinRequest?.account ?: return@OnClickListener
                val snitchClient = SnitchClient.current()

                snitchClient.refuseJoinRequests(account, null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            if (response.code == 0) {
                                // This follows the same removal sequence as handleApproved, but
                                // without the 404 branch, so every error goes to the generic
                                // handler.
                                Toast.makeText(context, R.string.successful_operation, Toast.LENGTH_SHORT).show()
                                data.removeAt(position)
                                adapter.notifyItemRemoved(position)
                                adapter.notifyDataSetChanged()
                                if (data.size <= 0) {
                                    applyNullVisibilityListener.setApplyNullVisibility(true)
                                }
                            }
                        }) { throwable -> SimpleRetrofitErrorHandler.simpleHandler(throwable) }
            }
        }

    // Repealing an approved request goes through the refuse endpoint
    val repealOnClickListener: View.OnClickListener
        get() {
            return View.OnClickListener {
                val account = joinRequest?.account ?: return@OnClickListener
                val snitchClient = SnitchClient.current()

                snitchClient.refuseJoinRequests(account, null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            if (response.code == 0) {
                                Toast.makeText(context, R.string.successful_operation, Toast.LENGTH_SHORT).show()
                                // The row stays in the list; after the rebind its seal turns to
                                // the rejected text and color, and repealVisibility hides the
                                // repeal button.
                                data[position].status = "rejected"
                                adapter.notifyDataSetChanged()
                            }
                        }) { throwable -> SimpleRetrofitErrorHandler.simpleHandler(throwable) }
            }
        }
}
