/*
 * Activity that previews an image before it is sent. It asks for write access to external storage,
 * and only after the grant callback runs does it inflate the data-bound layout and attach an
 * ImagePreviewPresenter.
 */
package com.dradarix.horcrux.ui.chat.imagepreview

import android.Manifest
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ActivityImagePreviewToSendBinding as ImagePreviewToSendBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import com.dradarix.horcrux.utility.requestPermissions

class ImagePreviewToSendActivity : BearySwipeBackActivity() {

    private lateinit var viewModel: ImagePreviewPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // the layout is only bound once storage access is granted
        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                { bindViewModel() })
    }

    private fun bindViewModel() {
        val binding: ImagePreviewToSendBinding = DataBindingUtil.setContentView(this, R.layout.activity_image_preview_to_send)
        viewModel = ImagePreviewPresenter(this, binding)
        binding.viewModel = viewModel
    }

    /**
     * Back is handed to the presenter's finishWithResult instead of the default handling, and only
     * once bindViewModel has run.
     */
    override fun onBackPressed() {
        if (::viewModel.isInitialized) {
            viewModel.finishWithResult()
        }
    }
}
