package com.dradarix.horcrux.video

import android.app.Activity
import android.util.SparseArray

/**
 * The strip of small videos over the main view: a quarter of the screen wide, 4:3 upright.
 */
class SmallVideoViewAdapter(activity: Activity, videoViews: SparseArray<VideoUserInfo>)
    : VideoViewAdapter(activity, videoViews) {

    override fun setupVideoConfig() {
        val metrics = mContext.resources.displayMetrics
        mItemWidth = metrics.widthPixels / 4
        mItemHeight = mItemWidth * 4 / 3
    }
}
