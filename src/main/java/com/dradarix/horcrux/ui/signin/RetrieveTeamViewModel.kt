/*
 * Backs the retrieve-team screen. On submit it checks the typed email or phone and requests a
 * retrieve-team code, with no subdomain. On a zero reply code it opens the verification screen for
 * a result with request code 9. Bottom-bar progress spans the time from subscription to doFinally.
 * Server code 189 becomes an inline error message, and other failures go to ToastErrorHandler.
 * When the verification screen returns RESULT_OK for that request, this screen finishes too.
 */
package com.dradarix.horcrux.ui.signin

import com.dradarix.horcrux.BR
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.RequestSubdomainBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.net.snitch.VerifyCodeUtil
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.views.BottomBar
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class RetrieveTeamViewModel(
		activity: Activity,
		binding: RequestSubdomainBinding) : ActivityItemHolder<RequestSubdomainBinding>(activity, binding) {

	companion object

	val clickListener: View.OnClickListener = RetrieveTeamBackListener(activity)

	var emailOrPhone: String? = null

	var errorMessage: String? = null
		private set(value) {
			field = value
			// notify data binding that the error message changed
			notifyPropertyChanged(BR.errorMessage)
		}

	val bottomBarListener = object : BottomBar.OnSubmitListener {
		override fun onSubmit(bar: BottomBar) {
			// Empty or null input only sets the error message; no request is made.
			if (TextUtils.isEmpty(emailOrPhone))
				errorMessage = activity.getString(R.string.empty_email_or_phone)
			else {
				SnitchClient.shared()
						.requestCode(emailOrPhone, "retrieve-team")
						.doOnSubscribe(RetrieveTeamProgressConsumer(bar))
						.subscribeOn(AndroidSchedulers.mainThread())
						.observeOn(AndroidSchedulers.mainThread())
						.doFinally(RetrieveTeamHideProgressAction(bar))
						.subscribe({
							if (it.code == 0) {
								// Request code 9 here must match the check in onActivityResult.
								RetrieveTeamVerifyCodeActivity.start(this@RetrieveTeamViewModel.activity, emailOrPhone!!, "retrieve-team", 9)
								VerifyCodeUtil.setTime("retrieve-team")
							}
						}, {
							object : ToastErrorHandler(activity, it) {
								override fun onServerError(errorResponse: SnitchResponseModel.ErrorResponse) {
									if (189 == errorResponse.code) {
										errorMessage = activity.getString(R.string.no_team_for_the_email_or_phone)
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

	fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
		// Any other request code, or a result other than RESULT_OK, leaves this screen open.
		if (9 == requestCode && Activity.RESULT_OK == resultCode) activity.finish()
	}

}
