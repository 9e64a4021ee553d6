/*
 * Opens a multi-image preview with a translucent status bar and a data-bound layout whose view
 * model is a MultiImagePresenter built from the current team's Realm instance.
 */
package com.dradarix.horcrux.ui.chat.imagepreview

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.MultiImagePreviewBinding
import com.dradarix.horcrux.ui.util.BearyActivity
import com.dradarix.horcrux.utility.AppUtils

class MultiImagePreviewActivity : BearyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtils.setTranslucentStatusBar(window)

        val binding: MultiImagePreviewBinding = DataBindingUtil.setContentView(this,
                R.layout.activity_multi_image_preview)
        val team = TeamContext.current()

        // If there is no current team or no Realm instance, no view model is set; use closes the
        // Realm when the block returns.
        team?.realmInstance()?.use { realm ->
            binding.viewModel = MultiImagePresenter(
                    this@MultiImagePreviewActivity,
                    binding,
                    realm
            )
        }
    }
}
