/*
 * Drives a code-verification screen on top of SignViewModel by supplying its resend and submit
 * listeners. Resend asks SnitchClient for a new code and restarts the countdown on success. Submit
 * verifies the typed code and, only if that succeeds, requests the subdomain lookup with the same
 * identity and code. It then sets result 9, finishes, and opens RetrievedTeamsActivity with the
 * lookup result.
 */
package com.dradarix.horcrux.ui.signin

import android.app.Activity
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.VerifyCodeBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.VerifyCodeUtil
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.views.BottomBar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class VerifyCodeViewModel(
  activity: Activity,
  binding: VerifyCodeBinding,
  identify: String,
  verifyType: String
) : SignViewModel(activity, binding, identify, verifyType) {


  private val resendCodeListener = View.OnClickListener {
    SnitchClient
        .shared()
        .requestCode(identity, verifyType)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
          if (response.code == 0) {
            // Records the time under this fixed key before startCountdown runs.
            VerifyCodeUtil.setTime("retrieve-team")
            startCountdown()
          }

        }, { throwable ->
          ToastErrorHandler(activity, throwable).dispatchError()
        })
  }

  override val resendClickListener: View.OnClickListener
    get() = resendCodeListener

  private val verifyListener = object : BottomBar.OnSubmitListener {
    override fun onSubmit(bar: BottomBar) {
      SnitchClient
          .shared()
          .verifyCode(identity, verifyType, inputText)
          .doOnSubscribe { bar.showProgress() }
          .subscribeOn(AndroidSchedulers.mainThread())
          .flatMap { response ->
            when (response.code) {
              0 -> SnitchClient
                  .shared()
                  .requestSubdomain(identity, inputText)
              123 -> Observable.error(Throwable(activity.getString(R.string.wrong_verify_code)))

              else -> Observable.error(Throwable(activity.getString(R.string.unknown_error)))
            }
          }
          .observeOn(AndroidSchedulers.mainThread())
          .doFinally {
            bar.hideProgress()
          }
          .subscribe({ response ->
            if (response.code == 0) {
              // A nonzero code from the subdomain request ends here with no message.
              activity.setResult(9)
              activity.finish()
              RetrievedTeamsActivity.start(activity, response.result, identity)
            }

          }, SimpleRetrofitErrorHandler::simpleHandler)
    }
  }

  override val bottomBarListener: BottomBar.OnSubmitListener
    get() = verifyListener
}
