/*
 * Hosts the retrieve-team screen by binding its layout to a RetrieveTeamViewModel. The view model
 * is kept in a field so that results from activities it launched can be passed on to it.
 */
package com.dradarix.horcrux.ui.signin

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.RequestSubdomainBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class RequestSubdomainActivity : BearySwipeBackActivity() {

  private var handler: RetrieveTeamViewModel? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val binding = DataBindingUtil.setContentView<RequestSubdomainBinding>(
        this, R.layout.activity_request_subdomain)
    handler = RetrieveTeamViewModel(this, binding)
    binding.setViewModel(handler)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Results that come back without a data intent never reach the view model.
    if (data == null) return
    handler?.onActivityResult(requestCode, resultCode, data)
  }
}
