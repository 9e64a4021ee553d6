/*
 * Chooses the prior name setting for the current team. A value saved locally under the team id
 * wins, then the team's "prior_name" preference, and "username" is used when there is no team or
 * neither value is set.
 */
package com.dradarix.horcrux.utility;

import android.text.TextUtils;

import com.dradarix.horcrux.data.TeamManager;
import com.dradarix.horcrux.data.model.Team;

import java.util.Map;

public class PriorHelper {

    public static String getPrior() {
        Team team = TeamManager.getInstance().getTeam();

        String prior = "username";

        if (team != null) {
            String tmp = PreferenceStorage.getInstance().getPrior(team.getId());
            if (!TextUtils.isEmpty(tmp)) {
                prior = tmp;
            } else {
                Map<String, Object> preference = team.getPreference();
                if (preference != null) {
                    Object value = preference.get("prior_name");
                    if (value != null) {
                        // A value here that is not a String throws ClassCastException.
                        prior = (String) value;
                    }
                }
            }
        }
        return prior;
    }
}
