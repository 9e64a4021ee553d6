/*
 * Hosts the channel notification screen by inflating its data-bound layout and attaching a new
 * SessionChannelNotificationViewModel to the binding.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityChannelNotificationBinding;
import com.dradarix.horcrux.ui.vm.SessionChannelNotificationViewModel;

public class SessionChannelNotificationActivity extends BearySwipeBackActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityChannelNotificationBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_channel_notification);
        // Only the binding holds this view model, not a field, so this activity does no onDestroy
        // cleanup for it.
        SessionChannelNotificationViewModel vm = new SessionChannelNotificationViewModel(this,
                binding);
        binding.setVm(vm);
    }
}
