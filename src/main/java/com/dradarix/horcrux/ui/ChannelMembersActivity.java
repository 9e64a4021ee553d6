/*
 * Sets up the channel members screen through data binding. onCreate builds the view model from the
 * activity and binding and sets it on the layout, and onDestroy closes it.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityChannelMembersBinding;
import com.dradarix.horcrux.ui.vm.ChannelMembersViewModel;

/**
 * Members of one channel or session; the view model reads "vchannelId" and "isChannel" from the
 * launching intent.
 */
public class ChannelMembersActivity extends BearySwipeBackActivity {
    private ChannelMembersViewModel vm;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityChannelMembersBinding binding = DataBindingUtil.setContentView(this, R.layout
                .activity_channel_members);
        vm = new ChannelMembersViewModel(this, binding);
        binding.setVm(vm);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Covers a destroy that comes before onCreate assigned the view model.
        if (vm != null) {
            vm.close();
        }
    }
}
