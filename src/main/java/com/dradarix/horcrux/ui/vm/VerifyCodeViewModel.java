/*
 * Base for verification-code screens: it reads the identity and verify type from the launching
 * intent and starts a one-second timer that refreshes the bound countDown while a resend wait is
 * running. Subclasses supply the resend and submit listeners, and close cancels the timer.
 */
package com.dradarix.horcrux.ui.vm;

import com.dradarix.horcrux.BR;
import android.app.Activity;
import android.databinding.Bindable;
import android.view.View;

import com.dradarix.horcrux.databinding.ActivityVerifyCodeBinding;
import com.dradarix.horcrux.net.snitch.VerifyCodeUtil;
import com.dradarix.nagini.views.BottomBar;

import java.util.Timer;
import java.util.TimerTask;

public abstract class VerifyCodeViewModel extends BearyViewModel<ActivityVerifyCodeBinding> {
    String verifyType;

    protected String identity;
    protected String code;

    private Timer timer = new Timer();

    VerifyCodeViewModel(Activity activity, ActivityVerifyCodeBinding binding) {
        super(activity, binding);
        identity = activity.getIntent().getStringExtra("verify_identity");
        verifyType = activity.getIntent().getStringExtra("verify_type");

        runTimeCount();
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return view -> activity.onBackPressed();
    }

    public String getIdentity() {
        return identity;
    }

    public boolean isEmail() {
        // A null identity is not an email; any identity containing "@" is.
        return identity != null && identity.contains("@");
    }

    @Bindable
    public int getCountDown() {
        // Whole seconds since the last request of this verify type, truncated: 42.7 seconds gives
        // 42, so the countdown shows 18; from 60 seconds on it shows 0, never a negative number.
        int gap = (int) ((System.currentTimeMillis() - VerifyCodeUtil.lastRequestTime(verifyType)) / 1000);
        return 60 - gap <= 0 ? 0 : 60 - gap;
    }

    @Bindable
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public abstract View.OnClickListener getResendOnClickListener();

    public abstract BottomBar.OnSubmitListener getOnSubmitListener();

    protected void runTimeCount() {
        // The timer starts only when a countdown remains; it then ticks every second until close.
        if (getCountDown() > 0) {
            // Timer runs the task on its own background thread; the tick only signals a change,
            // and getCountDown recomputes the value each time.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // generated binding id of the "countDown" property
                    notifyPropertyChanged(BR.countDown);
                }
            }, 0, 1000);
        }
    }

    @Override
    public void close() {
        // A cancelled Timer cannot schedule again, so runTimeCount must not be called after close.
        timer.cancel();
    }
}
