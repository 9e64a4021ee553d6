/*
 * Runs the in-call screen of a multi-party video chat: it wires the operator buttons, member list,
 * menu and timer to the activity's VideoChatService, then asks the service to create or join a
 * meeting. Callbacks from the service push member data into the adapter, and refreshUi then
 * chooses between a single full-screen master view and a grid of members. A two-stage delayed task
 * on the shared handler warns near the time limit and later ends the call. Every ending path goes
 * through handleChatEnd, and reset releases the handler, the Realm and the ring player.
 */
package com.dradarix.horcrux.ui.chat.videochat.chatting

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.SystemClock
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.VideoChatBinding
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Meeting
import com.dradarix.horcrux.data.personal.model.MeetingMember
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.PickMode
import com.dradarix.horcrux.ui.chat.ivchannelpicker.Type
import com.dradarix.horcrux.ui.chat.videochat.PipManager
import com.dradarix.horcrux.ui.chat.videochat.RingPlayer
import com.dradarix.horcrux.ui.chat.videochat.VideoChatActivity
import com.dradarix.horcrux.ui.chat.videochat.VideoChatService
import com.dradarix.horcrux.ui.chat.videochat.chatting.ChattingMembersRecyclerAdapter
import com.dradarix.horcrux.ui.chat.videochat.view.VideoChatOperatorView
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.horcrux.utility.DisplayUtils
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.ui.util.ActivityUtil
import util.log.Logger
import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.realm.Realm
import java.util.Date
import java.util.concurrent.TimeUnit

class VideoChatChattingController(private val hostActivity: VideoChatActivity,
                                  binding: VideoChatBinding,
                                  private val teamContext: TeamContext
) : ActivityItemHolder<VideoChatBinding>(hostActivity, binding) {

    /**
     * The returned listener acts only after PipManager.checkPermissionAndShow runs its callback.
     * The service then switches to master picture-in-picture, and the task moves to the background
     * so the floating view stays visible.
     */
    fun createPipClickListener(): View.OnClickListener {
        return View.OnClickListener {
            PipManager.checkPermissionAndShow(hostActivity, {
                videoChatService.intoMasterPipMode()
                hostActivity.moveTaskToBack(true)
            })
        }
    }

    fun createSwitchCameraClickListener(): View.OnClickListener {
        return View.OnClickListener {
            videoChatService.switchCamera()
        }
    }

    fun createMenuClickListener(): View.OnClickListener {
        return View.OnClickListener {
            showMenu(hostActivity)
        }
    }

    /**
     * Members already invited or joined are excluded, and the remaining pick count is 9 minus that
     * number: with 3 in the call, at most 6 more can be picked. The popup is dismissed right after
     * the picker is launched, without waiting for its result.
     */
    private fun createInviteMenuItemListener(): View.OnClickListener {
        return View.OnClickListener {
            val excludes = videoChatService.members.filter { it.isInvited() || it.isJoined() }
            val excludeIds = excludes.map { it.uid }

            IVChannelPickerActivity.ParamBuilder()
                .queryTypes(listOf(Type.NormalMembers))
                .pickMode(PickMode.Multiple)
                .excludeIds(excludeIds)
                .maxCount(9 - excludeIds.size)
                .startActivity(hostActivity) {
                    val ids = it.map { it.id }
                    videoChatService.inviteNewMember(ids)
                }
            menuWindow?.dismiss()
        }
    }

    /**
     * Launches a single-choice picker over channels and session channels, then dismisses the
     * popup.
     */
    private fun createShareMenuItemListener(): View.OnClickListener {
        return View.OnClickListener {
            IVChannelPickerActivity.ParamBuilder()
                .queryTypes(listOf(Type.Channels, Type.SessionChannels))
                .pickMode(PickMode.Single)
                .startActivity(hostActivity) { }
            menuWindow?.dismiss()
        }
    }

    /**
     * Opened once when the controller is built and closed in reset, so no member lookup may run
     * after reset.
     */
    private val realm: Realm = teamContext.realmInstance()

    /**
     * Built on the first showMenu call and reused after that, so the item listeners are attached
     * only once.
     */
    private var menuWindow: PopupWindow? = null
    private val screenWidth = DisplayUtils.getScreenWidth(hostActivity)
    /**
     * 24dp converted to pixels. It is used as the avatar's top margin and as the source of the
     * popup's drop-down offsets.
     */
    private val marginTop = DisplayUtils.dpToPx(hostActivity, 24f)
    /**
     * Starts with one span; refreshUi resets the span count whenever the video layout changes.
     */
    private val layoutManager: GridLayoutManager = GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false)
    private val membersAdapter: ChattingMembersRecyclerAdapter = ChattingMembersRecyclerAdapter(activity, teamContext, realm, R.layout.item_chatting_member)

    fun getLayoutManager(): GridLayoutManager {
        return layoutManager
    }

    /**
     * Each emission restarts the 5-second debounce in init, so the controls hide only after 5
     * quiet seconds.
     */
    private val visibilitySubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * Read once at construction, so the host activity's service must already exist when this
     * controller is created.
     */
    private val videoChatService: VideoChatService = hostActivity.service
    private val handler = Handler()
    /**
     * First stage: the timer turns red and the controls are shown. The second stage runs 300000 ms
     * (5 minutes) later, shows the limit dialog and ends the chat as not terminated. Both stages
     * are posted on the same handler, so stopTimer and reset cancel either one.
     */
    private val timeLimitRunnable = Runnable {
        item.chattingTimer.setTextColor(ContextCompat.getColor(activity, R.color.red5))
        setControlsVisibility(View.VISIBLE, true)
        handler.postDelayed({
            showAlertDialog(R.string.text_time_limit_title, R.string.text_time_limit_content)
            handleChatEnd(false)
        }, 300000L)
    }

    companion object {}

    /**
     * The adapter is bound before createOrJoinMeeting is called, so listener callbacks that arrive
     * for the meeting find a bound adapter.
     */
    init {
        item.toolbar.bringToFront()
        item.membersList.bringToFront()

        setupOperator()

        membersAdapter.bindToRecyclerView(item.membersList)
        membersAdapter.setMemberClickListener { position, member -> updateMember(position, member) }
        membersAdapter.setPositionListener { _ -> }

        // Pressing back ends the call as terminated instead of simply leaving the screen.
        hostActivity.setBackPressedCallback { handleChatEnd(true) }
        // When the activity is restored, picture-in-picture is exited and the video is reattached
        // to the master container. If the service is still marked as in the background, the
        // floating view is offered again.
        hostActivity.setOnRestoreListener {
            videoChatService.exitPipMode()
            videoChatService.attachPipView(item.masterContainer)
            if (videoChatService.isInBackground) {
                PipManager.checkPermissionAndShow(hostActivity)
            }
        }
        hostActivity.setActivityResultListener { requestCode, resultCode, _ ->
            if (resultCode == Activity.RESULT_OK && requestCode == 100) {
                Logger.debug("permission granted")
            }
        }
        videoChatService.createOrJoinMeeting(createCallListener())
        // hide the controls five seconds after the last visibility change
        visibilitySubject
            .debounce(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                item.toolbar.visibility = View.INVISIBLE
                item.operator.visibility = View.INVISIBLE
                item.chattingTimer.visibility = View.INVISIBLE
            }
        // Seeds the debounce so the controls hide 5 seconds after the screen opens even without a
        // tap. The subscriber hides the controls whatever value is emitted.
        visibilitySubject.onNext(item.operator.visibility)

        item.root.setOnClickListener {
            val newVisibility = if (item.operator.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE
            setControlsVisibility(newVisibility, true)
        }
    }

    /**
     * Hangup ends the call. Checked changes for Video and Speaker go straight to the service,
     * while Mute is inverted because a checked Mute button means voice is disabled.
     */
    private fun setupOperator() {
        with(item.operator) {
            setStatus(VideoChatOperatorView.Status.Chatting)

            setOnOperationClickListener { operation ->
                when (operation) {
                    VideoChatOperatorView.Operation.Hangup -> handleChatEnd(true)
                    else -> {
                    }
                }
            }

            setOnOperationCheckedListener { operation, isChecked ->
                when (operation) {
                    VideoChatOperatorView.Operation.Video -> videoChatService.setVideoEnabled(isChecked)
                    VideoChatOperatorView.Operation.Speaker -> videoChatService.setSpeakerphoneEnabled(isChecked)
                    VideoChatOperatorView.Operation.Mute -> videoChatService.setVoiceEnabled(!isChecked)
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The adapter is updated and the layout recomputed only when switchPipView returns a member; a
     * null result leaves the list as it is.
     */
    private fun updateMember(position: Int, meetingMember: MeetingMember) {
        val masterContainer: RelativeLayout = item.masterContainer
        val updatedMember = videoChatService.switchPipView(masterContainer, meetingMember)
        if (updatedMember != null) {
            membersAdapter.setMemberAt(position, updatedMember)
            refreshUi(membersAdapter.dataSize, true)
        }
    }

    /**
     * Nothing changes unless videoStatusChanged is true. The span count is clamped to 1..4: 0
     * members gives 1, 3 gives 3 and 6 gives 4. When no local member is found, video is treated as
     * enabled.
     */
    private fun refreshUi(memberCount: Int, videoStatusChanged: Boolean) {
        Logger.debug("need refresh ui: $videoStatusChanged")
        if (videoStatusChanged) {
            layoutManager.spanCount = if (memberCount < 1) 1 else Math.min(memberCount, 4)

            val videoEnabled = videoChatService.findLocalMember()?.videoEnabled ?: true
            if (memberCount <= 1) {
                // a single member fills the master view
                updateMasterView(videoEnabled)
            } else {
                updateMembersLayout(videoEnabled, memberCount)
            }
        }
    }

    /**
     * The name comes from the adapter's last member. Removing the BELOW rule lets the master
     * container fill the screen. With video off, the background image shows that member's avatar,
     * or the team context's own user when no member is found.
     */
    private fun updateMasterView(videoEnabled: Boolean) {
        val visibleMember = membersAdapter.lastMember
        val userModel = if (visibleMember != null) MemberHelper.getMemberById(realm, visibleMember.uid) else null

        item.memberName.text = userModel?.displayName
        item.avatar.visibility = View.GONE
        (item.masterContainer.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.BELOW)
        if (videoEnabled) {
            item.masterContainer.visibility = View.VISIBLE
        } else {
            item.masterContainer.visibility = View.GONE
            item.background.visibility = View.VISIBLE

            val avatarMember = userModel ?: teamContext.self
            avatarMember?.avatarUrl?.let { DelegatingImageLoader.loadThumbnail(item.background, it) }
        }
    }

    /**
     * The master container is placed below the member list. With video off, a square avatar of the
     * local user is shown, sized by member count: for example, a 1080 px screen with 3 members
     * gives 360 px, and 4 or more members give a quarter of the width.
     */
    private fun updateMembersLayout(videoEnabled: Boolean, memberCount: Int) {
        item.memberName.text = null
        val masterParams = item.masterContainer.layoutParams as RelativeLayout.LayoutParams
        masterParams.addRule(RelativeLayout.BELOW, item.membersList.id)
        item.background.visibility = View.GONE

        if (videoEnabled) {
            item.masterContainer.visibility = View.VISIBLE
            item.avatar.visibility = View.GONE
        } else {
            item.masterContainer.visibility = View.GONE
            item.avatar.visibility = View.VISIBLE
            val itemWidth = when (memberCount) {
                2 -> screenWidth / 2
                3 -> screenWidth / 3
                else -> screenWidth / 4
            }
            val params = RelativeLayout.LayoutParams(itemWidth, itemWidth)
            params.addRule(RelativeLayout.BELOW, item.membersList.id)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.setMargins(0, marginTop, 0, 0)
            item.avatar.layoutParams = params

            MemberHelper.getMemberById(realm, videoChatService.localUid)?.let {
                item.avatar.setImage(it.avatarUrl)
                item.avatar.setText(it.displayName)
            }
        }
    }

    /**
     * The layout is recomputed only when the adapter reports that its data changed after the
     * upsert.
     */
    private fun addMember(newMember: MeetingMember) {
        membersAdapter.upsertMember(newMember)

        refreshUi(membersAdapter.dataSize, membersAdapter.isDataChanged)
    }

    /**
     * A null start time leaves both the timer and the time limit unset. The chronometer base is
     * moved back by the time already elapsed: for a meeting created 10 minutes ago, it starts
     * showing 10:00. The limit delay counts from this call, not from the meeting's start.
     */
    private fun startTimer(startTime: Date?) {
        if (startTime == null) return

        with(item.chattingTimer) {
            visibility = View.VISIBLE
            val delta = System.currentTimeMillis() - startTime.time
            base = SystemClock.elapsedRealtime() - delta
            start()
        }

        // warn five minutes before the two-hour limit ends the chat
        handler.postDelayed(timeLimitRunnable, 6900000L)
    }

    /**
     * Passing null removes every pending runnable on the handler, including both time-limit
     * stages.
     */
    private fun stopTimer() {
        handler.removeCallbacksAndMessages(null)
        with(item.chattingTimer) {
            visibility = View.GONE
            stop()
        }
    }

    /**
     * terminated is true for hangup, back and errors, and false for the time limit and session
     * change. It is passed through to the activity together with a 1000 ms delay.
     */
    private fun handleChatEnd(terminated: Boolean) {
        Logger.debug("handle chat end")
        RingPlayer.play(hostActivity, RingPlayer.RingType.Hangup, false)
        item.operator.setStatus(VideoChatOperatorView.Status.ChatEnd)
        stopTimer()
        hostActivity.runDelayed(delay = 1000, terminated = terminated)
    }

    /**
     * onVolumeIndication and onSessionChanged switch to the UI thread with runOnUiThread; the
     * other callbacks touch views directly.
     */
    private fun createCallListener(): VideoChatService.VideoChatListener {
        return object : VideoChatService.VideoChatListener() {
            override fun onVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>) {
                hostActivity.runOnUiThread { membersAdapter.updateVolumes(speakers) }
            }

            /**
             * The order matters here: members are loaded and the layout refreshed first, then the
             * channel is joined into the master container, and the timer starts from the meeting's
             * creation time.
             */
            override fun onMeetingJoined(meeting: Meeting, localMember: MeetingMember) {
                membersAdapter.addMembers(meeting.members, true)
                refreshUi(membersAdapter.dataSize, membersAdapter.isDataChanged)
                videoChatService.joinChannel(localMember, item.masterContainer)
                startTimer(meeting.createdAt)
            }

            override fun onMemberChanged(localMember: MeetingMember) {
                // For the local member, the operator's Video and inverted Mute states are synced
                // and the layout is always refreshed. A remote member only replaces its adapter
                // entry, and no layout refresh follows.
                if (videoChatService.isLocalMember(localMember)) {
                    item.operator.setOperationChecked(VideoChatOperatorView.Operation.Video, localMember.videoEnabled)
                    item.operator.setOperationChecked(VideoChatOperatorView.Operation.Mute, !localMember.voiceEnabled)

                    refreshUi(membersAdapter.dataSize, true)
                } else {
                    membersAdapter.replaceMember(localMember)
                }
            }

            override fun onMemberUpdated(newMember: MeetingMember) {
                addMember(newMember)
            }

            /**
             * The error is reported first, then the call ends as terminated.
             */
            override fun onError(err: Throwable) {
                ToastErrorHandler.reportError(err)
                handleChatEnd(true)
            }

            override fun onSessionChanged() {
                hostActivity.runOnUiThread {
                    showAlertDialog(R.string.text_other_client_joined_title,
                        R.string.text_other_client_joined_content)
                    handleChatEnd(false)
                }
            }
        }
    }

    /**
     * Cancels all pending handler work, then closes the Realm this controller opened.
     */
    override fun reset() {
        super.reset()
        handler.removeCallbacksAndMessages(null)
        realm.close()
        RingPlayer.release()
    }

    /**
     * Returns early if the activity is dead. The popup is focusable and outside-touchable, so a
     * touch outside closes it. It drops from the hang-up button, moved left by marginTop and down
     * by half of it; with 24dp, that is 24dp left and 12dp down.
     */
    @SuppressLint("InflateParams")
    private fun showMenu(activity: Activity) {
        if (ActivityUtil.isDead(activity)) return

        if (menuWindow == null) {
            menuWindow = PopupWindow(activity).apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                contentView = LayoutInflater.from(activity).inflate(R.layout.view_chatting_menu, null)
                contentView.findViewById<TextView>(R.id.item_menu_invite).setOnClickListener(createInviteMenuItemListener())
                contentView.findViewById<TextView>(R.id.item_menu_share).setOnClickListener(createShareMenuItemListener())
                isFocusable = true
                isOutsideTouchable = true
            }
        }
        menuWindow?.showAsDropDown(item.hangUpButton, -marginTop, marginTop / 2)
    }

    /**
     * Skipped when the activity is destroyed or finishing. The dialog cannot be cancelled, so OK,
     * which finishes the activity, is the only way out.
     */
    private fun showAlertDialog(title: Int, message: Int) {
        if (!hostActivity.isDestroyed && !hostActivity.isFinishing) {
            AlertDialog.Builder(hostActivity, R.style.GreenDialog)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, { _, _ -> hostActivity.finish() })
                .show()
        }
    }

    /**
     * The three controls are brought to the front after each change so they stay above the video
     * views. Only calls with isUserCalling set restart the auto-hide debounce.
     */
    private fun setControlsVisibility(visibility: Int, isUserCalling: Boolean) {
        with(item) {
            toolbar.visibility = visibility
            operator.visibility = visibility
            chattingTimer.visibility = visibility

            toolbar.bringToFront()
            operator.bringToFront()
            chattingTimer.bringToFront()
        }
        if (isUserCalling) visibilitySubject.onNext(visibility)
    }
}
