/*
 * View model for a subdomain entry screen. On construction it either hands off at once to
 * HomeActivity, or plays a two-stage startup animation and starts watching the input field.
 * Submitting through the bottom bar or the keyboard's done action runs checkSubdomain: it checks
 * the text against a local pattern, then asks SnitchClient for the team and opens SigninActivity
 * when the response code is 0. The domain and isAnimationEnd setters push changes to the layout
 * through notifyPropertyChanged, while the other getters are read again only on notifyChange. A
 * dialog in enterprise builds can rewrite the shared Environment host and protocol, after which
 * the domain suffix is refreshed.
 */
package com.dradarix.horcrux.ui.vm

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.databinding.Bindable
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.dradarix.horcrux.BR
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.ActivitySubdomainBinding
import com.dradarix.horcrux.net.snitch.Environment
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.HomeActivity
import com.dradarix.horcrux.ui.SigninActivity
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.ui.util.TextWatcherHelper
import com.dradarix.horcrux.utility.Config
import com.dradarix.horcrux.utility.PreferenceStorage
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.horcrux.utility.isGeneralEnterpriseVersion
import com.dradarix.horcrux.utility.toast
import com.dradarix.nagini.views.BottomBar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.regex.Pattern

import timber.log.Timber

/**
 * The init block decides straight away whether this screen stays open or forwards to the home
 * screen.
 */
class SubdomainViewModel(activity: Activity, binding: ActivitySubdomainBinding) :
        BearyViewModel<ActivitySubdomainBinding>(activity, binding) {
    /**
     * Suffix shown after the input, for example ".example.com" when Environment.env.host is
     * "example.com"; the setter notifies BR.domain so the layout redraws it.
     */
    @get:Bindable
    var domain: String = ""
        set(domain) {
            field = domain
            notifyPropertyChanged(BR.domain)
        }

    /**
     * False while the startup animation runs and true only once the second, appear, animation has
     * finished; the setter is internal, so outside modules can only read it.
     */
    @get:Bindable
    var isAnimationEnd = false
        internal set(isAnimationEnd) {
            field = isAnimationEnd
            notifyPropertyChanged(BR.animationEnd)
        }

    /**
     * Not notified on its own, so it is recomputed only when notifyChange runs, which the text
     * watcher does after every edit.
     */
    val isBottomBarEnabled: Boolean
        get() = !TextUtils.isEmpty(subdomain)

    /**
     * Captured once at construction; the enterprise dialog mutates this same object's host and
     * protocol in place.
     */
    private val env = Environment.env

    /**
     * Null when no previous domain is restored; checkSubdomain treats null and "" alike as empty.
     */
    var subdomain: String? = null
    /**
     * Whole-string match of 2 to 20 word characters or hyphens: "my-team" passes, while "a" and
     * "my.team" fail.
     */
    private val subdomainPattern = Pattern.compile("^[\\w-]{2,20}$")

    /**
     * Each read of this getter builds a new listener object.
     */
    val onSubmitListener: BottomBar.OnSubmitListener
        get() = object : BottomBar.OnSubmitListener {
            override fun onSubmit(bar: BottomBar) {
                checkSubdomain()
            }
        }

    val signupOnClickListener: View.OnClickListener
        get() = object : View.OnClickListener {
            override fun onClick(view: View) {
                val signupUrl = String.format("%s/create", env.getBaseUrl(null))
                ActivityUtil.openLinkWithWebView(activity, signupUrl)
            }
        }

    val forgetOnClickListener: View.OnClickListener
        get() = object : View.OnClickListener {
            override fun onClick(view: View) {
                ActivityUtil.startRequestSubdomainActivity(activity)
            }
        }

    val navigationOnClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }

    /**
     * The toolbar with its back navigation is shown only when other activities sit beneath this
     * one in the task.
     */
    val toolbarVisibility: Int
        get() = if (!activity.isTaskRoot) View.VISIBLE else View.GONE

    val onSubdomainInputEditorActionListener: TextView.OnEditorActionListener
        get() = TextView.OnEditorActionListener { v, actionId, event ->
            var handled = false
            // Only IME_ACTION_DONE is consumed; any other action returns false so the default
            // handling still applies.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                handled = true
                checkSubdomain()
            }
            handled
        }

    init {
        // A true "start" extra forces the entry screen even when a team is already current.
        val startNewDomainIfCould = activity.intent
                .getBooleanExtra("start", false)
        val team = TeamContext.current()

        if (startNewDomainIfCould || team == null) {
            val displayPreviousDomain = activity.intent
                    .getBooleanExtra("displayPreviousDomain", false)
            // Prefills the last stored subdomain only when the caller asks for it; otherwise the
            // field starts empty.
            subdomain = if (displayPreviousDomain)
                PreferenceStorage.shared.subdomain
            else
                null
            doStartupAnimation()
            binding.subdomainInput.addTextChangedListener(object : TextWatcherHelper() {
                override fun afterTextChanged(s: Editable) {
                    super.afterTextChanged(s)
                    // notifyChange re-evaluates every binding, which keeps isBottomBarEnabled in
                    // step with the typed text.
                    notifyChange()
                }
            })
        } else {
            // startHomeActivity finishes this activity, but the rest of init still runs
            // afterwards.
            startHomeActivity()
        }

        // Runs on both paths and reads Environment.env directly, the same object held in env.
        domain = String.format(".%s", Environment.env.host)
    }

    private fun doStartupAnimation() {
        val logoAnim = AnimationUtils.loadAnimation(activity,
                R.anim.anim_logo)
        binding.logo.startAnimation(logoAnim)
        // Marks the input as not ready while the logo animation plays.
        isAnimationEnd = false
        logoAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // The appear animation is loaded and started only after the logo animation ends, and
            // the subdomain view becomes visible at that moment.
            override fun onAnimationEnd(animation: Animation) {
                val logoAnim = AnimationUtils.loadAnimation(activity,
                        R.anim.appear)
                val subdomainView = binding.subdomain
                subdomainView.visibility = View.VISIBLE
                subdomainView.startAnimation(logoAnim)
                logoAnim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        // The soft keyboard is requested only once the input has fully appeared.
                        isAnimationEnd = true
                        val imm = activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(binding
                                .subdomainInput, 0)
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                })
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    /**
     * An empty value sets a field error without showing progress; a value that fails the pattern
     * gets the same toast as an unknown subdomain, so no request is made for it.
     */
    private fun checkSubdomain() {
        if (TextUtils.isEmpty(subdomain))
            binding.subdomainInput.error = activity.getString(R.string.empty_subdomain)
        else {
            binding.bottomBar.showProgress()
            // The bar is put in progress before the pattern test, so the non-matching branch must
            // call hideProgress itself or the bar stays busy.
            if (!subdomainPattern.matcher(subdomain!!) .matches()) {
                Toast.makeText(Config.getApplicationContext(), R.string.subdomain_do_not_exist, Toast.LENGTH_SHORT).show()
                binding.bottomBar.hideProgress()
            } else {
                // Results are observed on the main thread because both callbacks touch views, and
                // each callback hides the progress first.
                SnitchClient.shared().fetchTeamBySubdomain(subdomain)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { response ->
                            binding.bottomBar.hideProgress()
                            // A non-zero code only hides the progress and shows no message.
                            if (response.code == 0)
                                // The result values are cast to String, so a missing or non-string
                                // key throws here.
                                SigninActivity.start(activity, response.result["subdomain"] as String,
                                        response.result["name"] as String)
                        }, Consumer { throwable ->
                            binding.bottomBar.hideProgress()
                            // A 404 gets the "does not exist" toast and other errors go to the
                            // base handler; the throwable is logged afterwards in every case.
                            object : SimpleRetrofitErrorHandler(Config.getApplicationContext(), throwable) {
                                override fun onError(errorResponse: SnitchResponseModel.ErrorResponse) {
                                    if (404 == errorResponse.code)
                                        Toast.makeText(Config.getApplicationContext(), R.string.subdomain_do_not_exist, Toast.LENGTH_SHORT).show()
                                    else
                                        super.onError(errorResponse)
                                }
                            }.parse()
                            Timber.e(throwable)
                        })
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showEnterpriseSettingIfCould(view: View) {
        // The dialog is offered only in this build type; elsewhere the click does nothing.
        if (isGeneralEnterpriseVersion) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("Please input the host without subdomain")

            // Set up the input
            val input = EditText(activity)
            // Plain text input
            input.inputType = InputType.TYPE_CLASS_TEXT
            // Prefilled with the current protocol and host, so pressing OK without edits keeps the
            // settings.
            input.setText("${Environment.env.protocol}://${Environment.env.host}")

            builder.setView(input)

            // Set up the buttons
            builder.setPositiveButton("OK") { dialog, which ->
                val comp = input.text.toString().split("://")
                if (comp.size <= 2 && comp.isNotEmpty() && comp.last().isNotEmpty()) {
                    val protocol = if (comp.size == 1) "http" else comp.first()
                    if (protocol != "http" && protocol != "https") {
                        activity.toast("only support http or https")
                    } else {
                        val host = comp.last()
                        // Both fields are set on the shared environment before the suffix is
                        // refreshed and SnitchClient.recreateWand is called.
                        env.host = host
                        env.protocol = protocol
                        domain = String.format(".%s", Environment.env.host)
                        SnitchClient.recreateWand()
                        Timber.i("set to protocol: ${protocol}, host: ${host}")
                    }
                } else {
                    activity.toast("format error")
                }
            }
            builder.setNegativeButton("Cancel") { dialog, which ->
                Timber.i("canceled")
            }

            builder.show()
        }
    }

    private fun startHomeActivity() {
        val intent = Intent(activity, HomeActivity::class.java)
        // Clearing the task leaves the home screen as the only activity, and
        // overridePendingTransition(0, 0) removes the switch animation.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }
}
