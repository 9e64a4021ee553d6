/*
 * Holds the three inputs of the change-password form and their error texts, and drives submission
 * from the bottom bar. submitListener first runs validate, which recomputes every error and
 * notifies the bindings. Only a fully valid form shows progress and calls updatePassword on the
 * team's pensieve client. The reply is handled on the main thread: success closes the activity,
 * and failure leaves the form as it was.
 */
package com.dradarix.horcrux.ui.signin

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.ActivityChangePasswordBinding
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.utility.Constants
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.nagini.views.BottomBar
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Validates the old, new and confirm password fields and submits a password change through
 * pensieve.
 */
class ChangePasswordViewModel(activity: Activity, teamContext: TeamContext, binding: ActivityChangePasswordBinding) : ActivityItemHolder<ActivityChangePasswordBinding>(activity, binding) {

    /**
     * Resolved once from resources in init, so validate does no lookups while the user retries.
     */
    private val emptyError: String
    private val tooShortError: String
    private val invalidError: String
    private val mismatchError: String

    init {
        emptyError = activity.getString(R.string.cant_be_empty)
        tooShortError = activity.getString(R.string.too_short_password)
        invalidError = activity.getString(R.string.invalid_password)
        mismatchError = activity.getString(R.string.passwords_not_match)
    }

    /**
     * These are plain setters that notify nothing; the values are read only when validate or the
     * submit handler runs.
     */
    var oldPassword: String? = null
    /**
     * Errors change only through validate, which notifies after setting all of them.
     */
    var oldPasswordError: String? = null
        private set

    var newPassword: String? = null
    var newPasswordError: String? = null
        private set

    var confirmPassword: String? = null
    var confirmPasswordError: String? = null
        private set

    private fun validate(): Boolean {
        // All three errors are recomputed on each call, so errors from an earlier attempt clear
        // once fixed.
        oldPasswordError = if (oldPassword.isNullOrEmpty()) emptyError else null
        newPasswordError = when {
            // Checks run in order: empty, shorter than 6, then the pattern; "abc" reports too
            // short, not invalid.
            newPassword.isNullOrEmpty() -> emptyError
            // newPassword is a mutable property, so Kotlin cannot smart-cast it; hence the
            // repeated null check and the !! operator.
            newPassword != null && newPassword!!.length < 6 -> tooShortError
            newPassword != null && !Constants.PASS_PATTERN.matcher(newPassword!!).matches() -> invalidError
            else -> null
        }

        confirmPasswordError = when {
            confirmPassword.isNullOrEmpty() -> emptyError
            // Compares with the new password even when that field has its own error;
            // TextUtils.equals accepts nulls.
            !TextUtils.equals(newPassword, confirmPassword) -> mismatchError
            else -> null
        }

        // Notifies once after all three fields are set, so the form shows every error together.
        notifyChange()

        // True only when all three errors came out null.
        return oldPasswordError == null && newPasswordError == null && confirmPasswordError == null
    }

    val backClickListener = View.OnClickListener {
        activity.onBackPressed()
    }

    val submitListener = BottomBar.OnSubmitListener { bar ->
        if (validate()) {
            // Progress is shown only once the request is about to start, and both result callbacks
            // hide it again.
            bar.showProgress()

            // Reached only after validate passes, so both passwords are non-empty here.
            teamContext.snitchClient.pensieve
                    .updatePassword(oldPassword ?: return@OnSubmitListener, newPassword ?: return@OnSubmitListener)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        bar.hideProgress()

                        // Code 0 closes the screen; any other code shows a generic error and keeps
                        // the form open.
                        if (response.code == 0) {
                            // observeOn moved delivery to the main thread, so the Toast and finish
                            // here run on the UI thread.
                            Toast.makeText(activity, R.string.change_password_successfully, Toast.LENGTH_SHORT).show()
                            activity.finish()
                        } else {
                            Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT).show()
                        }
                    }, {
                        bar.hideProgress()
                        // Failures of the request itself go to ToastErrorHandler rather than the
                        // generic toast; the form stays open either way.
                        ToastErrorHandler.reportError(it)
                    })
        }
    }
}
