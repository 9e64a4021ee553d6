/*
 * Screen showing one file's details. It needs both the current team context and a file id from the
 * intent, and it finishes at once if either is missing. Otherwise it builds a view model bound to
 * the layout, and passes back presses and destruction to it.
 */
package com.dradarix.horcrux.ui.teamfile

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.FileDetailBinding
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import com.dradarix.horcrux.ui.util.IntentLauncher

class FileDetailsActivity : BearySwipeBackActivity() {

    private lateinit var binding: FileDetailBinding
    private var viewModel: FileDetailViewModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_file_details)
        val teamContext = TeamContext.current()
        if (teamContext != null) {
            val fileId = intent.getStringExtra(IntentLauncher.fileIdKey)
            if (fileId != null) {
                viewModel = FileDetailViewModel(this, fileId, teamContext, binding)
                binding.setViewModel(viewModel)
                // Applies the bound values now instead of on the next frame.
                binding.executePendingBindings()
            } else {
                finish()
                return
            }
        } else {
            finish()
        }
    }

    // Back handling is left to the view model
    override fun onBackPressed() {
        // super.onBackPressed is not called, so the activity only closes if the view model closes
        // it.
        viewModel?.dismissOrFinish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // viewModel is still null when the activity finished early, so release is then skipped.
        viewModel?.release()
    }
}
