/*
 * Opens the reset-password screen. start puts the team name, subdomain, verification code and
 * identity into the intent. onCreate binds the layout to a ResetPasswordViewModel, which receives
 * the activity and the binding but none of the extras directly.
 */
package com.dradarix.horcrux.ui.signin

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ResetPasswordBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class ResetPasswordActivity : BearySwipeBackActivity() {

  companion object {
    fun start(activity: Activity, teamName: String, subdomain: String, code: String, identity: String) {
      val intent = Intent()
      intent.setClass(activity, ResetPasswordActivity::class.java)
      // These keys are plain string literals rather than shared constants, so any reader of these
      // extras must spell them exactly the same way.
      intent.putExtra("teamName", teamName)
      intent.putExtra("subdomain", subdomain)
      intent.putExtra("code", code)
      intent.putExtra("identity", identity)
      activity.startActivity(intent)
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val binding = DataBindingUtil.setContentView<ResetPasswordBinding>(
        this, R.layout.activity_reset_password)
    binding.setViewModel(ResetPasswordViewModel(this, binding))
  }
}
