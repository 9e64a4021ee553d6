/*
 * Drives a video-call screen by keeping every renderer view in one of two SparseArrays keyed by
 * uid: mVideoViewArray backs the horizontal strip of small views and holds the local preview at
 * key 0, while mGridVideoArray backs the main view and, as this code fills it, holds at most the
 * one user under mDefaultVideoUid. Engine callbacks reach this class through VideoEventHandler and
 * are ignored until an UpdateUiEventListener is set. Most of them switch to the UI thread, move
 * views between the arrays and then report an adapter position to the listener, which refreshes
 * the lists. The button handlers toggle local audio, remote audio and local video on rtcEngine,
 * and releaseResources undoes what init set up.
 */
package com.dradarix.horcrux.video

import android.app.Activity
import android.graphics.PorterDuff
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup

import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ActivityVideoChannelBinding
import com.dradarix.horcrux.ui.vm.BearyViewModel

import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas

import timber.log.Timber

class VideoChannelViewModel private constructor(
        activity: Activity,
        binding: ActivityVideoChannelBinding,
        private val videoWorkerThread: VideoWorkerThread,
        private val eventHandler: VideoEngineEventHandler,
        private val rtcEngine: RtcEngine) : BearyViewModel<ActivityVideoChannelBinding>(activity, binding),
        VideoEventHandler {

    companion object {
        /**
         * Returns null while VideoUtil.videoWorkerThread is unset; otherwise the event handler and
         * engine are both taken from that same worker thread.
         */
        fun create(activity: Activity, binding: ActivityVideoChannelBinding): VideoChannelViewModel? {
            val thread = VideoUtil.videoWorkerThread
            if (thread != null) {
                return VideoChannelViewModel(activity,
                        binding,
                        thread,
                        thread.getEngineEventHandler(),
                        thread.getRtcEngine())
            }
            return null
        }
    }

    // uid of the user shown in the main (grid) view, 0 when none
    private var mDefaultVideoUid: Int = 0
    /**
     * Each of the three flags flips on every press of its button and decides which branch the next
     * press takes.
     */
    private var mVideoClosed: Boolean = false
    private var mAudioMuted: Boolean = false
    private var mSpeakerMuted: Boolean = false
    /**
     * While this is null, every engine callback below returns without touching the arrays.
     */
    private var mUpdateUiEventListener: UpdateUiEventListener?= null

    /**
     * SparseArray keys stay sorted ascending, so an index here is also the strip adapter's
     * position, because the adapter is given this same array.
     */
    private val mVideoViewArray = SparseArray<VideoUserInfo>()
    private val mGridVideoArray = SparseArray<VideoUserInfo>()

    init {
        // Paired with removeEventHandler in releaseResources; until then the handler's queue keeps
        // a reference to this object.
        eventHandler.addEventHandler(this)
        initData()
    }

    private fun initData() {
        binding.gridVideoViewContainer.adapter = GridVideoViewAdapter(activity, mGridVideoArray)
        binding.gridVideoViewContainer.layoutManager = LinearLayoutManager(activity)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        // With reverseLayout the strip is laid out from its end edge, so position 0, the local
        // preview, sits at that end.
        layoutManager.reverseLayout = true
        binding.smallVideoViewContainer.layoutManager = layoutManager

        val local = RtcEngine.CreateRendererView(activity)
        val userInfo = VideoUserInfo(0, local, 0, 0)
        // The preview is started and stored under key 0 before the strip adapter is created, so
        // the adapter's first item is the local view.
        videoWorkerThread.preview(true, local, 0)
        mVideoViewArray.put(0,userInfo)
        binding.smallVideoViewContainer.adapter = SmallVideoViewAdapter(activity, mVideoViewArray)
    }

    fun endCall(view: View) {
        activity.onBackPressed()
    }

    fun switchCamera(view: View) {
        rtcEngine.switchCamera()
    }

    fun muteAudio(view: View) {
        if (!mAudioMuted) {
            rtcEngine.muteLocalAudioStream(true)
            binding.muteButton.setColorFilter(activity.resources.getColor(R.color.black7), PorterDuff.Mode.MULTIPLY)
            mAudioMuted = true
        } else {
            rtcEngine.muteLocalAudioStream(false)
            binding.muteButton.clearColorFilter()
            mAudioMuted = false
        }
        Timber.d("is AudioMuted : $mAudioMuted")
    }

    fun enableSpeaker(view: View) {
        //关闭(打开)扬声器
        if (!mSpeakerMuted) {
            // This mutes every remote stream, not the local speaker route, so the toggle silences
            // the other users.
            rtcEngine.muteAllRemoteAudioStreams(true)
            binding.speakerButton.setColorFilter(activity.resources.getColor(R.color.black7), PorterDuff.Mode.MULTIPLY)
            mSpeakerMuted = true
        } else {
            rtcEngine.muteAllRemoteAudioStreams(false)
            binding.speakerButton.clearColorFilter()
            mSpeakerMuted = false
        }
        Timber.d("is SpeakerMuted : $mSpeakerMuted")
    }

    fun muteVideo(view: View) {
        //关闭(打开)摄像头
        val fragment = binding.smallVideoViewContainer.adapter
        // indexOfKey gives a negative value when key 0 is not in the strip, for example after
        // switchView moved the local preview into the grid; the video is still muted then, only
        // without a strip refresh.
        val localPosition = mVideoViewArray.indexOfKey(0)
        if (!mVideoClosed) {
            mVideoClosed = true
            // Only the strip position holding the local preview is refreshed, if it is in the
            // strip. The payload carries the new closed state.
            if (localPosition >= 0) fragment.notifyItemRangeChanged(localPosition,1,mVideoClosed)
            rtcEngine.muteLocalVideoStream(true)
            binding.closeVideoButton.setColorFilter(activity.resources.getColor(R.color.black7), PorterDuff.Mode.MULTIPLY)
        } else {
            mVideoClosed = false
            if (localPosition >= 0) fragment.notifyItemRangeChanged(localPosition,1,mVideoClosed)
            rtcEngine.muteLocalVideoStream(false)
            binding.closeVideoButton.clearColorFilter()
        }
    }

    fun joinChannel(vChannelId: String, teamId: String, userId: String) {
        videoWorkerThread.joinChannel(vChannelId, teamId, userId)
    }

    /**
     * Swaps the strip item at position with the current grid user. When no grid user exists,
     * the strip item simply moves into the grid.
     */
    fun switchView(position: Int) {
        // position is a strip index, for example strip {0: local, 42: B} with grid {17: A} and
        // position 1 gives targetUid 42; afterwards the grid is {42}, the strip is {0, 17} and
        // mDefaultVideoUid is 42.
        val targetUid = mVideoViewArray.keyAt(position)
        val targetInfo = mVideoViewArray.get(targetUid)
        val defaultInfo = mGridVideoArray.get(mDefaultVideoUid)

        // Both entries are removed before either is re-added, so no uid ends up in both arrays.
        mVideoViewArray.remove(targetUid)
        mGridVideoArray.remove(mDefaultVideoUid)

        // The view entering the grid drops below the others, while the demoted view becomes a
        // media overlay so it draws above the large SurfaceView.
        changeSurfaceViewLevel(targetInfo.view, false )
        if (defaultInfo != null) changeSurfaceViewLevel(defaultInfo.view, true)

        // Every strip view is detached from its current parent so the adapter can attach it again;
        // no adapter is notified here, so the lists change only once the caller refreshes them.
        unbindingView(mVideoViewArray)
        (targetInfo.view.parent as? ViewGroup)?.removeView(targetInfo.view)
        if (defaultInfo != null) (defaultInfo.view.parent as ViewGroup).removeView(defaultInfo.view)

        mGridVideoArray.put(targetUid, targetInfo)
        if (defaultInfo != null) mVideoViewArray.put(mDefaultVideoUid, defaultInfo)

        mDefaultVideoUid = targetUid
    }

    /**
     * Promotes the strip entry with the largest key into the grid; the outgoing grid entry is not
     * put back anywhere. It needs a grid entry under mDefaultVideoUid and both views attached to a
     * parent.
     */
    private fun moveToDefault() {
        val targetUid = mVideoViewArray.keyAt(mVideoViewArray.size() - 1)
        val targetInfo = mVideoViewArray.get(targetUid)
        val defaultInfo = mGridVideoArray.get(mDefaultVideoUid)
        mVideoViewArray.remove(targetUid)
        mGridVideoArray.remove(mDefaultVideoUid)

        (defaultInfo.view.parent as ViewGroup).removeView(defaultInfo.view)
        (targetInfo.view.parent as ViewGroup).removeView(targetInfo.view)
        changeSurfaceViewLevel(targetInfo.view, false)

        mGridVideoArray.put(targetUid, targetInfo)

        mDefaultVideoUid = targetUid
    }

    private fun unbindingView(array: SparseArray<VideoUserInfo>) {
        // Every view in the array must have a parent here, because the cast does not allow null.
        for (i in 0..(array.size() - 1)) {
            val key = array.keyAt(i)
            val view = array.get(key).view
            (view.parent as ViewGroup).removeView(view)
        }
    }

    /**
     * isUp true puts the SurfaceView's surface above the window and other surfaces; false puts it
     * back below.
     */
    private fun changeSurfaceViewLevel(surfaceView: SurfaceView, isUp: Boolean) {
        if (isUp) {
            surfaceView.setZOrderOnTop(true)
            surfaceView.setZOrderMediaOverlay(true)
        } else {
            surfaceView.setZOrderOnTop(false)
            surfaceView.setZOrderMediaOverlay(false)
        }
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        if (mUpdateUiEventListener != null) {
            activity.runOnUiThread {
                val surfaceView = RtcEngine.CreateRendererView(activity)
                // The new view is bound to this uid, and RENDER_MODE_HIDDEN scales the video to
                // fill the view and crops the overflow.
                rtcEngine.setupRemoteVideo(VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid))
                // The first remote user becomes the grid user; later ones go into the strip, for
                // example strip {0} plus uid 5 gives strip {0, 5} and reports position 1.
                if(mGridVideoArray.size() == 0) {
                    surfaceView.setZOrderOnTop(false)
                    surfaceView.setZOrderMediaOverlay(false)
                    mGridVideoArray.put(uid, VideoUserInfo(uid,surfaceView, 0, 0))
                    mUpdateUiEventListener?.getRemoteVideo(0,true)
                    mDefaultVideoUid = uid
                } else {
                    surfaceView.setZOrderOnTop(true)
                    surfaceView.setZOrderMediaOverlay(true)
                    mVideoViewArray.put(uid, VideoUserInfo(uid,surfaceView, 0, 0))
                    mUpdateUiEventListener?.getRemoteVideo(mVideoViewArray.indexOfKey(uid),false)
                }
            }
        }
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        Timber.d("onJoinChannelSuccess: channel : $channel" +
                " ,uid : $uid" + ", elapsed : $elapsed")
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        if (mUpdateUiEventListener != null) {
            activity.runOnUiThread {
            // With a remote user in the strip besides the local preview, the last of them is
            // promoted into the grid; otherwise the grid is emptied.
            if (mDefaultVideoUid == uid) {
                if (mVideoViewArray.size() >= 2) {
                    moveToDefault()
                    mUpdateUiEventListener?.userOffline(0,true)
                    // The reported position is the new strip size, which is the index the promoted
                    // entry left; for example strip {0, 8, 9} with grid user 3 offline moves 9 up,
                    // leaves {0, 8} and reports 2.
                    mUpdateUiEventListener?.userOffline(mVideoViewArray.size(),false)
                } else {
                    mGridVideoArray.remove(uid)
                    mDefaultVideoUid = 0
                    mUpdateUiEventListener?.userOffline(0,true)
                }
            } else {
                // The index is read before removal so the listener can drop that exact position;
                // an unknown uid gives a negative index, and remove does nothing.
                val positionStart = mVideoViewArray.indexOfKey(uid)
                mVideoViewArray.remove(uid)
                mUpdateUiEventListener?.userOffline(positionStart,false)
            }
            }
        }
    }

    /**
     * No mute state is stored here; only the uid, flag and position are passed on, with position 0
     * meaning the grid.
     */
    override fun onUserMutedVideo(uid: Int, muted: Boolean) {
        if (mUpdateUiEventListener != null) {
            activity.runOnUiThread {
                if (uid == mDefaultVideoUid) {
                    mUpdateUiEventListener?.userMutedVideo(uid,muted,0,true)
                } else {
                    mUpdateUiEventListener?.userMutedVideo(uid,muted,mVideoViewArray.indexOfKey(uid),false)
                }
            }
        }
    }

    /**
     * Unlike the other callbacks this runs on the calling thread. data is uid then muted, in the
     * order VideoEngineEventHandler sends them, and the uid must be in the array it is looked up
     * in.
     */
    override fun onExtraCallback(type: Int, vararg data: Any) {
        if (mUpdateUiEventListener != null) {
            when(type) {
                EVENT_TYPE_ON_USER_MUTED ->{
                    val uid = data[0] as Int
                    val muted = data[1] as Boolean
                    if (uid == mDefaultVideoUid) {
                        if (muted)
                            // status 1 marks muted audio and 0 unmuted, kept on the VideoUserInfo
                            // for the adapters to read.
                            mGridVideoArray.get(uid).status = 1
                        else mGridVideoArray.get(uid).status = 0
                        mUpdateUiEventListener?.userMutedAudio(uid, mGridVideoArray.get(uid).status,0,true)
                    } else {
                        if (muted) mVideoViewArray.get(uid).status = 1
                        else mVideoViewArray.get(uid).status = 0
                        mUpdateUiEventListener?.userMutedAudio(uid,mVideoViewArray.get(uid).status,mVideoViewArray.indexOfKey(uid),false)
                    }
                }
            }
        }
    }

    fun setUpdateUiEventListener(listener: UpdateUiEventListener) {
        mUpdateUiEventListener = listener
    }

    /**
     * position is a strip index when isDefaultView is false and 0 for the grid when it is true.
     */
    interface UpdateUiEventListener {
        fun getRemoteVideo(position: Int, isDefaultView: Boolean)
        fun userOffline(position: Int, isDefaultView: Boolean)
        fun userMutedVideo(uid: Int, muted: Boolean, positionStart: Int, isDefaultView: Boolean)
        fun userMutedAudio(uid: Int, status: Int, positionStart: Int, isDefaultView: Boolean)
    }

    fun releaseResources() {
        // The arrays are cleared and the listener dropped first, so callbacks arriving while the
        // channel is left return early.
        mGridVideoArray.clear()
        mVideoViewArray.clear()
        mUpdateUiEventListener= null
        rtcEngine.leaveChannel()
        videoWorkerThread.preview(false,null,0)
        eventHandler.removeEventHandler(this)
    }
}
