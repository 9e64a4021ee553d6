/*
 * Hosts the team robots screen. onCreate builds a TeamRobotsViewModel on the data-bound layout,
 * calls its create step and then sets it on the binding; onDestroy closes it.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityTeamRobotsBinding;
import com.dradarix.horcrux.ui.vm.TeamRobotsViewModel;

public class TeamRobotsActivity extends BearySwipeBackActivity {
    private TeamRobotsViewModel vm;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityTeamRobotsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_team_robots);
        vm = new TeamRobotsViewModel(this, binding);
        // create runs before setVm, so whatever it prepares is already in place when the layout
        // binds to the view model.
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
