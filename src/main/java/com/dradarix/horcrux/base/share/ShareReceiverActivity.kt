/*
 * Entry point for content shared into the app. Without an access token it routes to the auth
 * subdomain screen and closes. Otherwise it parses the intent into share items and hands them,
 * with the user context, to ShareViewModel on the share layout.
 */
package com.dradarix.horcrux.base.share

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.dradarix.horcrux.base.HorcruxSupportActivity
import com.dradarix.horcrux.base.R
import com.dradarix.horcrux.base.databinding.HorcruxBaseActivityShareReceiverBinding
import com.dradarix.horcrux.utility.showToastResource
import com.dradarix.horcrux.core.UserContext

class ShareReceiverActivity : HorcruxSupportActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleShare()
    }

    private fun handleShare() {
        val currentUserContext = UserContext.getInstance()

        // A missing user context, session, oauth or token all count as signed out.
        if (currentUserContext?.getSession()?.oauth?.accessToken == null) {
            ARouter.getInstance().build("/auth/subdomain")
                    .withBoolean("is_new_domain", true)
                    .withBoolean("display_pre_domain", true)
                    .withBoolean("is_new_task", true)
                    .navigation()
            finish()
            return
        }

        val list = ShareIntentParser.parseIntent(this, intent)

        // Nothing usable in the intent: a toast explains it, and the screen closes before any
        // layout is set.
        if (list.isEmpty()) {
            showToastResource(R.string.horcrux_base_cant_get_the_sharing_content)
            finish()
            return
        }

        val binding = DataBindingUtil.setContentView<HorcruxBaseActivityShareReceiverBinding>(this,
                R.layout.horcrux_base_activity_share_receiver)
        binding.viewModel = ShareViewModel(this, binding, list, currentUserContext)
    }
}
