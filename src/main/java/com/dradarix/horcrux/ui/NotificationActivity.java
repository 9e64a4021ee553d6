/*
 * Shows the notification screen by building a NotificationViewModel from the activity and its
 * data-bound layout. Nothing is held or cleaned up on destroy.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityNotificationBinding;
import com.dradarix.horcrux.ui.vm.NotificationViewModel;

public class NotificationActivity extends BearySwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityNotificationBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_notification);

        NotificationViewModel viewModel = new NotificationViewModel(this, binding);
        binding.setVm(viewModel);
    }
}
