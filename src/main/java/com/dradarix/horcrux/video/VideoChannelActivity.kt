package com.dradarix.horcrux.video

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ActivityVideoChannelBinding
import com.dradarix.horcrux.ui.util.BearyActivity

/**
 * The video call of a channel: joins the channel's media channel on the worker thread that
 * VideoUtil started, and keeps the two video lists in step with the engine's events.
 */
class VideoChannelActivity : BearyActivity(), VideoChannelViewModel.UpdateUiEventListener {
    private lateinit var binding: ActivityVideoChannelBinding
    private var viewModel: VideoChannelViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_channel)
        val vchannelId = intent.getStringExtra("vchannelId")
        viewModel = VideoChannelViewModel.create(this, binding)
        if (viewModel == null || vchannelId == null) {
            finish()
            return
        }
        binding.vm = viewModel
        viewModel?.setUpdateUiEventListener(this)
        viewModel?.joinChannel(vchannelId, intent.getStringExtra("teamId") ?: "", intent.getStringExtra("userId") ?: "")
    }

    private fun adapterOf(isDefaultView: Boolean): RecyclerView.Adapter<*>? =
            (if (isDefaultView) binding.gridVideoViewContainer else binding.smallVideoViewContainer).adapter

    override fun getRemoteVideo(position: Int, isDefaultView: Boolean) {
        runOnUiThread { adapterOf(isDefaultView)?.notifyDataSetChanged() }
    }

    override fun userOffline(position: Int, isDefaultView: Boolean) {
        runOnUiThread { adapterOf(isDefaultView)?.notifyDataSetChanged() }
    }

    override fun userMutedVideo(uid: Int, muted: Boolean, positionStart: Int, isDefaultView: Boolean) {
        runOnUiThread { adapterOf(isDefaultView)?.notifyItemChanged(positionStart, muted) }
    }

    override fun userMutedAudio(uid: Int, status: Int, positionStart: Int, isDefaultView: Boolean) {
        runOnUiThread { adapterOf(isDefaultView)?.notifyItemChanged(positionStart, status) }
    }

    override fun onDestroy() {
        viewModel?.releaseResources()
        VideoUtil.deInitBCWorkerThread()
        super.onDestroy()
    }
}
