/*
 * Sets up the invite screen through data binding. The view model is constructed and then created,
 * and only after that is it set on the layout; onDestroy closes it.
 */
package com.dradarix.horcrux.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityInviteBinding;
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import com.dradarix.horcrux.ui.vm.InviteViewModel;

/**
 * Invites people to the team, as members or as visitors (one tab each).
 */
public class InviteActivity extends BearySwipeBackActivity {
    private InviteViewModel vm;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityInviteBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_invite);
        vm = new InviteViewModel(this, binding);
        // Runs before setVm, so whatever create sets up is in place when the layout first reads
        // the view model.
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
