/*
 * Hosts the screen for changing the current member's mobile number or email. It binds the layout,
 * builds the view model from the current team context and its self member, and finishes if either
 * is missing. On destroy it cancels the view model's countdown.
 */
package com.dradarix.horcrux.ui.chat.profile.edit

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.EditProfileBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class EditEmailOrMobileActivity : BearySwipeBackActivity() {

    private lateinit var viewModel: EditEmailOrMobileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: EditProfileBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_email_or_mobile)
        val teamContext = TeamContext.current() ?: return finish()
        val self = teamContext.self
        if (self == null) {
            finish()
            return
        }
        viewModel = EditEmailOrMobileViewModel(this, self, teamContext, binding)
        binding.viewModel = viewModel
    }

    override fun onDestroy() {
        super.onDestroy()
        // viewModel stays unset when onCreate finished early, so it is checked before use.
        if (::viewModel.isInitialized) {
            viewModel.stopCountDown()
        }
    }
}
