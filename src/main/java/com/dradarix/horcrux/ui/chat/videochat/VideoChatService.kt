/*
 * A bound Android service that keeps one video meeting alive across the full call screen and
 * picture-in-picture mode. In onCreate it sets up RtcHelper with a volume handler and takes the
 * meeting from the static session. createOrJoinMeeting joins or creates a meeting through
 * VideoChatMeetings. setUpMeeting then stores the meeting and local member and connects
 * MeetingConnector, whose messages reach handleMeetingNimbusEvent. On AUTH_SUCCESS the listener
 * gets onMeetingJoined, and joinChannel enters the RTC channel and starts the sensor, receiver and
 * wake lock. The members list is shared state: it is filled by setUpMeeting, updated by member
 * events from the event bus, and read by every find helper.
 */
package com.dradarix.horcrux.ui.chat.videochat

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Binder
import android.os.IBinder
import android.os.PowerManager
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.dradarix.horcrux.data.MessageType
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Meeting
import com.dradarix.horcrux.data.personal.model.MeetingMember
import com.dradarix.horcrux.data.personal.model.Rtm
import com.dradarix.horcrux.net.nimbus.NimbusEventBus
import com.dradarix.horcrux.ui.chat.videochat.connection.MeetingConnector
import com.dradarix.horcrux.utility.EnumUtils
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nimbus.MessageHandler
import timber.log.Timber

import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.IRtcEngineEventHandler.AudioVolumeInfo
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

class VideoChatService : Service() {
    /**
     * Set from the AUTH_SUCCESS reply; MEMBER_JOINED compares against it to spot a join of the
     * local member under another session.
     */
    private var sessionId: String? = null
    var meeting: Meeting? = null
        private set
    private var localMember: MeetingMember? = null
    private var rtm: Rtm? = null
    /**
     * The signed-in member, the local one in any meeting of this service: also before the join's
     * reply, when the server's event for its own join may come first and is no other member's.
     */
    var localUid: String? = TeamContext.current()?.uid
        private set
    /**
     * Uid of the member whose video is shown in the pip container; setUpMeeting starts it at the
     * local uid and switchPipView moves it.
     */
    private var pipMemberUid: String? = null
    /**
     * Set true by PipManager's second callback when the pip window is not shown, and false once
     * pip mode is entered.
     */
    var isInBackground = false
    /**
     * Set true only by joinChannel and false by stopMeeting; createOrJoinMeeting uses it to hand
     * the running meeting to a new listener instead of joining again.
     */
    private var inMeeting = false


    private var sensorManager: SensorManager? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var eventHandler: VideoChatListener? = null
    private var appHideReceiver: BroadcastReceiver? = null

    /**
     * 2 while the call screen is shown, 1 in picture-in-picture mode.
     */
    var displayMode = 2
        private set

    /**
     * Captured once when the service is constructed; the teamContext getter below throws
     * IllegalStateException when it is null, so every server call fails at once without a team.
     */
    private val currentTeamContext: TeamContext? = TeamContext.current()

    private val teamContext: TeamContext
        get() = checkNotNull(currentTeamContext) { "TeamContext instance is null" }

    private val binder: LocalBinder = LocalBinder()

    override fun onBind(intent: Intent): IBinder {
        Timber.i("bind VideoChatService")
        return binder
    }

    /**
     * The service stops itself only in displayMode 2; in pip mode (1) it outlives the unbinding
     * call screen so the pip window keeps running.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        if (displayMode == 2) {
            this.stopSelf()
        }
        return super.onUnbind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        RtcHelper.initialize(this, rtcEventHandler)
        // A service started from the launcher thus already has the launcher's meeting before any
        // join has happened.
        meeting = session?.meeting
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without a session of call type 1 and a meeting, open the call activity.
        if (session?.callType != 1 || meeting == null) {
            startCallActivity()
        }

        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        return START_NOT_STICKY
    }

    /**
     * The unregister and release helpers catch any exception, so teardown still runs to
     * leaveChannel when joinChannel never ran and nothing was registered.
     */
    override fun onDestroy() {
        super.onDestroy()

        NimbusEventBus.unregister(meetingSubscription)
        rtmSignaling.disconnect()
        releaseWakeLock()
        unregisterSensorListener()
        unregisterAppHideReceiver()
        RtcHelper.leaveChannel()
    }

    private fun startCallActivity() {
        val intent = Intent(this, VideoChatActivity::class.java)
        // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK, since there is
        // no calling task to join.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Does nothing without a session. In a meeting already, it replays onMeetingJoined to the new
     * listener. With callType other than 1, it joins the session's meeting by id, or does nothing
     * without an id. With callType 1, it creates a meeting for the channel and member ids.
     * Failures go to the listener's onError.
     */
    fun createOrJoinMeeting(eventHandler: VideoChatListener) {
        if (session != null) {
            this.eventHandler = eventHandler


            if (inMeeting) {
                if (meeting != null && localMember != null) {
                    this.eventHandler?.onMeetingJoined(
                            meeting!!,localMember!!)

                    val localMember = this.findLocalMember()
                    if (localMember != null) {
                        // Passing false reapplies the stored flags to the RTC engine and the
                        // listener without sending an update to the server.
                        setVideoEnabled(localMember.videoEnabled, false)
                        setVoiceEnabled(localMember.voiceEnabled, false)
                    }
                }
            } else if (session!!.callType != 1) {
                if (session!!.meeting != null && session!!.meeting!!.id != null) {
                    VideoChatMeetings.joinMeeting(teamContext,
                            session!!.meeting!!.id!!,
                            { meeting, localMember, rtm ->
                                setUpMeeting(meeting, localMember, rtm)
                            }, { t -> this.eventHandler?.onError(t) })
                }
            } else {
                VideoChatMeetings.createAndJoinMeeting(
                        teamContext, session!!.createChatType, session!!.channelId,
                        session!!.memberIds,
                        { meeting, localMember, rtm ->
                            setUpMeeting(meeting, localMember, rtm)
                        },
                        { t -> this.eventHandler?.onError(t)})
            }
        }
    }

    /**
     * An ended meeting is reported through onError and nothing is stored. Otherwise the pip view
     * defaults to the local member, members is replaced by the meeting's list, and signaling
     * connects with the member's token and the rtm tcp address; onMeetingJoined waits for
     * AUTH_SUCCESS.
     */
    private fun setUpMeeting(meeting: Meeting, localMember: MeetingMember, rtm: Rtm) {
        if (meeting.isEnded()) {
            this.eventHandler?.onError(RuntimeException("Meeting is end"))
        } else {
            this.meeting = meeting
            this.localMember = localMember
            localUid = localMember.uid
            pipMemberUid = localUid
            this.rtm = rtm
            members = meeting.members
            val token = localMember.token
            rtmSignaling.connect(
                    token, this.rtm?.tcp,
                    MessageHandler { message, data -> handleMeetingNimbusEvent(message, data) })
        }
    }

    /**
     * Upserts by uid; events for another meeting id are only logged. Example: with members [A, B],
     * an update for B replaces index 1 and one for C is appended at index 2. Local member updates
     * are stored but not sent to onMemberUpdated; local changes reach the listener through
     * onMemberChanged in setVideoEnabled and setVoiceEnabled.
     */
    private fun onMeetingMemberUpdated(data: Map<String, Any>) {
        Timber.d("onMeetingMemberUpdated: $data")
        val updatedMember = MeetingJsonParser.parseMeetingMember(data)
        val meetingId = updatedMember.meetingId
        if (meetingId == meeting?.id) {
            // Holds the matching index, or -1 when no member has that uid.
            var hasFound = -1

            for (i in members.indices) {
                val member = members[i]
                if (member.uid == updatedMember.uid) {
                    hasFound = i
                    break
                }
            }

            if (hasFound == -1) {
                members.add(updatedMember)
            } else {
                members[hasFound] = updatedMember
            }

            if (!isLocalMember(updatedMember)) {
                eventHandler?.onMemberUpdated(updatedMember)
            }
        } else {
            Timber.i("this meeting member update event not belong to current meeting")
        }
    }

    /**
     * Joins RTC with the member's channel key, channel name and agora uid, and attaches its video
     * into pipContainer. The wake lock is only created here; onProximityChanged acquires it.
     */
    fun joinChannel(localMember: MeetingMember, pipContainer: ViewGroup) {
        RtcHelper.joinChannel(
                localMember.channelKey, localMember.channelName, localMember.agoraUid)
        RtcHelper.attachVideoView(this,localMember.agoraUid,
                pipContainer, isLocalMember(localMember), isPipMember(localMember))
        registerSensorListener()
        registerAppHideOrShowReceiver()
        createWakeLock()
        inMeeting = true
    }

    fun stopMeeting() {
        // Cleared before stopSelf; the actual teardown happens in onDestroy.
        inMeeting = false
        stopSelf()
    }

    private fun registerAppHideOrShowReceiver() {
        // On the app-hide broadcast while the full call screen is shown, PipManager is asked to
        // show pip. The success callback enters pip mode; the other callback marks the service as
        // in the background.
        appHideReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (context != null && intent != null) {
                    if (intent.action == "action_beary_app_hide") {
                        if (displayMode == 2) {
                            PipManager.checkPermissionAndShow(this@VideoChatService, {
                                intoMasterPipMode()
                                isInBackground = false
                            }, { isInBackground = true })
                        }
                    }
                }
            }
        }

        registerReceiver(appHideReceiver, IntentFilter("action_beary_app_hide"))
    }

    private fun unregisterAppHideReceiver() {
        try {
            unregisterReceiver(appHideReceiver)
        } catch (e: Exception) {

        }

    }

    /**
     * A PROXIMITY_SCREEN_OFF wake lock turns the screen off while something is near the sensor,
     * such as the user's ear.
     */
    private fun createWakeLock() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, VideoChatService::class.java.simpleName)
    }

    private fun releaseWakeLock() {
        try {
            wakeLock?.release()
        } catch (e: Exception) {

        }

    }

    private fun registerSensorListener() {
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        // SENSOR_DELAY_FASTEST delivers readings at the highest rate the sensor allows.
        sensorManager?.registerListener(proximityListener, sensor, SensorManager.SENSOR_DELAY_FASTEST)
    }

    private fun unregisterSensorListener() {
        try {
            sensorManager?.unregisterListener(proximityListener)
        } catch (e: Exception) {

        }
    }

    /**
     * Does nothing until a meeting with an id exists; failures are shown through
     * ToastErrorHandler.
     */
    fun inviteNewMember(memberIds: List<String>) {
        if (meeting != null && meeting!!.id != null) {
            VideoChatMeetings.inviteMembers(teamContext,
                    meeting!!.id!!, memberIds, {
                Timber.d("invited members") }, {
                    t -> ToastErrorHandler.reportError(t) })
        }
    }

    /**
     * keyPath names the server field, "is_video_enabled" or "is_voice_enabled" in this service.
     */
    private fun sendLocalMemberStatusToServer(keyPath: String, value: Boolean) {
        if (meeting?.id != null) {
            VideoChatMeetings.updateMemberStatus(teamContext,
                    meeting?.id!!, keyPath, value, {
                Timber.d("local member status updated") }, {
                    e -> ToastErrorHandler.reportError(e) })
        }
    }

    /**
     * Subscribed when the service is constructed and unregistered in onDestroy; events are
     * observed on the main thread, so onMeetingMemberUpdated runs there.
     */
    private val meetingSubscription = NimbusEventBus.register(MessageType.MEETING_MEMBER_UPDATED)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event -> onMeetingMemberUpdated(event.data) }) {throwable -> ToastErrorHandler.reportError(throwable)}

    private val proximityListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            event?.let {
                // Near means the reading is below the sensor's maximum range: with a 5 cm range, 0
                // is near and 5 is far.
                onProximityChanged(event.values[0] < event.sensor.maximumRange)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }

    }

    /**
     * Only volume indications are forwarded, and null speaker arrays are dropped.
     */
    private val rtcEventHandler = object : IRtcEngineEventHandler() {
        override fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo>?, totalVolume: Int) {
            super.onAudioVolumeIndication(speakers, totalVolume)
            speakers?.let { eventHandler?.onVolumeIndication(it)
            }
        }
    }

    fun isLocalMember(member: MeetingMember): Boolean {
        return member.uid == localUid
    }

    fun isPipMember(member: MeetingMember): Boolean {
        return member.uid == pipMemberUid
    }

    fun findLocalMember(): MeetingMember? {
        return members.find { isLocalMember(it) }
    }

    fun findPipMember(): MeetingMember? {
        return members.find { isPipMember(it) }
    }

    private fun findMemberByUid(uid: String): MeetingMember? {
        return members.find { it.uid == uid }
    }

    /**
     * Nothing happens without a pip member. Video is attached to a new layout only when that
     * member's video is on. Dismissing the pip window returns to the call activity. displayMode 1
     * keeps onUnbind from stopping the service, and the proximity sensor is off while in pip.
     */
    fun intoMasterPipMode() {
        findPipMember()?.apply {
            val fullView = RelativeLayout(this@VideoChatService)
            if (videoEnabled) {
                RtcHelper
                        .attachVideoView(this@VideoChatService,
                                agoraUid, fullView, isLocalMember(this),
                                isPipMember(this))
            }

            PipManager.showPip(this@VideoChatService, fullView, this)
            PipManager.setDismissCallback { exitPipMode(); startCallActivity() }
            displayMode = 1
            unregisterSensorListener()
        }
    }

    /**
     * Restores the full-screen mode and turns the proximity listening back on that pip mode turned
     * off.
     */
    fun exitPipMode() {
        PipManager.hidePip()
        displayMode = 2
        registerSensorListener()
    }

    /**
     * On near, the lock is held for at most 24 hours (86,400,000 ms) and only the engine's local
     * video is turned off; the member's videoEnabled flag stays as it was. On far,
     * non-reference-counted mode lets one release drop the lock after several acquires, and video
     * is restored from the flag without a server request.
     */
    fun onProximityChanged(isNear: Boolean) {
        if (isNear) {
            wakeLock?.acquire(24 * 60 * 60 * 1000L)
            findLocalMember()?.let { RtcHelper.setVideoEnabled(false, it.agoraUid) }
        } else {
            wakeLock?.setReferenceCounted(false)
            wakeLock?.release()

            findLocalMember()?.let {
                setVideoEnabled(it.videoEnabled, false)
            }
        }
    }

    fun attachPipView(pipContainer: ViewGroup) {
        findPipMember()?.apply {
            RtcHelper.attachVideoView(
                    this@VideoChatService, agoraUid, pipContainer,
                    isLocalMember(this), isPipMember(this))
        }
    }

    /**
     * Returns the previous pip member, which is this inside apply, or null when there is no pip
     * member or the uid is not in members. Example: with pip A and a switch to B, pipMemberUid
     * becomes B, B's video goes into the container as pip, and A is returned.
     */
    fun switchPipView(pipContainer: ViewGroup, memberInList: MeetingMember): MeetingMember? {
        findPipMember()?.apply {
            val nextPipMember = findMemberByUid(memberInList.uid)
            if (nextPipMember != null) {
                pipMemberUid = nextPipMember.uid
                RtcHelper.attachVideoView(
                        this@VideoChatService, nextPipMember.agoraUid, pipContainer,
                        isLocalMember(nextPipMember), isPipMember(nextPipMember))
                return this
            } else {
                return null
            }
        }

        return null
    }

    /**
     * With no local member in members, nothing happens. Otherwise the flag, the engine, the
     * listener and, unless shouldSendRequest is false, the server are all updated.
     */
    fun setVideoEnabled(enabled: Boolean, shouldSendRequest: Boolean = true) {
        findLocalMember()?.apply {
            this.videoEnabled = enabled
            RtcHelper.setVideoEnabled(enabled, this.agoraUid)
            eventHandler?.onMemberChanged(this)

            if (shouldSendRequest) {
                sendLocalMemberStatusToServer("is_video_enabled", enabled)
            }
        }
    }

    fun setSpeakerphoneEnabled(enabled: Boolean): VideoChatService {
        // It returns this so calls can be chained.
        RtcHelper.setSpeakerphoneEnabled(enabled)
        return this
    }

    /**
     * Follows the same steps as setVideoEnabled, but for audio.
     */
    fun setVoiceEnabled(enabled: Boolean, shouldSendRequest: Boolean = true) {
        findLocalMember()?.apply {
            voiceEnabled = enabled
            // The muted flag passed to setAudioMuted is the inverse of the enabled flag.
            RtcHelper.setAudioMuted(!enabled)
            eventHandler?.onMemberChanged(this)

            if (shouldSendRequest) {
                sendLocalMemberStatusToServer("is_voice_enabled", enabled)
            }
        }
    }

    fun switchCamera() {
        findLocalMember()?.apply {
            // The camera is switched only while local video is on.
            if (this.videoEnabled) {
                RtcHelper.switchCamera()
            }
        }
    }

    private fun handleMeetingNimbusEvent(message: String?, data: Map<String, Any>?) {
        Timber.i("handle meeting rtm msg " + message + ":  " + data)
        if (message != null && data != null) {
            // Locale.ROOT keeps upper-casing free of locale rules such as Turkish dotless i, so
            // "auth_success" maps to AUTH_SUCCESS; unknown names are logged and dropped.
            val messageType = EnumUtils.valueOf(MessageType::class.java, message.toUpperCase(Locale.ROOT))
            if (messageType == null) {
                Timber.w("can't find message type $message")
                return
            }

            when (messageType) {
                // The server's channel key, status and token are copied into the local member
                // before the listener is told on the main thread that the meeting is joined.
                MessageType.AUTH_SUCCESS -> {
                    val json = JSONObject(data)
                    sessionId = json.optString("session_id")
                    val member = json.optJSONObject("member")
                    localMember?.let {
                        it.channelKey = member.optString("channel_key")
                        it.status = member.optString("status")
                        it.token = member.optString("token")
                    }

                    GlobalScope.launch(Dispatchers.Main) {
                        delay(0L)
                        eventHandler?.onMeetingJoined(
                                meeting!!,
                                localMember!!)
                    }
                }
                MessageType.MEMBER_JOINED -> {
                    val json = JSONObject(data)
                    // Only acts on the join event for the local member's own meeting and agora
                    // uid; a session id other than the stored one is reported as onSessionChanged.
                    if (json.optString("meeting_id") == findLocalMember()?.meetingId
                            && json.optInt("member_id") == findLocalMember()?.agoraUid) {
                        val sessionId = json.optString("session_id")
                        if (sessionId != null && sessionId != this.sessionId) {
                            eventHandler?.onSessionChanged()
                        }
                    }
                }
                else -> Timber.w("didn't handle meeting nimbus for $message")
            }
        }
    }

    /**
     * Every callback has an empty default, so a listener overrides only what it needs.
     */
    abstract class VideoChatListener {
        open fun onSessionChanged() {

        }
        open fun onMeetingJoined(meeting: Meeting, localMember: MeetingMember) {

        }
        open fun onMemberChanged(localMember: MeetingMember) {

        }
        open fun onError(throwable: Throwable) {

        }

        open fun onVolumeIndication(speakers: Array<AudioVolumeInfo>) {

        }

        open fun onMemberUpdated(member: MeetingMember) {

        }
    }

    /**
     * Connected in setUpMeeting and disconnected in onDestroy.
     */
    private val rtmSignaling: MeetingConnector = MeetingConnector()
    /**
     * Replaced in setUpMeeting and upserted by member events; all find helpers search it.
     */
    var members = ArrayList<MeetingMember>()
        private set

    /**
     * Gives bound clients the service instance itself, so they call its methods directly.
     */
    inner class LocalBinder : Binder() {
        val service: VideoChatService
            get() = this@VideoChatService
    }

    companion object {
        /**
         * Static, so the launcher is kept beyond any one service instance; onCreate,
         * onStartCommand and createOrJoinMeeting read it.
         */
        var session: VideoChatLauncher?
            get() = currentSession
            set(session) {
                currentSession = session
            }

        private var currentSession: VideoChatLauncher? = null
    }
}
