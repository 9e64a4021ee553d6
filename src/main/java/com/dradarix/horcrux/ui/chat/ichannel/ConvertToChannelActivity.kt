/*
 * Shows the convert-to-channel screen for the current team context, and finishes at once when
 * there is none. onCreate inflates the layout through data binding, builds a
 * NewSessionChannelViewModel from the activity, the binding and the context, and installs it as
 * the binding's presenter. onDestroy calls reset on that view model.
 */
package com.dradarix.horcrux.ui.chat.ichannel

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.CreateChannelBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class ConvertToChannelActivity: BearySwipeBackActivity() {

    private var vm: NewSessionChannelViewModel? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val userContext = TeamContext.current()
        // The activity finishes before setContentView, so no layout or view model is made; vm
        // stays null and the safe call in onDestroy skips reset.
        if (userContext == null) {
            finish()
            return
        }

        // The !! throws if data binding returns null, so a null binding never reaches the view
        // model.
        val binding: CreateChannelBinding = DataBindingUtil.setContentView(this, R.layout.activity_convert_to_channel)!!
        vm = NewSessionChannelViewModel(this, binding, userContext)
        binding.presenter = vm
    }

    public override fun onDestroy() {
        super.onDestroy()
        vm?.reset()
    }
}
