/*
 * Shows each user's SurfaceView, taken from a uid-keyed SparseArray, in RecyclerView containers of
 * a fixed size. Subclasses set mItemWidth and mItemHeight in setupVideoConfig. The init block
 * calls it from this constructor, before any subclass properties are initialized. A full bind
 * moves the user's existing SurfaceView into the holder's frame. A partial bind with a payload
 * only toggles the mute flag or the placeholder.
 */
package com.dradarix.horcrux.video

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dradarix.horcrux.R

abstract class VideoViewAdapter(activity: Activity,
    protected val mVideoViewArray: SparseArray<VideoUserInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  protected val mContext: Context = activity.applicationContext
  protected val mInflater: LayoutInflater = activity.layoutInflater

  protected var mItemWidth: Int = 0
  protected var mItemHeight: Int = 0

  protected var mDefaultChildItem: Int = 0

  init {
    setupVideoConfig()
  }

  override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
    val holder = mInflater.inflate(R.layout.video_view_container, parent, false) as ViewGroup
    // Special treatment to keep the video view size as configured
    holder.layoutParams.width = mItemWidth
    holder.layoutParams.height = mItemHeight
    // Records how many children the inflated container has, and is overwritten on every inflation.
    mDefaultChildItem = holder.childCount
    return VideoDataViewHolder(holder)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int,
      payloads: MutableList<Any>?) {
    if (payloads == null || payloads.isEmpty()) {
      onBindViewHolder(holder, position)
    } else {
      val myHolder = (holder as VideoDataViewHolder)
      val data = payloads[0]
      // Only the first payload is read. An Int of 1 shows the mute flag, any other Int hides it,
      // and a Boolean toggles the placeholder.
      if (data is Int) {
        myHolder.showMuteFlag(data == 1)
      } else if (data is Boolean) {
        myHolder.showPlaceholder(data)
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    val myHolder = holder as VideoDataViewHolder

    // Positions follow SparseArray key order, which is ascending uid, so position 0 is the
    // smallest uid.
    val uid = mVideoViewArray.keyAt(position)
    // reset the mute flag of the recycled holder
    myHolder.showMuteFlag(false)

    // bind video view to container by holder
    val target = mVideoViewArray[uid].view

    val container = myHolder.itemView.findViewById<FrameLayout>(R.id.video_view_container)
    container.removeAllViewsInLayout()

    (target.parent as? ViewGroup)?.removeView(target)
    container.addView(target)
  }

  override fun getItemCount(): Int {
    return mVideoViewArray.size()
  }

  protected abstract fun setupVideoConfig()
}
