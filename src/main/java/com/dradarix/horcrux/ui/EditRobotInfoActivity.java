/*
 * Sets up the robot editing screen through data binding, passes every activity result to the view
 * model as its intent and request code, and closes the view model in onDestroy.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityEditRobotInfoBinding;
import com.dradarix.horcrux.ui.vm.EditRobotInfoViewModel;

/**
 * Robot editing screen for the robot under "robot_id"; picked and cropped avatars come back
 * through onActivityResult.
 */
public class EditRobotInfoActivity extends BearySwipeBackActivity {
    private EditRobotInfoViewModel vm;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityEditRobotInfoBinding binding = DataBindingUtil.setContentView(this, R.layout
                .activity_edit_robot_info);
        vm = new EditRobotInfoViewModel(this, binding);
        binding.setVm(vm);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view model gets the intent and the request code but not the result code.
        vm.onActivityResult(data, requestCode);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Covers a destroy that comes before onCreate assigned the view model.
        if (vm != null) {
            vm.close();
        }
    }
}
