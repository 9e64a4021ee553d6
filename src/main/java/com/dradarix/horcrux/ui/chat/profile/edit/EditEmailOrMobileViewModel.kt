/*
 * Drives the change-mobile-or-email form. An intent extra picks mobile or email mode, which sets
 * the labels and input type. Text changes from the contact, code and password fields feed
 * combineLatest streams that enable the submit and send-code buttons. Sending a code starts a
 * 60-second countdown guarded by isCounting. Submitting verifies the code, changes the account
 * only if the server marks it valid, and closes the screen on success. The owning activity must
 * call stopCountDown when it is destroyed.
 */
package com.dradarix.horcrux.ui.chat.profile.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.databinding.BaseObservable
import android.os.CountDownTimer
import android.text.InputType
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.databinding.EditProfileBinding
import com.dradarix.horcrux.utility.ObservableValue
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.horcrux.utility.toast
import com.jakewharton.rxbinding2.widget.textChanges
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

class EditEmailOrMobileViewModel(private val activity: Activity, private val target: Member, private val teamContext: TeamContext, private val binding: EditProfileBinding) : BaseObservable() {

    /**
     * Without the extra the screen defaults to mobile mode.
     */
    private val isMobile = activity.intent.getBooleanExtra("isMobile", true)

    /**
     * True from the moment a code is requested until the countdown ends or the request fails; it
     * blocks repeat requests and feeds ResendEnabledCombiner.
     */
    private val isCounting = ObservableValue(false)

    /**
     * Runs for 60 seconds, ticking once per second to show the remaining time on the send-code
     * button.
     */
    private val countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onFinish() {
            isCounting.value = false
            // Only the label is restored here; the button becomes enabled again through isCounting
            // turning false and ResendEnabledCombiner.
            binding.verificationCodeBtn.text = activity.getString(R.string.get_verification_code)
        }

        @SuppressLint("StringFormatMatches")
        override fun onTick(millisUntilFinished: Long) {
            // Integer division rounds down, e.g. 59400 ms left shows 59.
            val seconds = millisUntilFinished / 1000
            binding.verificationCodeBtn.text = activity.getString(R.string.resend_code, seconds)
        }
    }

    val editTitle: String
        get() = if (isMobile) activity.getString(R.string.edit_mobile) else activity.getString(R.string.edit_email)

    val currentContactText: String
        get() {
            val contactLabel = if (isMobile) activity.getString(R.string.current_mobile) else activity.getString(R.string.current_email)
            val contact =
                if (isMobile) target.mobile else target.email ?: ""
            return "$contactLabel: $contact"
        }

    val newContactLabel: String
        get() = if (isMobile) activity.getString(R.string.new_mobile) else activity.getString(R.string.new_email)

    /**
     * Runs during construction after the fields above it are set; setupObservers uses only
     * binding, isMobile and isCounting, all initialized earlier.
     */
    init {
        setupObservers()
    }

    val closeClickListener = View.OnClickListener {
        activity.finish()
    }

    val sendCodeClickListener = View.OnClickListener {
        // Ignores taps while a request or countdown is in progress, so a double tap sends one
        // request.
        if (isCounting.value) {
            return@OnClickListener
        }
        // Set before the network call so a second tap during the request is rejected; the error
        // path resets it.
        isCounting.value = true
        // The same purpose string is passed to verifyCode when submitting.
        teamContext.snitchClient.pensieve.requestVerificationCode(binding.edittext.text.toString(), "change-account")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                countDownTimer.start()
                binding.verificationCodeBtn.isEnabled = false
            }, { th ->
                SimpleRetrofitErrorHandler.simpleHandler(th)
                isCounting.value = false
            })
    }

    val submitClickListener = View.OnClickListener {
        // Mobile numbers are sent with the +86 country code
        val contact = (if (isMobile) "+86" else "") + binding.edittext.text.toString()
        val code = binding.verificationCodeEdittext.text.toString()
        val password = binding.password.text.toString()
        teamContext.snitchClient.pensieve.verifyCode(code, contact, "change-account")
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { response ->
                if (response.result["valid"] == true) {
                    teamContext.snitchClient.pensieve.changeAccount(code, contact, password)
                } else {
                    activity.runOnUiThread { activity.toast(R.string.wrong_verify_code) }
                    // An empty observable completes without emitting, so the success handler below
                    // does not run and the screen stays open for another try.
                    Observable.empty()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                activity.toast(R.string.successful_operation)
                activity.finish()
            }, SimpleRetrofitErrorHandler::simpleHandler)
    }

    /**
     * Called from the activity's onDestroy; cancelling stops further onTick and onFinish calls.
     */
    fun stopCountDown() {
        countDownTimer.cancel()
    }

    private fun setupObservers() {
        binding.edittext.inputType = if (isMobile) InputType.TYPE_CLASS_PHONE else InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

        // Skip the value emitted on subscription
        val passwordInput = binding.password.textChanges().skip(1)
        val newContactInput = binding.edittext.textChanges().skip(1)
        val verificationCodeInput = binding.verificationCodeEdittext.textChanges().skip(1)

        // Because each input skipped its initial value, this emits only after all three fields
        // have been edited at least once; e.g. contact "abc", code "" and password "x" give false.
        Observable.combineLatest(newContactInput, verificationCodeInput, passwordInput, AllFieldsFilledCombiner)
            .subscribe { binding.submitButton.isEnabled = it }

        // Combines the counting flag with the contact text so the send-code button is enabled only
        // when no countdown runs and a contact is entered.
        Observable.combineLatest(isCounting.asObservable(), newContactInput, ResendEnabledCombiner)
            .subscribe { b ->
                binding.verificationCodeBtn.isEnabled = b
            }
    }

    private object AllFieldsFilledCombiner : Function3<CharSequence, CharSequence, CharSequence, Boolean> {
        override fun apply(t1: CharSequence, t2: CharSequence, t3: CharSequence): Boolean {
            return t1.isNotEmpty() && t2.isNotEmpty() && t3.isNotEmpty()
        }
    }

    private object ResendEnabledCombiner : BiFunction<Boolean, CharSequence, Boolean> {
        override fun apply(t1: Boolean, t2: CharSequence): Boolean {
            // E.g. not counting with contact "a" gives true; counting with any contact gives
            // false.
            return !t1 && t2.isNotEmpty()
        }
    }
}
