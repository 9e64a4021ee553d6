/*
 * Exposes one join request to a data-bound row layout. Its getters turn the request's status,
 * account, timestamp, description and reason into texts, icons and View visibility constants, and
 * the two click listeners forward button taps to the OperationCallback supplied by the owner.
 * Status "new" shows the approve and reject buttons, while any other status hides them and shows
 * the processed and result views instead.
 */
package com.dradarix.horcrux.ui.chat.ichannel.inviate

import android.app.Activity
import android.databinding.BaseObservable
import android.text.TextUtils
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.JoinRequest
import com.dradarix.nagini.utils.TimeFormatter
import java.util.Date

class JoinRequestViewModel(private val activity: Activity,
                           private val joinRequest: JoinRequest,
                           private val joinRequestOperationCallback: OperationCallback) : BaseObservable() {

    val approveClickListener: View.OnClickListener = View.OnClickListener { joinRequestOperationCallback.onApprove() }

    val rejectClickListener: View.OnClickListener = View.OnClickListener { joinRequestOperationCallback.onReject() }

    /**
     * Exact, case-sensitive match, so a null or unknown status counts as not new and such a
     * request shows as processed.
     */
    private val isNew: Boolean get() = joinRequest.status == "new"

    fun getAccount(): String = joinRequest.account

    /**
     * Date(long) reads created as milliseconds since the epoch.
     */
    fun getCreatedText(): String = TimeFormatter.formatDateTimeSafe(Date(joinRequest.created)).toString()

    fun getDescriptionText(): String = joinRequest.description ?: activity.getString(R.string.join_text)

    fun getApproveVisibility(): Int = if (isNew) View.VISIBLE else View.GONE

    fun getRejectVisibility(): Int = if (isNew) View.VISIBLE else View.GONE

    fun getProcessedVisibility(): Int = if (!isNew) View.VISIBLE else View.GONE

    /**
     * Every status other than "rejected", null included, gets the pass icon.
     */
    fun getStatusIcon(): Int = if (TextUtils.equals("rejected", joinRequest.status)) R.drawable.ic_join_request_reject else R.drawable.ic_join_request_pass

    fun getResultVisibility(): Int = if (!isNew) View.VISIBLE else View.GONE

    /**
     * Returns null for "new" and for any status not listed here.
     */
    fun getStatusText(): String? {
        return when (joinRequest.status) {
            "approved" -> activity.getString(R.string.waiting_to_join)
            "rejected" -> activity.getString(R.string.processed)
            "joined" -> activity.getString(R.string.join_success)
            "expired" -> activity.getString(R.string.link_failure)
            else -> null
        }
    }

    fun getRefuseReasonText(): String = activity.getString(R.string.refuse_reason) + ":" + joinRequest.reason

    /**
     * Null and empty reasons both hide the reason row.
     */
    fun getReasonVisibility(): Int = if (joinRequest.reason.isNullOrEmpty()) View.GONE else View.VISIBLE

    interface OperationCallback {
        fun onApprove()
        fun onReject()
    }
}
