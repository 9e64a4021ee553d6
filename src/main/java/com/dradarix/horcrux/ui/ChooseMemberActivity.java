/*
 * Sets up the member chooser through data binding. onCreate picks the target id from the intent
 * and builds the view model with it and the entrance type, then sets it on the layout; onDestroy
 * closes it.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityChooseChannelMembersBinding;
import com.dradarix.horcrux.ui.vm.ChooseMemberViewModel;

/**
 * Member chooser; "Entrance_type" says what the choice is for, and the target id comes under
 * "vchannelId" for channels or "sessionChannelId" for sessions.
 */
public class ChooseMemberActivity extends BearySwipeBackActivity {
    private ChooseMemberViewModel vm;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityChooseChannelMembersBinding binding = DataBindingUtil.setContentView(this, R.layout
                .activity_choose_channel_members);
        // When both extras are present the channel id wins; with neither, the view model gets a
        // null id.
        String id = getIntent().getStringExtra("vchannelId");
        if (id == null) {
            id = getIntent().getStringExtra("sessionChannelId");
        }
        // A missing entrance type reads as 0.
        vm = new ChooseMemberViewModel(this, binding, id, getIntent().getIntExtra("Entrance_type", 0));
        binding.setVm(vm);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (vm != null) {
            vm.close();
        }
    }
}
