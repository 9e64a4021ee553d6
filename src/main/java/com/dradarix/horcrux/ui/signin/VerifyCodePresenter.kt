/*
 * Drives the code-verification step of password recovery on top of SignViewModel, which supplies
 * inputText, identity, verifyType and startCountdown. Submit sends the typed code and the
 * subdomain to the server. A zero reply opens the reset-password screen with the team, subdomain,
 * code and identity, and reply code 123 shows a wrong-code dialog. The resend button requests a
 * new retrieve-password code. On success it records the time and restarts the countdown.
 */
package com.dradarix.horcrux.ui.signin

import android.app.Activity
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.VerifyCodeBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.VerifyCodeUtil
import com.dradarix.horcrux.utility.dialog
import com.dradarix.nagini.views.BottomBar
import io.reactivex.android.schedulers.AndroidSchedulers

class VerifyCodePresenter(
		activity: Activity,
		binding: VerifyCodeBinding,
		val teamName: String,
		val subdomain: String,
		identity: String,
		verityType: String
) : SignViewModel(activity, binding, identity, verityType) {

	/**
	 * A resend shows no bottom-bar progress. Its failures go through RequestCodeErrorHandler
	 * instead of a toast handler.
	 */
	private val clickListener = View.OnClickListener {
		SnitchClient.shared().requestCode(subdomain, identity, "retrieve-password")
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						{
							if (it.code == 0) {
								VerifyCodeUtil.setTime("retrieve-password")
								startCountdown()
							}
						},
						FunctionConsumer(RequestCodeErrorHandler())
				)
	}

	override val bottomBarListener: BottomBar.OnSubmitListener = object : BottomBar.OnSubmitListener {
		override fun onSubmit(bar: BottomBar) {
			SnitchClient.shared().verifyCode(subdomain, inputText, identity, verifyType)
					.doOnSubscribe(VerifyCodeProgressConsumer(bar))
					.subscribeOn(AndroidSchedulers.mainThread())
					.observeOn(AndroidSchedulers.mainThread())
					.doFinally(VerifyCodeHideProgressAction(bar))
					.subscribe(
							{
								if (it.code == 0) {
									ResetPasswordActivity.start(activity, teamName, subdomain, inputText, identity);
								} else if (123 == it.code) {
									activity.dialog(R.string.wrong_verify_code)
								}
							},
							FunctionConsumer(VerifyCodeErrorHandler())
					)
		}
	}

	/**
	 * The resend button asks for a fresh code; going back is backClickListener.
	 */
	override val resendClickListener: View.OnClickListener
		get() = clickListener

}
