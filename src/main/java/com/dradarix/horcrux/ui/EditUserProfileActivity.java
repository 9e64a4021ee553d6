/*
 * Sets up profile editing through data binding and hands both activity results and the back key to
 * the view model. The layout reads the view model through setVm.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityEditUserProfileBinding;
import com.dradarix.horcrux.ui.vm.EditUserProfileViewModel;

/**
 * Edit own profile screen (name, full name, position, skype, avatar).
 */
public class EditUserProfileActivity extends BearySwipeBackActivity {
    private EditUserProfileViewModel vm;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityEditUserProfileBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_edit_user_profile);
        vm = new EditUserProfileViewModel(this, binding);
        binding.setVm(vm);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the robot editor, this screen also forwards the result code.
        vm.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onBackPressed() {
        // True means the view model handled back itself; only false lets the activity close as
        // usual.
        if (!vm.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
