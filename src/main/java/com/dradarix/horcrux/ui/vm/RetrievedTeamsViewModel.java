/*
 * Shows the teams found during team recovery. The constructor takes the team list and the identity
 * from the launching intent and hands the list to a RetrievedTeamAdapter for the layout to bind.
 * No network or Realm work happens here.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradarix.horcrux.data.personal.model.RetrievedTeam;
import com.dradarix.horcrux.databinding.ActivityRetrievedTeamsBinding;
import com.dradarix.horcrux.ui.adapter.RetrievedTeamAdapter;

import java.util.List;

public class RetrievedTeamsViewModel extends BearyViewModel<ActivityRetrievedTeamsBinding> {

    private RetrievedTeamAdapter adapter;
    private String identity;

    public RetrievedTeamsViewModel(Activity activity, ActivityRetrievedTeamsBinding binding) {
        super(activity, binding);

        // An unchecked cast, so the "teams" extra has to be a serialized List of RetrievedTeam.
        List<RetrievedTeam> teams = (List<RetrievedTeam>) activity.getIntent().getSerializableExtra("teams");
        identity = activity.getIntent().getStringExtra("identity");
        adapter = new RetrievedTeamAdapter(activity, teams);
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return v -> activity.onBackPressed();
    }

    public String getIdentity() {
        return identity;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }
}
