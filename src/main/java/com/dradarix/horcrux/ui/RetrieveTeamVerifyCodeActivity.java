/*
 * Hosts the verification-code screen, binding the shared verify-code layout to a
 * RetrieveTeamVerifyCodeViewModel, held as a VerifyCodeViewModel and closed on destroy.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityVerifyCodeBinding;
import com.dradarix.horcrux.ui.vm.RetrieveTeamVerifyCodeViewModel;
import com.dradarix.horcrux.ui.vm.VerifyCodeViewModel;

public class RetrieveTeamVerifyCodeActivity extends BearySwipeBackActivity {
    /**
     * Public extra keys shared by start() and whatever reads the launch intent.
     */
    public static final String VERIFY_IDENTITY = "verify_identity";
    public static final String VERIFY_TYPE = "verify_type";

    private VerifyCodeViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityVerifyCodeBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_verify_code);

        viewModel = new RetrieveTeamVerifyCodeViewModel(this, binding);
        binding.setVm(viewModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so a destroy without a view model does not throw.
        if (viewModel != null) {
            viewModel.close();
        }
    }

    public static void start(
            Activity activity,
            String phoneOrEmail,
            String verifyType,
            int requestCode) {

        // The screen is launched for a result, so the caller receives it in onActivityResult under
        // the given requestCode, with the identity and type under the keys above.
        Intent intent = new Intent(activity, RetrieveTeamVerifyCodeActivity.class);
        intent.putExtra(VERIFY_IDENTITY, phoneOrEmail);
        intent.putExtra(VERIFY_TYPE, verifyType);
        activity.startActivityForResult(intent, requestCode);
    }
}
