/*
 * View model behind the subdomain sign-in screen, exposing data-bound state and listeners to the
 * layout. On creation it either signs in from a "webLoginUrl" intent extra or prepares the form.
 * The form is revealed by chained animations: the logo animation ends, the form fades in, then the
 * keyboard is shown. Submitting through the bottom bar or the keyboard's done action validates
 * previousDomain, fetches the team and opens SigninActivity. In enterprise or dev builds, a hidden
 * dialog rewrites the shared Environment host and protocol and rebuilds the network client.
 */
package com.dradarix.horcrux.ui.signin

import com.dradarix.horcrux.BR
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.view.animation.Animation
import android.widget.EditText
import android.widget.TextView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.SubdomainBinding
import com.dradarix.horcrux.net.snitch.Environment
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.horcrux.ui.util.IntentLauncher
import com.dradarix.horcrux.ui.util.SimpleTextWatcher
import com.dradarix.horcrux.utility.isDev
import com.dradarix.horcrux.utility.isEnterprise
import com.dradarix.horcrux.utility.showDialogSafely
import com.dradarix.horcrux.utility.showToast
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.horcrux.utility.UserStorage
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.nagini.views.BottomBar
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.regex.Pattern
import timber.log.Timber

class SigninViewModel(
        activity: Activity,
        binding: SubdomainBinding
) : ActivityItemHolder<SubdomainBinding>(activity, binding) {
    /**
     * Set false when the logo animation starts and true once the form animation ends.
     */
    var loading: Boolean = false
        private set(value) {
            field = value
            // data-binding id of "loading"
            notifyPropertyChanged(BR.loading)
        }

    private val environment: Environment = Environment.env

    /**
     * Shown after the subdomain field, e.g. host "example.com" gives ".example.com";
     * showHostDialog reassigns it so the binding refreshes.
     */
    var domainSuffix = String.format(".%s", Environment.env.host)
        set(value) {
            field = value
            // data-binding id of "domainSuffix"
            notifyPropertyChanged(BR.domainSuffix)
        }

    /**
     * Must stay declared above the init block: initializers and init run in textual order, and
     * loginWithUrl uses this dialog during init.
     */
    private val progressDialog = ProgressDialog(activity).apply {
        setMessage(activity.getString(R.string.progressing))
        setCanceledOnTouchOutside(false)
    }

    /**
     * Filled from saved settings only when the intent asks to display the previous domain; it is
     * the value passed to validateAndSubmit.
     */
    var previousDomain: String? = null

    val hasPreviousDomain: Boolean
        get() = !TextUtils.isEmpty(previousDomain)

    /**
     * The back button shows only when another activity sits below this one in the task.
     */
    val backVisibility: Int
        get() = if (!activity.isTaskRoot) View.VISIBLE else View.GONE

    init {
        // A web login URL skips the form; setupViews still runs later if that sign-in fails.
        activity.intent.getStringExtra("webLoginUrl")?.let {
            loginWithUrl(it)
        } ?: setupViews()
    }

    val bottomBarListener: BottomBar.OnSubmitListener
        get() = object : BottomBar.OnSubmitListener {
            override fun onSubmit(bar: BottomBar) {
                validateAndSubmit(previousDomain)
            }
        }

    val createAccountClickListener: View.OnClickListener
        get() = View.OnClickListener {
            // Builds the account-creation page from the current environment's base URL.
            IntentLauncher.openWebView(activity, String.format("%s/create?client=true", environment.getBaseUrl(null)))
        }

    val helpClickListener: View.OnClickListener
        get() = View.OnClickListener { IntentLauncher.openRequestSubdomain(activity)}

    val backClickListener = View.OnClickListener { activity.onBackPressed() }

    val editorActionListener: TextView.OnEditorActionListener
        get() = TextView.OnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    validateAndSubmit(previousDomain)
                    true
                }
                else -> false
            }
        }

    @SuppressLint("SetTextI18n")
    fun showHostDialog(view: View) {
        // Only enterprise or dev builds get this dialog; other builds ignore the call.
        if (!isEnterprise && !isDev) return

        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Please input the host without subdomain")
        val input = EditText(activity)
        input.inputType = InputType.TYPE_CLASS_TEXT
        input.setText(Environment.env.protocol + "://" + Environment.env.host)
        builder.setView(input)
        builder.setPositiveButton("OK") { _, _ ->
            val list = input.text.toString().split("://")
            if (list.size > 2 || list.isEmpty() || list.last().isEmpty()) {
                activity.showToast("format error")
                return@setPositiveButton
            }
            val protocol = if (list.size == 1) "http" else list.first()
            if (protocol != "http" && protocol != "https") {
                activity.showToast("only support http or https")
                return@setPositiveButton
            }
            val aHost = list.last()
            // Mutates the shared environment, so every later request uses the new host and
            // protocol.
            environment.host = aHost
            environment.protocol = protocol
            domainSuffix = String.format(".%s", Environment.env.host)

            // The client is rebuilt so it picks up the new host.
            SnitchClient.recreateWand()
            Timber.i("set to protocol: $protocol, host: $aHost")
        }
        builder.setNegativeButton("Cancel", CancelClickListener)

        builder.show()
    }

    /**
     * The cancel button only logs; the dialog closes by default.
     */
    object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            Timber.i("canceled")
        }
    }

    inner class LogoAnimationListener: Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {}

        /**
         * Reveals the form once the logo animation finishes.
         */
        override fun onAnimationEnd(animation: Animation) {
            GlobalScope.launch(Dispatchers.Main) {
                delay(0)
                showSubdomain()
            }
        }

        override fun onAnimationStart(animation: Animation) {
        }

        private fun showSubdomain() {
            val animation = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.appear)
            // The form must be visible before its appear animation starts, or the animation would
            // not show.
            item.formLayout.visibility = View.VISIBLE
            item.formLayout.startAnimation(animation)
            animation.setAnimationListener(SubdomainAnimationListener())
        }

        // Shows the keyboard once the subdomain form has appeared
        inner class SubdomainAnimationListener: Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                GlobalScope.launch(Dispatchers.Main) {
                    delay(0)
                    // Marks the form as ready and raises the keyboard on the subdomain field.
                    loading = true

                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                            as InputMethodManager
                    imm.showSoftInput(item.subdomainInput, 0)
                }
            }

            override fun onAnimationStart(animation: Animation) {

            }

        }
    }

    private fun openHomeActivity() {
        val intent = Intent(activity, HomeActivity::class.java)
        // Clearing the task and starting a new one removes the sign-in screens from the back
        // stack.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
        activity.finish()
        // Zero resources suppress the transition animation after finish.
        activity.overridePendingTransition(0, 0)
    }

    /**
     * Accepts 2 to 20 letters, digits, underscores or hyphens: "my-team" passes, while "a" and
     * "my.team" fail.
     */
    private val hostPattern = Pattern.compile("^[\\w-]{2,20}$")

    private fun startLogoAnimation() {
        val animation = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.anim_logo)
        item.logo.startAnimation(animation)
        loading = false
        animation.setAnimationListener(LogoAnimationListener())
    }

    private fun setupViews() {
        // Also sets loading back to false through startLogoAnimation.
        val start = activity.intent.getBooleanExtra("start", false)
        val context = TeamContext.current()
        // Any text change hides the error shown by a failed validation.
        RxTextView.textChanges(item.subdomainInput).subscribe {
            item.errorView.visibility = View.GONE
        }
        // The form is shown when the intent forces a start or no team context exists; otherwise
        // the user is already signed in.
        if (start || context == null) {
            previousDomain = if (activity.intent.getBooleanExtra("displayPreviousDomain", false))
                UserStorage.getSettings().getSubdomain()
            else
                null

            startLogoAnimation()

            item.subdomainInput.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    super.afterTextChanged(s)
                    // Refreshes every bound property, not just one, after each edit.
                    notifyChange()
                }
            })
        } else {
            // Already signed in.
            openHomeActivity()
        }
    }

    private fun loginWithUrl(url: String) {
        startLogoAnimation()
        // The progress dialog appears on subscribe and is dismissed in doFinally on both success
        // and failure.
        SigninHelper.signinFromUrl(url)
                .doOnSubscribe { progressDialog.showDialogSafely() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { progressDialog.dismiss() }
                .subscribe(
                        { openHomeActivity() },
                        {
                            // On failure, falls back to the normal form flow and reports the
                            // error.
                            setupViews()
                            ToastErrorHandler.reportError(it)
                        }
                )
    }

    private fun validateAndSubmit(aSubdomain: String?) {
        // A null or empty subdomain shows the error without contacting the server.
        if (aSubdomain == null || aSubdomain.isEmpty()) {
            item.errorView.visibility = View.VISIBLE
        } else {
            // Progress shows before the pattern check, so a rejected subdomain must hide it again
            // before returning.
            item.submitBar.showProgress()
            if (!hostPattern.matcher(aSubdomain).matches()) {
                item.errorView.visibility = View.VISIBLE
                item.submitBar.hideProgress()
                return
            }

            // The success callback starts SigninActivity with the domain returned by the server,
            // not the typed value.
            SigninHelper.fetchTeam(
                aSubdomain,
                {
                    item.submitBar.hideProgress()
                    SigninActivity.start(activity, it.domain)
                },
                { throwable ->
                    item.submitBar.hideProgress()
                    // A 404 from the server means the team was not found and shows the inline
                    // error; all other errors use the default toast handling.
                    object : ToastErrorHandler(activity, throwable) {
                        override fun onServerError(errorResponse: SnitchResponseModel.ErrorResponse) {
                            if (404 == errorResponse.code) {
                                item.errorView.visibility = View.VISIBLE
                            } else {
                                super.onServerError(errorResponse)
                            }
                        }
                    }.dispatchError()
                    Timber.d(throwable)
                }
            )
        }
    }

}
