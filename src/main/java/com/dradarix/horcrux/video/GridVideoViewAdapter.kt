package com.dradarix.horcrux.video

import android.app.Activity
import android.util.SparseArray

/**
 * The main view of the video channel: each video fills the screen.
 */
class GridVideoViewAdapter(activity: Activity, videoViews: SparseArray<VideoUserInfo>)
    : VideoViewAdapter(activity, videoViews) {

    override fun setupVideoConfig() {
        val metrics = mContext.resources.displayMetrics
        mItemWidth = metrics.widthPixels
        mItemHeight = metrics.heightPixels
    }
}
