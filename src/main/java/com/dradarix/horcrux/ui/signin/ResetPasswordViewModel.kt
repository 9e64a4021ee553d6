/*
 * Backs a reset-password screen. It reads the subdomain, identity and code from the starting
 * intent, validates the typed password and its confirmation, and sends the reset through
 * SnitchClient. A failed check sets errorMessage or confirmPasswordError, whose setters notify
 * data binding so the layout updates. On a zero response code it shows a toast, finishes this
 * screen and starts SigninActivity for the same subdomain.
 */
package com.dradarix.horcrux.ui.signin

import com.dradarix.horcrux.BR
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ResetPasswordBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.utility.Constants
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.nagini.views.BottomBar
import io.reactivex.android.schedulers.AndroidSchedulers

class ResetPasswordViewModel(
  activity: Activity,
  binding: ResetPasswordBinding
) : ActivityItemHolder<ResetPasswordBinding>(activity, binding) {

  /**
   * Each assignment notifies binding, even when the value is unchanged.
   */
  var errorMessage: String? = null
    private set(value) {
      field = value
      // data binding property id of errorMessage
      notifyPropertyChanged(BR.errorMessage)
    }

  var confirmPasswordError: String? = null
    private set(value) {
      field = value
      // data binding property id of confirmPasswordError
      notifyPropertyChanged(BR.confirmPasswordError)
    }


  var password: String? = null

  var confirmPassword: String? = null

  /**
   * Each extra must be on the intent, because the values are stored as non-null Strings.
   */
  private val subdomain: String = activity.intent.getStringExtra("subdomain")
  val identity: String = activity.intent.getStringExtra("identity")
  private val code: String = activity.intent.getStringExtra("code")


  val backListener = View.OnClickListener {
    activity.onBackPressed()
  }

  val nextListener = object : BottomBar.OnSubmitListener {
    override fun onSubmit(bar: BottomBar) {
      // The checks stop at the first failure, so the confirmation is compared only after the
      // password is non-empty and matches the pattern.
      if (TextUtils.isEmpty(password)) {
        errorMessage = activity.getString(R.string.empty_password)
        return
      }

      if (!Constants.PASS_PATTERN.matcher(password!!).matches()) {
        errorMessage = activity.getString(R.string.invalid_password)
        return
      }

      if (!TextUtils.equals(password, confirmPassword)) {
        confirmPasswordError = activity.getString(R.string.passwords_not_match)
        return
      }

      // Progress shows on subscribe and hides on terminate, after either success or error.
      SnitchClient
          .shared()
          .resetPassword(subdomain, code, identity, password)
          .doOnSubscribe { bar.showProgress() }
          .observeOn(AndroidSchedulers.mainThread())
          .doOnTerminate { bar.hideProgress() }
          .subscribe({ response ->
            if (response.code == 0) {
              // Only code 0 counts as success; any other code ends here with no message.
              Toast.makeText(activity, R.string.change_password_successfully, Toast.LENGTH_LONG).show()
              activity.finish()

              SigninActivity.start(activity, subdomain)
            }

          }, SimpleRetrofitErrorHandler::simpleHandler)

    }
  }

  /**
   * True when identity contains an @, so a@b gives true and 12345 gives false.
   */
  fun isEmail(): Boolean {
    return identity.contains("@")
  }
}
