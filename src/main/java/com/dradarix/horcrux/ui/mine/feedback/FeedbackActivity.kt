/*
 * Hosts the feedback screen by inflating the layout through data binding, building a
 * FeedbackViewModel for the current team and passing picked-image results on to it. With no
 * current team the screen closes at once and no view model is ever created.
 */
package com.dradarix.horcrux.ui.mine.feedback

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.FeedbackBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class FeedbackActivity : BearySwipeBackActivity() {

    private lateinit var viewModel: FeedbackViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<FeedbackBinding>(this, R.layout.activity_feedback)
        val teamContext = TeamContext.current()
        if (teamContext == null) {
            finish()
        } else {
            viewModel = FeedbackViewModel(this, teamContext, binding)
            binding.viewModel = viewModel
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The view model is missing when onCreate finished early, so the initialization check must
        // come first; other request codes, non-OK results and results without data are ignored.
        if (::viewModel.isInitialized && requestCode == 3021 && resultCode == Activity.RESULT_OK && data != null) {
            viewModel.onImagePicked(data)
        }
    }
}
