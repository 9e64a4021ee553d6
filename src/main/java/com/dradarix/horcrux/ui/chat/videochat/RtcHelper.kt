/*
 * Wraps one RtcEngine created by initialize; every other method goes through the nullable engine,
 * so each is a silent no-op until initialize has run. joinChannel passes the key, channel name and
 * numeric uid straight to the engine, and the remaining methods toggle the local camera stream,
 * microphone and speakerphone or switch cameras.
 */
package com.dradarix.horcrux.ui.chat.videochat

import android.content.Context
import android.view.SurfaceView
import android.view.ViewGroup
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas

/**
 * Holds the one RTC engine of the process: joins and leaves the meeting's media channel and puts
 * a member's video into a container.
 */
object RtcHelper {
    // The media channel is opened with each member's channel key, so the app id is a placeholder.
    private const val APP_ID = "YOUR_RTC_APP_ID"

    private var engine: RtcEngine? = null

    fun initialize(context: Context, handler: IRtcEngineEventHandler) {
        engine = RtcEngine.create(context.applicationContext, APP_ID, handler).apply {
            enableVideo()
            // Volume levels are reported to the handler given to initialize every 200 ms.
            enableAudioVolumeIndication(200, 3)
        }
    }

    fun joinChannel(channelKey: String?, channelName: String?, agoraUid: Int) {
        engine?.joinChannel(channelKey, channelName, null, agoraUid)
    }

    fun leaveChannel() {
        engine?.leaveChannel()
    }

    /**
     * Replaces whatever the container shows with a new view of the member's stream. The pip view
     * is drawn above the full-screen one.
     */
    fun attachVideoView(context: Context, agoraUid: Int, container: ViewGroup, isLocal: Boolean, isPip: Boolean = false) {
        val view: SurfaceView = RtcEngine.CreateRendererView(context)
        view.setZOrderMediaOverlay(isPip)
        // Clearing first keeps a container from collecting several renderer views when a member is
        // attached again.
        container.removeAllViews()
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (isLocal) {
            // The local canvas uses uid 0 and starts the preview, so the own camera shows without
            // waiting for the channel; RENDER_MODE_HIDDEN crops the video to fill the view.
            engine?.setupLocalVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, 0))
            engine?.startPreview()
        } else {
            engine?.setupRemoteVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, agoraUid))
        }
    }

    fun setVideoEnabled(enabled: Boolean, agoraUid: Int) {
        engine?.muteLocalVideoStream(!enabled)
    }

    fun setSpeakerphoneEnabled(enabled: Boolean) {
        engine?.setEnableSpeakerphone(enabled)
    }

    fun setAudioMuted(muted: Boolean) {
        engine?.muteLocalAudioStream(muted)
    }

    fun switchCamera() {
        engine?.switchCamera()
    }
}
