/*
 * Keeps a single shared VideoWorkerThread for the process, and opens the video channel screen once
 * the camera and microphone permissions are granted. The thread is created lazily, only after the
 * activity launch is requested. deInitBCWorkerThread tears it down by exiting and joining it
 * before clearing the reference, so a later grant starts a fresh thread. Both methods synchronize
 * on the object, so creation and teardown cannot interleave.
 */
package com.dradarix.horcrux.video

import android.Manifest
import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import timber.log.Timber

object VideoUtil {

  var videoWorkerThread: VideoWorkerThread? = null
    private set

  @Synchronized
  private fun initBCWorkerThread(context: Context) {
    if (videoWorkerThread == null) {
      videoWorkerThread = VideoWorkerThread(context)
      videoWorkerThread?.start()
      // This blocks the calling thread until the worker reports it is ready.
      videoWorkerThread?.waitForReady()
    }
  }

  @Synchronized
  fun deInitBCWorkerThread() {
    if (videoWorkerThread != null) {
      videoWorkerThread?.exit()
      try {
        videoWorkerThread?.join()
      } catch (e: InterruptedException) {
        Timber.e(e)
      }

      // The reference is cleared even when join was interrupted, so the next init builds a new
      // thread.
      videoWorkerThread = null
    }
  }

  fun createVideoChannelWithPermission(activity: Activity, vchannelId: String,
      teamContext: TeamContext) {
    RxPermissions(activity)
        .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        .subscribe { granted ->
          if (granted) {
            Timber.d("start video : vChannelId ： $vchannelId , teamId : " +
                "${teamContext.team?.id}, " +
                "userId : ${teamContext.uid}")
            ActivityUtil.startVideoChannelActivity(activity, vchannelId, teamContext.team?.id,
                teamContext.uid)
            initBCWorkerThread(activity.applicationContext)
          } else {
            // permission denied
            Toast.makeText(activity, R.string.permissions_not_granted, Toast.LENGTH_SHORT).show()
          }
        }
  }
}
