/*
 * Declares the callbacks a video session delivers: user offline, joined channel, first remote
 * frame decoded, video muted, and extra events.
 */
package com.dradarix.horcrux.video

interface VideoEventHandler {

  fun onUserOffline(uid: Int, reason: Int)

  fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int)

  fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int)

  fun onExtraCallback(type: Int, vararg data: Any)

  fun onUserMutedVideo(uid: Int, muted: Boolean)

  /**
   * The default getter returns 5 on every read, unless an implementer overrides it.
   */
  val EVENT_TYPE_ON_USER_MUTED: Int
    get() = 5
}
