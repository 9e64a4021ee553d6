/*
 * Holds one user's uid and the SurfaceView that renders them, plus a changeable status and volume.
 */
package com.dradarix.horcrux.video

import android.view.SurfaceView

class VideoUserInfo constructor(val uid: Int, val view: SurfaceView, var status: Int, var volume: Int)
