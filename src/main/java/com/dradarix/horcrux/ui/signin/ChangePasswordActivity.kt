/*
 * Sets up the change-password screen by inflating its data-bound layout and attaching a
 * ChangePasswordViewModel built from the current team context; when there is no current team
 * context, the activity closes itself at once and shows nothing.
 */
package com.dradarix.horcrux.ui.signin

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.ActivityChangePasswordBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class ChangePasswordActivity : BearySwipeBackActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val binding = DataBindingUtil.setContentView<ActivityChangePasswordBinding>(
        this, R.layout.activity_change_password)

    val teamContext = TeamContext.current()
    if (teamContext != null) {
      binding.setViewModel(ChangePasswordViewModel(this, teamContext, binding))
    } else {
      finish()
    }
  }
}
