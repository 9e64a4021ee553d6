/*
 * Backs the sign-in screen for one team. The team's subdomain and name come from the launching
 * intent, and the identity and password fields are checked as they change and again before
 * submitting. The keyboard's Done action and the bottom bar's submit both lead to signin. signin
 * validates the fields, shows progress, and calls SnitchClient with the push registration id. On
 * the main thread, a zero code plus a successful saveLogin restarts into HomeActivity on a cleared
 * task; errors go through SimpleRetrofitErrorHandler, and HTTP 403 is shown as a wrong-credentials
 * toast.
 */
package com.dradarix.horcrux.ui.vm

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.databinding.ActivitySigninBinding
import com.dradarix.horcrux.net.snitch.Environment
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.signin.ForgotPasswordActivity
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.signin.SubdomainActivity
import com.dradarix.horcrux.ui.util.TextWatcherHelper
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.nagini.views.BottomBar

import io.reactivex.android.schedulers.AndroidSchedulers

import java.net.HttpURLConnection

import timber.log.Timber

class SigninViewModel(activity: Activity, binding: ActivitySigninBinding) : BearyViewModel<ActivitySigninBinding>(activity, binding) {

    /**
     * The error strings are null while their field is valid and hold the user-facing message
     * otherwise; the getters below read all four properties.
     */
    var identity: String? = null
    var identityInputError: String? = null
    var password: String? = null
    var passwordInputError: String? = null

    private val subdomain: String?
    val title: String?

    val subtitle: String
        get() = String.format("%s.%s", subdomain, Environment.env.host)

    init {
        // Both extras are read once here and never reassigned, so every listener below works with
        // these same two values.
        subdomain = activity.intent.getStringExtra("subdomain")
        title = activity.intent.getStringExtra("team_name")

        // Without a team to sign in to, go back to team selection
        if (subdomain == null || title == null) {
            SubdomainActivity.start(activity, true, false)
            activity.finish()
        }
    }

    val navigationOnClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }

    val forgetPasswordOnClickListener: View.OnClickListener
        get() = View.OnClickListener { ForgotPasswordActivity.start(activity, title!!, subdomain!!, false) }

    val identityOnEditorActionListener: TextView.OnEditorActionListener
        get() = TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT && TextUtils.isEmpty(identity)) {
                identityInputError = activity.getString(R.string.empty_identity)
                return@OnEditorActionListener true
            }
            false
        }

    val passwordOnEditorActionListener: TextView.OnEditorActionListener
        get() = TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                signin(subdomain, title)
                return@OnEditorActionListener true
            }
            false
        }

    val identityTextWatcher: TextWatcher
        get() = object : TextWatcherHelper() {
            // Each watcher re-checks only its own field after every edit, so the error appears as
            // soon as the field is emptied and clears on the next character typed.
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                identityInputError = if (TextUtils.isEmpty(identity)) activity.getString(R.string.empty_identity) else null
                notifyChange()
            }
        }

    val passwordTextWatcher: TextWatcher
        get() = object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                passwordInputError = if (TextUtils.isEmpty(password)) activity.getString(R.string.empty_password) else null
                notifyChange()
            }
        }

    val onSubmitListener: BottomBar.OnSubmitListener
        get() = BottomBar.OnSubmitListener { signin(subdomain, title) }

    /**
     * Both errors are set in one pass so every invalid field is flagged at once. For example, an
     * empty identity with a filled password sets only identityInputError and returns false.
     */
    private fun checkValid(): Boolean {
        identityInputError = if (TextUtils.isEmpty(identity)) activity.getString(R.string.empty_identity) else null
        passwordInputError = if (TextUtils.isEmpty(password)) activity.getString(R.string.empty_password) else null
        notifyChange()
        return identityInputError == null && passwordInputError == null
    }

    private fun signin(subdomain: String?, teamName: String?) {
        if (checkValid()) {
            // The bar stays in progress until hideProgress runs on either the success or the error
            // path.
            binding.bottomBar.showProgress()
            val pushClient = TeamManager.getPushClient()
            val installationId = pushClient.getRegId(activity)
            SnitchClient.shared().signin(subdomain!!, identity!!, password!!, installationId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ signinResponse ->
                        binding.bottomBar.hideProgress()
                        // Navigation happens only when the code is 0 and saveLogin returns true;
                        // otherwise progress is hidden and the screen stays unchanged with no
                        // message.
                        if (signinResponse.code == 0 && TeamManager.saveLogin(subdomain, teamName!!, signinResponse.result)) {
                            val i = Intent(activity, HomeActivity::class.java)
                            // NEW_TASK with CLEAR_TASK removes the sign-in screens from the stack,
                            // so Back from Home does not return here.
                            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            activity.startActivity(i)
                            activity.finish()
                        }
                    }) { throwable ->
                        binding.bottomBar.hideProgress()
                        object : SimpleRetrofitErrorHandler(activity, throwable) {
                            override fun onError(errorResponse: SnitchResponseModel.ErrorResponse) {
                                when (errorResponse.code) {
                                    // A 403 gets its own wrong-credentials toast; every other code
                                    // falls back to the handler's default onError.
                                    HttpURLConnection.HTTP_FORBIDDEN -> Toast.makeText(activity, R.string.wrong_identity_or_password, Toast.LENGTH_SHORT).show()
                                    else -> super.onError(errorResponse)
                                }
                            }
                        }.parse()
                        // The failure is logged after the user-facing handling, whichever branch
                        // ran.
                        Timber.e(throwable, "identity = " + identity + "  installationId = " + installationId)
                    }
        }
    }
}
