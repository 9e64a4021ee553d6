/*
 * Hosts the verification-code step of team retrieval on the same activity_verify_code layout as
 * the password flow. Here the layout is bound to a VerifyCodeViewModel that takes only the
 * identity and the verification type. start launches with startActivityForResult, so the outcome
 * returns to the caller's onActivityResult with the given requestCode.
 */
package com.dradarix.horcrux.ui.signin

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.VerifyCodeBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class RetrieveTeamVerifyCodeActivity : BearySwipeBackActivity() {

  companion object {
    val identityKey = "verify_identity"
    val verifyTypeKey = "verify_type"

    fun start(activity: Activity,
              phoneOrEmail: String,
              verifyType: String,
              requestCode: Int) {
      val intent = Intent(activity, RetrieveTeamVerifyCodeActivity::class.java)
      intent.putExtra(identityKey, phoneOrEmail)
      intent.putExtra(verifyTypeKey, verifyType)
      activity.startActivityForResult(intent, requestCode)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val binding = DataBindingUtil.setContentView<VerifyCodeBinding>(
        this, R.layout.activity_verify_code)
    // Both values are null if the activity was started without these extras.
    val identity = intent.getStringExtra(identityKey)
    val type = intent.getStringExtra(verifyTypeKey)
    binding.setPresenter(VerifyCodeViewModel(this, binding, identity, type))
  }
}
