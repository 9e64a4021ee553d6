/*
 * Hosts the verification-code step of password recovery. start puts the team name, subdomain,
 * phone number or email, and verification type into the intent. onCreate reads those four extras
 * back by the same keys. It hands them, with the binding, to a VerifyCodePresenter bound to the
 * activity_verify_code layout.
 */
package com.dradarix.horcrux.ui.signin

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.VerifyCodeBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class ForgotPasswordVerifyCodeActivity : BearySwipeBackActivity() {

  companion object {
    /**
     * The identity and type keys are private, so only start in this class can write them; the team
     * keys are public.
     */
    private val verifyIdentityKey = "verify_identity"
    private val verifyTypeKey = "verify_type"
    val teamNameKey = "team_name"
    val subdomainKey = "subdomain"

    fun start(activity: Activity,
              teamName: String,
              subdomain: String,
              phoneOrEmail: String,
              verifyType: String) {
      val intent = Intent()
      intent.setClass(activity, ForgotPasswordVerifyCodeActivity::class.java)
      intent.putExtra(teamNameKey, teamName)
      intent.putExtra(subdomainKey, subdomain)
      intent.putExtra(verifyIdentityKey, phoneOrEmail)
      intent.putExtra(verifyTypeKey, verifyType)
      activity.startActivity(intent)
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val binding = DataBindingUtil.setContentView<VerifyCodeBinding>(
        this, R.layout.activity_verify_code)
    // getStringExtra returns null for a missing extra, so an activity launched without start
    // passes nulls on to the presenter.
    val teamName = intent.getStringExtra(teamNameKey)
    val subdomain = intent.getStringExtra(subdomainKey)
    val type = intent.getStringExtra(verifyTypeKey)
    val identity = intent.getStringExtra(verifyIdentityKey)
    binding.setPresenter(VerifyCodePresenter(
        this, binding,
        teamName, subdomain,
        identity, type))
  }
}
