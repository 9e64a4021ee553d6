/*
 * Shows a list of retrieved teams. start packs the teams and an identity string into the launching
 * intent under the TEAMS and IDENTITY keys. onCreate inflates the data-bound layout and hands the
 * binding to a RetrievedTeamsViewModel, and onDestroy closes that view model.
 */
package com.dradarix.horcrux.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.RetrievedTeam;
import com.dradarix.horcrux.databinding.ActivityRetrievedTeamsBinding;
import com.dradarix.horcrux.ui.vm.RetrievedTeamsViewModel;

import java.io.Serializable;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class RetrievedTeamsActivity extends SwipeBackActivity {
    /**
     * Extra keys that start writes; anything reading these extras back must use the same names.
     */
    public static final String TEAMS = "teams";
    public static final String IDENTITY = "identity";

    private RetrievedTeamsViewModel                vm;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityRetrievedTeamsBinding binding = DataBindingUtil.setContentView(this, R.layout
                .activity_retrieved_teams);
        vm = new RetrievedTeamsViewModel(this, binding);
        binding.setVm(vm);
    }

    public static void start(Context context, List<RetrievedTeam> teams, String identity) {
        Intent intent = new Intent(context, RetrievedTeamsActivity.class);
        // The cast throws ClassCastException unless the given list's implementation is
        // Serializable.
        intent.putExtra(TEAMS, (Serializable) teams);
        intent.putExtra(IDENTITY, identity);

        context.startActivity(intent);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (vm != null) {
            vm.close();
        }
    }
}
