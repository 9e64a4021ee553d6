package com.dradarix.horcrux.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import java.util.concurrent.CountDownLatch

/**
 * Owns the RTC engine of the video channel screen and runs its calls on a thread of its own.
 * Callers start the thread, wait until it is ready, and end it with exit.
 */
class VideoWorkerThread(private val context: Context) : Thread("VideoWorkerThread") {
    // The media channel is opened with a per-user key, so the app id is a placeholder.
    private val appId = "YOUR_RTC_APP_ID"
    private val ready = CountDownLatch(1)
    private val engineEventHandler = VideoEngineEventHandler()
    private lateinit var rtcEngine: RtcEngine
    private var handler: Handler? = null

    override fun run() {
        Looper.prepare()
        rtcEngine = RtcEngine.create(context, appId, engineEventHandler)
        rtcEngine.enableVideo()
        handler = Handler()
        ready.countDown()
        Looper.loop()
    }

    fun waitForReady() {
        ready.await()
    }

    fun getEngineEventHandler(): VideoEngineEventHandler = engineEventHandler

    fun getRtcEngine(): RtcEngine = rtcEngine

    fun joinChannel(channel: String, teamId: String, userId: String) {
        handler?.post { rtcEngine.joinChannel(null, channel, "$teamId:$userId", 0) }
    }

    /**
     * Starts the local preview in the given view, or stops it.
     */
    fun preview(start: Boolean, view: SurfaceView?, uid: Int) {
        handler?.post {
            if (start && view != null) {
                rtcEngine.setupLocalVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid))
                rtcEngine.startPreview()
            } else {
                rtcEngine.stopPreview()
            }
        }
    }

    fun exit() {
        handler?.post { Looper.myLooper()?.quit() }
    }
}
