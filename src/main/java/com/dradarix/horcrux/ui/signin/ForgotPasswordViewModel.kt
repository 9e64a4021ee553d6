/*
 * Backs the forgot-password screen through data binding. On submit it checks the typed email or
 * phone and asks the server for a retrieve-password code for the subdomain. A zero reply code
 * opens the verification screen and records the request time. Failures show either a bound error
 * message or a toast. Bottom-bar progress starts on subscribe and clears in doFinally, so it ends
 * on success, error or disposal.
 */
package com.dradarix.horcrux.ui.signin

import com.dradarix.horcrux.BR
import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.ActivityForgotPasswordBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.net.snitch.VerifyCodeUtil
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.views.BottomBar
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class ForgotPasswordViewModel(activity: Activity, binding: ActivityForgotPasswordBinding)
	: ActivityItemHolder<ActivityForgotPasswordBinding>(activity, binding) {

	/**
	 * Both extras are read once at construction and reused for every request and for the next
	 * screen.
	 */
	private val teamName: String = activity.intent.getStringExtra(ForgotPasswordActivity.teamNameKey)
	private val subdomain: String = activity.intent.getStringExtra(ForgotPasswordActivity.subdomainKey)

	val clickListener: View.OnClickListener = ForgotPasswordBackListener(activity)

	var emailOrPhone: String? = null

	var errorMessage: String? = null
		private set(value) {
			field = value
			// notify data binding that the error message changed
			notifyPropertyChanged(BR.errorMessage)
		}

	val bottomBarListener = object : BottomBar.OnSubmitListener {
		override fun onSubmit(bar: BottomBar) {
			// Null or empty input only sets the bound error message; no request is sent.
			if (TextUtils.isEmpty(emailOrPhone))
				errorMessage = activity.getString(R.string.empty_email_or_phone)
			else {
				SnitchClient.shared()
						.requestCode(subdomain, emailOrPhone, "retrieve-password")
						.observeOn(AndroidSchedulers.mainThread())
						.doOnSubscribe(ForgotPasswordProgressConsumer(bar))
						.subscribeOn(AndroidSchedulers.mainThread())
						.doFinally(ForgotPasswordHideProgressAction(bar))
						.subscribe({
							if (it.code == 0) {
								// The non-null assertion relies on the emptiness check made before
								// the request.
								ForgotPasswordVerifyCodeActivity.start(activity, teamName, subdomain, emailOrPhone!!, "retrieve-password")
								VerifyCodeUtil.setTime("retrieve-password")
							}
						}, {
							object : ToastErrorHandler(activity, it) {
								override fun onServerError(errorResponse: SnitchResponseModel.ErrorResponse) {
									// Server code 404 becomes the bound error message. Every other
									// server error keeps ToastErrorHandler's default handling.
									if (404 == errorResponse.code) {
										errorMessage = activity.getString(R.string.no_such_phone_or_email)
									} else {
										super.onServerError(errorResponse)
									}
								}
							}.dispatchError()
							Timber.d(it)
						})
			}
		}
	}
}
