/*
 * Sets up the team members screen through data binding, with a view model that onDestroy closes.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityMembersBinding;
import com.dradarix.horcrux.ui.vm.MembersViewModel;

/**
 * Team members screen.
 */
public class MembersActivity extends BearySwipeBackActivity {
    private MembersViewModel vm;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityMembersBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_members);
        vm = new MembersViewModel(this, binding);
        binding.setVm(vm);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Skips closing when destroy comes before onCreate assigned the view model.
        if (vm != null) {
            vm.close();
        }
    }
}
