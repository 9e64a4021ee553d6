package com.dradarix.horcrux.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.databinding.ActivityShareReceiverBinding;
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import com.dradarix.horcrux.ui.vm.ShareReceiverViewModel;

/**
 * Receives text and files shared from other apps (SEND / SEND_MULTIPLE) and sends them into a
 * chosen channel of a chosen team. The view model sends a signed-out user to sign-in and closes
 * the screen when the intent holds nothing it can share.
 */
public class ShareReceiverActivity extends BearySwipeBackActivity {
    private ShareReceiverViewModel vm;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityShareReceiverBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_share_receiver);
        vm = ShareReceiverViewModel.Companion.newInstance(this, TeamContext.Companion.current(), binding);
        if (vm == null) {
            finish();
            return;
        }
        vm.create();
        binding.setVm(vm);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (vm != null) {
            vm.close();
        }
    }
}
