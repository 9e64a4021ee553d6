/*
 * Opens the create-channel screen only when a team context exists; otherwise it logs an error and
 * finishes. The view model gets the Realm instance from that context, along with the activity and
 * the binding, and serves as the layout's presenter. onDestroy calls reset on it if it was
 * created.
 */
package com.dradarix.horcrux.ui.chat.ichannel

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.ChannelSettingsBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import timber.log.Timber

class CreateChannelActivity: BearySwipeBackActivity() {

    private var cvm: CreateChannelViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ctx = TeamContext.current()

        if (ctx != null) {
            val binding: ChannelSettingsBinding? = DataBindingUtil.setContentView(this, R.layout.activity_create_channel)

            // The view model is handed the context's Realm instance, not the context itself as on
            // the convert screen.
            val realm = ctx.realmInstance()
            // The !! throws here if setContentView returned a null binding.
            cvm = CreateChannelViewModel(realm, this, binding!!)
            binding.presenter = cvm
        } else {
            Timber.e("TeamContext is null! ")
            // On this path cvm stays null, so cvm?.reset() in onDestroy does nothing.
            this.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cvm?.reset()
    }

}
