/*
 * Click listener that gives the activity a back press, acting the same as the system back button.
 */
package com.dradarix.horcrux.ui.signin

import android.app.Activity
import android.view.View

internal class ForgotPasswordBackListener internal constructor(
    private val activity: Activity) : View.OnClickListener {

  override fun onClick(v: View) {
    activity.onBackPressed()
  }
}
