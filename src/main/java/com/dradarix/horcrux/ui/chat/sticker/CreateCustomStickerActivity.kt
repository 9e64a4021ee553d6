/*
 * Screen for creating a custom sticker that binds an ImageAlbumViewModel as the layout's presenter
 * once write-storage permission is requested.
 */
package com.dradarix.horcrux.ui.chat.sticker

import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.CustomStickerBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.requestPermissions

class CreateCustomStickerActivity : BearySwipeBackActivity() {
    private var viewModel: ImageAlbumViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout and view model are built only inside the callback given to
        // requestPermissions, so the screen has no content until that callback runs.
        requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), {
            initView()
        })
    }

    private fun initView() {
        val binding: CustomStickerBinding = DataBindingUtil.setContentView(this, R.layout.activity_create_custom_sticker)
        AppUtils.setStatusBarColor(this, Color.parseColor("#32343A"))
        viewModel = ImageAlbumViewModel(this, binding)
        binding.setPresenter(viewModel)
    }

    /**
     * The view model may still be null if initView never ran, hence the safe call.
     */
    override fun onStop() {
        super.onStop()
        viewModel?.dismissDialog()
    }

}
