/*
 * Receives Agora engine callbacks and passes some of them to every registered VideoEventHandler.
 * The handlers live in a ConcurrentLinkedQueue, so one thread can add or remove them while another
 * iterates the queue, without a ConcurrentModificationException. Join, user-offline,
 * first-decoded-video and video-mute events are forwarded with the same arguments, audio mute goes
 * out through onExtraCallback, and leave, user-joined, warning and error events are only logged.
 */
package com.dradarix.horcrux.video

import io.agora.rtc.IRtcEngineEventHandler

import java.util.concurrent.ConcurrentLinkedQueue

import timber.log.Timber

class VideoEngineEventHandler : IRtcEngineEventHandler(){

    private val mEventHandlerQueue = ConcurrentLinkedQueue<VideoEventHandler>()

    /**
     * Duplicates are kept, so a handler added twice gets each event twice; removeEventHandler
     * removes only one occurrence.
     */
    fun addEventHandler(handler: VideoEventHandler) {
        this.mEventHandlerQueue.add(handler)
    }

    fun removeEventHandler(handler: VideoEventHandler) {
        this.mEventHandlerQueue.remove(handler)
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        Timber.d("onJoinChannelSuccess : channel: $channel , uid: $uid ,elapsed: $elapsed")
        for (handler in mEventHandlerQueue) {
            handler.onJoinChannelSuccess(channel, uid, elapsed)
        }
    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
        Timber.d("onLeaveChannel : RtcStats: $stats")
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        Timber.d("onUserJoined : uid: $uid, elapsed: $elapsed")
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        Timber.d("onUserOffline : uid:$uid, reason: $reason")
        for (handler in mEventHandlerQueue) {
            handler.onUserOffline(uid, reason)
        }
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        Timber.d("onFirstRemoteVideoDecoded : uid: $uid, width: $width, height: $height, elapsed: $elapsed")
        for (handler in mEventHandlerQueue) {
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed)
        }
    }

    override fun onUserMuteVideo(uid: Int, muted: Boolean) {
        Timber.d("onUserMuteVideo: uid: $uid, muted: $muted")
        for (handler in mEventHandlerQueue) {
            handler.onUserMutedVideo(uid, muted)
        }
    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        Timber.d("onUserMuteAudio: uid: $uid, muted: $muted")
        for (handler in mEventHandlerQueue) {
            // The vararg order, uid then muted, is what VideoChannelViewModel.onExtraCallback
            // reads back as data[0] and data[1].
            handler.onExtraCallback(handler.EVENT_TYPE_ON_USER_MUTED, uid, muted)
        }
    }

    override fun onWarning(warn: Int) {
        Timber.w("Agora warning code : $warn")
    }

    override fun onError(err: Int) {
        Timber.e("Agora error code: $err")
    }
}
