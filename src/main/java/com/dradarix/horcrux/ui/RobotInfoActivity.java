/*
 * Hosts the robot info screen. onCreate inflates the data-bound layout, builds a
 * RobotInfoViewModel from the activity and binding, and sets it as the layout's variable;
 * onDestroy closes that view model.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityRobotInfoBinding;
import com.dradarix.horcrux.ui.vm.RobotInfoViewModel;

public class RobotInfoActivity extends BearySwipeBackActivity {
    private RobotInfoViewModel vm;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityRobotInfoBinding binding = DataBindingUtil.setContentView(this, R.layout
                .activity_robot_info);
        vm = new RobotInfoViewModel(this, binding);
        binding.setVm(vm);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // vm stays null if onCreate never reached its assignment, so this check avoids a
        // NullPointerException.
        if (vm != null) {
            vm.close();
        }
    }
}
