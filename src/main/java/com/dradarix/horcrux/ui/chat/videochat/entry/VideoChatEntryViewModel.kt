/*
 * Backs the video chat entry screen by loading this month's meeting quota and usage and by
 * starting voice or video calls. At construction, unless the team's plan is "basic", it requests
 * the record for the current "yyyy-MM" month and turns the quota and usage values into whole
 * minutes and a percentage, each exposed as a bindable property. The call listeners lead to
 * startCall. For a channel, startCall opens a member picker and starts a call with the chosen
 * members; for any other target it calls just that target. Every call then passes through
 * confirmThen, which asks the user to confirm when Wi-Fi is not connected before VideoChatLauncher
 * starts the call.
 */
package com.dradarix.horcrux.ui.chat.videochat.entry

import com.dradarix.horcrux.BR
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.IChannel
import com.dradarix.horcrux.databinding.VideoChatMeetingBinding
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.PickMode
import com.dradarix.horcrux.ui.chat.ivchannelpicker.Type
import com.dradarix.horcrux.ui.chat.videochat.VideoChatLauncher
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.UserFieldKeys
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

class VideoChatEntryViewModel(
        activity: VideoChatEntryActivity,
        binding: VideoChatMeetingBinding,
        private val teamContext: TeamContext,
        private val params: VideoChatEntryActivity.ParamBuilder
) : ActivityItemHolder<VideoChatMeetingBinding>(activity, binding) {

    // The numbers passed to notifyPropertyChanged are data binding field ids
    var remainingMinutes = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.remainingMinutes)
        }
    var usedMinutes = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.usedMinutes)
        }
    var usagePercent = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.usagePercent)
        }

    private var loaded = false

    private val calendar = Calendar.getInstance()
    private val monthFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())

    val backClickListener: View.OnClickListener get() = View.OnClickListener { activity.onBackPressed() }
    val voiceCallListener = View.OnClickListener { startCall(false) }
    val videoCallListener = View.OnClickListener { startCall(true) }
    val recordListener = View.OnClickListener {
        activity.startActivity(Intent(activity, VideoChatRecordActivity::class.java))
    }
    val limitQaListener = View.OnClickListener {
        activity.startActivity(Intent(activity, VideoChatLimitQaActivity::class.java))
    }

    /**
     * The usage request is made only here, so each instance fetches the figures once and does not
     * refresh them afterwards.
     */
    init {
        loaded = true
        if (!isBasicPlan()) {
            val month = monthFormat.format(calendar.time)
            teamContext.snitchClient.pensieve
                    .meetingRecord(month)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response: SnitchResponseModel.MeetingResponse ->
                        val obj = JSONObject(response.result)
                        // A missing key reads as 0, and integer division drops partial minutes, so
                        // a quota of 150 gives 2.
                        val totalTime = obj.optInt("quota") / 60
                        usedMinutes = obj.optInt("usage") / 60
                        remainingMinutes = totalTime - usedMinutes
                        // Example: 30 used of 120 gives 30f / 120 * 100 = 25; with a total of 0,
                        // 0/0 is NaN and becomes 0, while a nonzero usage over 0 is Infinity and
                        // becomes Int.MAX_VALUE.
                        usagePercent = (usedMinutes.toFloat() / totalTime * 100).toInt()
                    }, SimpleRetrofitErrorHandler::simpleHandler)
        }
    }

    /**
     * A null team compares unequal to "basic", so it is treated as a non-basic plan and the usage
     * request runs.
     */
    fun isBasicPlan() = teamContext.team?.plan == "basic"

    private fun startCall(video: Boolean) {
        // The call is silently skipped when either the target or the caller's own uid is missing.
        val currentIContactModel = params.target ?: return
        val selfUid = params.selfUid ?: return

        // For a channel, the picker only offers members whose type is "normal". It allows up to 8
        // selections and starts with the caller already selected.
        if (currentIContactModel is IChannel) {
            val query = mapOf(
                    Type.NormalMembers to currentIContactModel.members.where()
                            .equalTo(UserFieldKeys.type, "normal"))

            IVChannelPickerActivity.ParamBuilder()
                    .pickMode(PickMode.Multiple)
                    .queryMap(query)
                    .maxCount(8)
                    .defaultIds(listOf(selfUid))
                    .startActivity(activity) {
                        // A picker that returns nothing starts no call; otherwise the chosen ids
                        // are copied into an ArrayList for the launcher.
                        if (it.isNotEmpty()) {
                            startChannelCall(
                                    currentIContactModel.vchannelId,
                                    video,
                                    ArrayList(it.map { it.id })
                            )
                        }
                    }
        } else {
            // Any target that is not a channel is called one to one, with only its own id in the
            // member list.
            startChannelCall(currentIContactModel.vchannelId, video, arrayListOf(currentIContactModel.id))
        }
    }

    private fun startChannelCall(vchannelId: String, isVideo: Boolean, membersId: ArrayList<String>) {
        confirmThen {
            val type = if (isVideo) "video" else "voice"
            val launcher = VideoChatLauncher()
                    .setCreateChatType(type)
                    .setChannelId(vchannelId)
                    .setMemberIds(membersId)
            launcher.startNewCall(activity)
        }
    }

    /**
     * Runs the callback straight away on Wi-Fi. Otherwise it shows a dialog and runs the callback
     * only from the OK button. Cancel just dismisses the dialog, so nothing is launched.
     */
    private fun confirmThen(callback: () -> Unit) {
        if (!AppUtils.isWifiConnected(activity)) {
            val message = activity.getString(R.string.text_confirm_start_video_chat)

            AlertDialog.Builder(activity, R.style.GreenDialog)
                    .setTitle(R.string.text_title_start_video_chat)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        callback.invoke()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
        } else {
            callback.invoke()
        }
    }
}
