/*
 * Backs the sign-in form bound to FragmentLdapSignBinding, which takes either a phone number or an
 * identity string depending on usePhone. That flag is fixed at construction and decides four
 * things: which input builds the account, which pair of fields the init block watches to enable
 * the bottom bar, and the visibility getters that show either the phone and country-code inputs or
 * the identity input. The hint getters read team.sso, and a disabled SSO type takes precedence
 * over the active type when choosing texts. The country-code dialog writes through the countryCode
 * setter, and SigninHelper callbacks drive progress, the credential error and the move to
 * HomeActivity.
 */
package com.dradarix.horcrux.ui.signin.fragment

import android.app.Activity
import android.content.Intent
import android.databinding.BaseObservable
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.databinding.FragmentLdapSignBinding
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.signin.CountryCodeDialog
import com.dradarix.horcrux.ui.signin.ForgotPasswordActivity
import com.dradarix.horcrux.ui.signin.SignInNavigator
import com.dradarix.horcrux.ui.signin.SigninActivity
import com.dradarix.horcrux.ui.signin.SigninHelper
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.nagini.views.BottomBar
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

class SigninViewModel(private val activity: Activity,
                      private val team: Team,
                      private val usePhone: Boolean,
                      private val binding: FragmentLdapSignBinding) : BaseObservable() {


    /**
     * Declared before countryCode so the dialog's initial code can seed that property. Selections
     * go through the setter so bindings are notified.
     */
    private val countryCodeDialog = CountryCodeDialog(activity).apply {
        onCountrySelected = {
            this@SigninViewModel.countryCode = it
        }
    }

    var countryCode: String = countryCodeDialog.countryCode
        set(value) {
            field = value

            notifyChange()
        }

    val countryCodeClickListener = View.OnClickListener {
        if (!countryCodeDialog.isShowing) {
            countryCodeDialog.showDialogSafely()
        }
    }


    val forgotPasswordClickListener = View.OnClickListener {
        ForgotPasswordActivity.start(activity, team.name, team.domain, false)
    }

    /**
     * Back is forwarded only when the host is SigninActivity; otherwise the tap is ignored.
     */
    val backClickListener = View.OnClickListener {
        if (activity is SigninActivity) {
            activity.onBackPressed()
        }
    }

    val signUpClickListener = View.OnClickListener {
        IntentLauncher.openWebView(activity, "https://${team.domain}.teamhub.example/apply")
    }


    val submitListener = object: BottomBar.OnSubmitListener{
        override fun onSubmit(bar: BottomBar) {
            // With usePhone, the country code is joined to the digits with no separator; for
            // example, "44" and "7700" give "447700". Otherwise the identity text is sent as
            // typed.
            val account = if (usePhone) {
                countryCode + binding.phoneInput.text.toString()
            } else {
                binding.identifyInput.text.toString()
            }

            val password = binding.passwordInput.text.toString()

            // usePhone is not passed here, so signin uses its default for that parameter. The
            // phone form passes it explicitly.
            SigninHelper.signin(activity, team.domain, team.name, account, password, object : SignInNavigator {
                override fun showLoading() {
                    binding.bottomBar.showProgress()
                }

                override fun hideLoading() {
                    // On this callback the sign-in screens are cleared by starting HomeActivity in
                    // a new, cleared task and then finishing this activity.
                    val intent = Intent(activity, HomeActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(intent)
                    activity.finish()
                }

                override fun onRetry() {
                    binding.bottomBar.hideProgress()
                }

                override fun showError() {
                    binding.passwordLayout.error = activity.getString(R.string.wrong_identity_or_password)
                }
            })
        }
    }


    init {
        // Only the pair matching the current mode is observed, so text left in the hidden input
        // never affects whether the bottom bar is enabled.
        if (usePhone) {
            Observable.combineLatest(
                    RxTextView.textChanges(binding.phoneInput),
                    RxTextView.textChanges(binding.passwordInput),
                    BiFunction<CharSequence, CharSequence, Boolean> { phone, password ->
                        binding.passwordLayout.error = null
                        phone.isNotEmpty() && password.isNotEmpty()
                    }
            ).subscribe(Consumer<Boolean> { binding.bottomBar.isEnabled = it })
        } else {
            Observable.combineLatest(
                    RxTextView.textChanges(binding.identifyInput),
                    RxTextView.textChanges(binding.passwordInput),
                    BiFunction<CharSequence, CharSequence, Boolean> { identity, password ->
                        binding.passwordLayout.error = null
                        identity.isNotEmpty() && password.isNotEmpty()
                    }
            ).subscribe(Consumer<Boolean> { binding.bottomBar.isEnabled = it })
        }
    }

    val topHint: String?
        get() {
            // A disabled type of "ldap" or "saml" picks the matching turn-off text. With nothing
            // disabled, only an active "ldap" type gives a hint. An active "saml" type, or no sso
            // at all, yields null.
            val s = when (team.sso?.disabled?.type) {
                "ldap" -> activity.getString(R.string.turn_off_ldap_top_hint)
                "saml" -> activity.getString(R.string.turn_off_saml_top_hint)
                else ->
                    when (team.sso?.type) {
                        "ldap" -> activity.getString(R.string.turn_on_ldap_top_hint)
                        else -> null
                    }
            }

            return s
        }

    val bottomHint: String?
        get() {
            // Both disabled types share turn_off_ldap_bottom_hint. With nothing disabled, active
            // "ldap" and "saml" each get their own text, and every other case falls through to
            // null.
            when (team.sso?.disabled?.type) {
                "ldap", "saml" -> return activity.getString(R.string.turn_off_ldap_bottom_hint)
                else -> when (team.sso?.type) {
                    "ldap" -> return activity.getString(R.string.turn_on_ldap_bottom_hint)
                    "saml" -> return activity.getString(R.string.turn_on_saml_bottom_hint)
                }
            }

            return null
        }


    val guestHint: SpannableStringBuilder
        get() {
            // Each read builds a new builder and span, and also sets identifyText's movement
            // method, which a ClickableSpan needs in order to receive taps.
            val result = SpannableStringBuilder()
            result.append(activity.getString(R.string.ldap_guest_hint))

            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The tap switches to the mobile sign-in fragment only when the host is
                    // SigninActivity.
                    if (activity is SigninActivity) {
                        activity.showMobileSignFragment()
                    }
                }

                override fun updateDrawState(ds: TextPaint?) {
                    ds?.let {
                        // super is not called, so the default link color and underline are not
                        // applied; only the color is set to blue3. A null paint is left untouched.
                        it.color = ContextCompat.getColor(activity, R.color.blue3)
                    }
                }
            }

            // The clickable part of the hint sits at a different place in the short and the long text
            if (result.toString().length > 14) {
                // For a hint longer than 14 characters, characters 13 through 19 become the link,
                // because end index 20 is exclusive. A shorter hint links its first two
                // characters.
                result.setSpan(span, 13, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                result.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }


            binding.identifyText.movementMethod = LinkMovementMethod.getInstance()

            return result
        }

    val identifyHint: String?
        get() {
            // Any disabled type, whatever its value, gives identify_hint. Otherwise any active
            // type gives dn_account, and with no sso both checks fail and null is returned.
            if (team.sso?.disabled?.type != null) {
                return activity.getString(R.string.identify_hint)
            } else if (team.sso?.type != null) {
                return activity.getString(R.string.dn_account)
            }

            return null
        }

    /**
     * The three visibility getters depend only on usePhone. Phone and country code are shown
     * together, and the identity input is shown in the other mode, so exactly one account input is
     * visible.
     */
    val identifyVisibility: Int
        get() = if (usePhone) View.GONE else View.VISIBLE

    val phoneVisibility: Int
        get() = if (usePhone) View.VISIBLE else View.GONE

    val countryCodeVisibility: Int
        get() = if (usePhone) View.VISIBLE else View.GONE

}
