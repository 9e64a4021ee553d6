/*
 * Shows the subdomain entry screen through data binding, with a SigninViewModel as the layout's
 * presenter.
 */
package com.dradarix.horcrux.ui.signin

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.SubdomainBinding
import com.dradarix.horcrux.ui.util.BearyActivity
import com.dradarix.horcrux.utility.AppUtils

class SubdomainActivity : BearyActivity() {
    companion object {
        /**
         * Extras are put only when a flag is true or the URL is non-null, so the receiver sees a
         * missing key in the other cases. By default, newTask clears the current task and starts
         * this screen as its new root.
         */
        fun start(context: Context, displayPreviousDomain: Boolean, startFlag: Boolean, newTask: Boolean = true, webLoginUrl: String? = null) {
            val intent = Intent(context, SubdomainActivity::class.java).apply {
                if (newTask) {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                if (startFlag) {
                    putExtra("start", startFlag)
                }
                if (displayPreviousDomain) {
                    putExtra("displayPreviousDomain", displayPreviousDomain)
                }

                if (webLoginUrl != null) {
                    putExtra("webLoginUrl", webLoginUrl)
                }
            }
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<SubdomainBinding>(this, R.layout.activity_subdomain)
        // The view model receives both the activity and the binding, and it is then bound back as
        // the presenter.
        val viewModel = SigninViewModel(
                this,
                binding)

        binding.setPresenter(viewModel)
        AppUtils.resetStatusBarColor(this)
    }
}
