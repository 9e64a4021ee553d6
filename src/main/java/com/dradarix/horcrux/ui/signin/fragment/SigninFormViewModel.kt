/*
 * Backs the phone-number sign-in form. It holds the chosen country code, exposes click listeners
 * for the layout, and submits phone plus password through SigninHelper. The country-code dialog
 * pushes each selection into countryCode, whose setter calls notifyChange so bound views refresh.
 * In init, text changes from both edits are combined so that the submit bar follows whether both
 * are filled, and each change clears the password error. On submit, the SignInNavigator callbacks
 * drive the bar's progress state, show the credential error, or replace the task with
 * HomeActivity.
 */
package com.dradarix.horcrux.ui.signin.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.databinding.FragmentNormalSignBinding
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.signin.CountryCodeDialog
import com.dradarix.horcrux.ui.signin.ForgotPasswordActivity
import com.dradarix.horcrux.ui.signin.SignInNavigator
import com.dradarix.horcrux.ui.signin.SigninActivity
import com.dradarix.horcrux.ui.signin.SigninHelper
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.nagini.views.BottomBar
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class SigninFormViewModel(activity: Activity,
                          private val team: Team,
                          private val usePhone: Boolean,
                          binding: FragmentNormalSignBinding) : ActivityItemHolder<FragmentNormalSignBinding>(activity, binding) {


    /**
     * The dialog is declared before countryCode so its default code can seed that property, and
     * its callback assigns through the setter rather than the field so notifyChange still fires.
     */
    private val countryCodeDialog = CountryCodeDialog(activity).apply {
        onCountrySelected = {
            this@SigninFormViewModel.countryCode = it
        }
    }

    var countryCode: String = countryCodeDialog.countryCode
        set(value) {
            field = value

            // notifyChange refreshes every bound property of this observable, not only the country
            // code.
            notifyChange()
        }


    private val backClickListener = View.OnClickListener {
        activity.onBackPressed()
    }


    val countryCodeClickListener = View.OnClickListener {
        // The isShowing check stops a repeated tap from calling show on a dialog already on
        // screen.
        if (!countryCodeDialog.isShowing) {
            countryCodeDialog.showDialogSafely()
        }
    }


    val forgotPasswordClickListener = View.OnClickListener {
        ForgotPasswordActivity.start(activity, team.name, team.domain, false)
    }


    val loginModeClickListener = View.OnClickListener {
        // The switch happens only when the host is SigninActivity, and usePhone is passed through
        // unchanged; in any other activity the tap does nothing.
        if (activity is SigninActivity) {
            activity.showAccountOrEmailFragment(usePhone)
        }
    }


    val applyClickListener = View.OnClickListener {
        IntentLauncher.openWebView(activity, "https://${team.domain}.teamhub.example/apply")
    }


    val submitListener = object : BottomBar.OnSubmitListener {
        override fun onSubmit(bar: BottomBar) {
            // This form always signs in by phone number. The country code is concatenated with no
            // separator, and usePhone is passed on to signin separately.
            val account = countryCode + binding.phoneEdit.text.toString()
            val password = binding.passwordEdit.text.toString()

            SigninHelper.signin(activity, team.domain, team.name, account, password, object : SignInNavigator {
                override fun showLoading() {
                    binding.submitBar.showProgress()
                }

                // This callback does not hide progress. It starts HomeActivity with NEW_TASK and
                // CLEAR_TASK, which drops the existing task's activities, and then finishes this
                // one.
                override fun hideLoading() {
                    val intent = Intent(activity, HomeActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(intent)
                    activity.finish()
                }

                override fun onRetry() {
                    // onRetry is the only callback here that ends the bar's progress; showError
                    // only sets the message.
                    binding.submitBar.hideProgress()
                }

                override fun showError() {
                    binding.passwordEditLayout.error = activity.getString(R.string.wrong_identity_or_password)
                }
            }, usePhone)
        }
    }

    init {
        Observable.combineLatest(
                RxTextView.textChanges(binding.phoneEdit),
                RxTextView.textChanges(binding.passwordEdit),
                BiFunction<CharSequence, CharSequence, Boolean> { phone, password ->
                    binding.passwordEditLayout.error = null
                    // True only when both fields hold at least one character. For example, phone
                    // "5551234" with an empty password gives false, which disables the bar. The
                    // error reset above runs on every emission, so typing in either field clears a
                    // stale credential error.
                    phone.isNotEmpty() && password.isNotEmpty()
                }
        ).subscribe { binding.submitBar.isEnabled = it }
    }
}
