/*
 * Base view model for a verification-code screen. It holds the typed input and a countdown, and
 * each setter pushes a data-binding change. Construction starts a one-second timer that drives
 * countdown on the main thread, and reset stops it. Subclasses supply the submit and resend
 * listeners.
 */
package com.dradarix.horcrux.ui.signin

import com.dradarix.horcrux.BR
import android.app.Activity
import android.view.View
import com.dradarix.horcrux.databinding.VerifyCodeBinding
import com.dradarix.horcrux.ui.util.ActivityItemHolder
import com.dradarix.nagini.views.BottomBar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class SignViewModel(
        activity: Activity,
        binding: VerifyCodeBinding,
        val identity: String,
        val verifyType: String
) : ActivityItemHolder<VerifyCodeBinding>(activity, binding) {


    var inputText: String = ""
        set(value) {
            field = value
            // data binding id of this property
            notifyPropertyChanged(BR.inputText)
        }

    var countdown: Int = 0
        set(value) {
            field = value
            // data binding id of this property
            notifyPropertyChanged(BR.countDown)
        }

    abstract val bottomBarListener: BottomBar.OnSubmitListener?

    val backClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }

    abstract val resendClickListener: View.OnClickListener

    private var countdownDisposable: Disposable? = null

    protected fun startCountdown() {
        // take(61) keeps ticks 0 to 60, which CountdownMapper turns into 60 down to 0. Because the
        // initial delay is 0, 60 shows at once and 0 arrives after sixty seconds. The disposable
        // is kept so reset can cancel the timer.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map { CountdownMapper.apply(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    countdown = it.toInt()
                }
    }

    /**
     * This must stay below the countdownDisposable declaration. Property initializers and init
     * blocks run in source order, so an earlier init would have its disposable overwritten by
     * null.
     */
    init {
        startCountdown()
    }

    override fun reset() {
        super.reset()
        countdownDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    fun isEmailIdentity(): Boolean {
        // Any identity that contains an '@' counts as an email address.
        return identity.contains("@")
    }

}
