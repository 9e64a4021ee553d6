/*
 * Hosts the password reset screen, binding its layout to a ResetPasswordViewModel. start()
 * launches it with the team name, subdomain, code and identity as string extras.
 */
package com.dradarix.horcrux.ui;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityResetPasswordBinding;
import com.dradarix.horcrux.ui.vm.ResetPasswordViewModel;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ResetPasswordActivity extends SwipeBackActivity  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityResetPasswordBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_reset_password);

        ResetPasswordViewModel viewModel = new ResetPasswordViewModel(this, binding);
        binding.setVm(viewModel);
    }

    /**
     * The extras go under the literal keys "teamName", "subdomain", "code" and "identity", which
     * anything reading them must match. It is a plain start, so no result is returned.
     */
    public static void start(
            Activity activity,
            String teamName,
            String subdomain,
            String code,
            String identity) {
        Intent intent = new Intent();
        intent.setClass(activity, ResetPasswordActivity.class);
        intent.putExtra("teamName", teamName);
        intent.putExtra("subdomain", subdomain);
        intent.putExtra("code", code);
        intent.putExtra("identity", identity);
        activity.startActivity(intent);
    }
}
