/*
 * Form model for account or email sign-in. While both fields are non-empty it enables the bottom
 * bar, and each edit clears the password error. Submitting hands the typed values and a
 * SignInNavigator to SigninHelper.signin, which reports back through the callbacks. The other
 * listeners open the forgot-password screen and a registration web page built from the team
 * domain.
 */
package com.dradarix.horcrux.ui.signin.fragment

import android.app.Activity
import android.content.Intent
import android.databinding.BaseObservable
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.databinding.FragmentEmailOrAccountSignBinding
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.signin.ForgotPasswordActivity
import com.dradarix.horcrux.ui.signin.SignInNavigator
import com.dradarix.horcrux.ui.signin.SigninHelper
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.nagini.views.BottomBar
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class SignFormViewModel(
        val activity: Activity,
        val team: Team,
        val signByMobile: Boolean,
        val binding: FragmentEmailOrAccountSignBinding
) : BaseObservable() {
    init {
        // combineLatest emits only after both fields have emitted. textChanges emits the current
        // text on subscribe, so the bottom bar gets its enabled state as soon as the model is
        // built.
        Observable.combineLatest(
                RxTextView.textChanges(binding.identifyEdit),
                RxTextView.textChanges(binding.passwordEdit),
                BiFunction<CharSequence, CharSequence, Boolean> { t1, t2 ->
                    binding.passwordEditLayout.error = null
                    t1.isNotEmpty() && t2.isNotEmpty()
                }
        ).subscribe {
            binding.bottomBar.isEnabled = it
        }
    }

    val forgotPasswordListener = View.OnClickListener {
        ForgotPasswordActivity.start(activity, team.name, team.domain, false)
    }

    val registerListener = View.OnClickListener {
        IntentLauncher.openWebView(activity, "https://${team.domain}.workspace.example/apply")
    }

    /**
     * The text is read at submit time rather than taken from the combined stream.
     */
    val bottomBarListener = BottomBar.OnSubmitListener {
        val id = binding.identifyEdit.text.toString()
        val pwd = binding.passwordEdit.text.toString()
        SigninHelper.signin(activity, team.domain, team.name, id, pwd,
                object : SignInNavigator {
                    override fun showError() {
                        binding.passwordEditLayout.error = activity.getString(R.string.wrong_identity_or_password)
                    }
                    override fun showLoading() {
                        binding.bottomBar.showProgress()
                    }

                    // This callback does not hide the progress. It starts HomeActivity with
                    // NEW_TASK and CLEAR_TASK, so the back stack is dropped, and then finishes
                    // this activity.
                    override fun hideLoading() {
                        val intent = Intent(activity, HomeActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        activity.startActivity(intent)
                        activity.finish()
                    }

                    // The progress indicator is taken down only here, so the bar can be used
                    // again.
                    override fun onRetry() {
                        binding.bottomBar.hideProgress()
                    }
                },
                signByMobile
        )
    }
}
