/*
 * Opens the forgot-password screen. start packs the team name and subdomain into the intent under
 * teamNameKey and subdomainKey. onCreate then binds the layout to a ForgotPasswordViewModel, which
 * is handed the activity and the binding.
 */
package com.dradarix.horcrux.ui.signin

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ActivityForgotPasswordBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class ForgotPasswordActivity : BearySwipeBackActivity() {

  companion object {
    /**
     * These keys are public so that code reading the extras can use the same names start writes.
     */
    val teamNameKey = "team_name"
    val subdomainKey = "subdomain"

    fun start(context: Context, teamName: String, subdomain: String, clearTask: Boolean) {
      val intent = Intent()
      intent.setClass(context, ForgotPasswordActivity::class.java)
      intent.putExtra(teamNameKey, teamName)
      intent.putExtra(subdomainKey, subdomain)
      // With clearTask, NEW_TASK plus CLEAR_TASK start this screen in a fresh task and remove the
      // activities already in it, so back does not return to the caller.
      if (clearTask) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      }
      ContextCompat.startActivity(context, intent, null)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val binding = DataBindingUtil.setContentView<ActivityForgotPasswordBinding>(
        this, R.layout.activity_forgot_password)
    binding.setViewModel(ForgotPasswordViewModel(this, binding))
  }
}
