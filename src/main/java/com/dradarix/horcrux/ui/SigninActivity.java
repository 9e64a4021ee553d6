/*
 * Opens the sign-in screen. start puts a subdomain and team name into the intent under SUBDOMAIN
 * and TEAM_NAME and launches it; onCreate inflates the data-bound layout and attaches a
 * SigninViewModel built from the activity and binding.
 */
package com.dradarix.horcrux.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivitySigninBinding;
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import com.dradarix.horcrux.ui.vm.SigninViewModel;

public class SigninActivity extends BearySwipeBackActivity {
    public static final String SUBDOMAIN = "subdomain";
    public static final String TEAM_NAME = "team_name";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySigninBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_signin);
        SigninViewModel vm = new SigninViewModel(this, binding);
        binding.setVm(vm);
    }

    /**
     * Either string may be null, and getStringExtra on the receiving side then returns null.
     */
    public static void start(Context context, String subdomain, String teamName) {
        Intent intent = new Intent(context, SigninActivity.class);
        intent.putExtra(SUBDOMAIN, subdomain);
        intent.putExtra(TEAM_NAME, teamName);
        context.startActivity(intent);
    }
}
