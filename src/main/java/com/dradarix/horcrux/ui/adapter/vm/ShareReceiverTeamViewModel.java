/*
 * Gives data binding one team's name, its account's name and a sized avatar URI. The team must be
 * set first, and the avatar and user-name getters also need the team's session and account.
 */
package com.dradarix.horcrux.ui.adapter.vm;

import android.databinding.BaseObservable;
import android.net.Uri;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.global.model.Team;
import com.dradarix.horcrux.utility.Config;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.nagini.utils.FrescoUtils;

public class ShareReceiverTeamViewModel extends BaseObservable {
    private Team team;

    public void setTeam(Team team) {
        this.team = team;
    }

    /**
     * The avatar_diameter dimension, truncated to int, sets both thumbnail sides. The resulting
     * parameters are appended to the account's avatar URL.
     */
    public Uri getAvatarUri() {
        String avatarUrl = team.getSession().getAccount().getAvatarUrl();

        int avatarDiameter = (int) Config.getApplicationContext().getResources().getDimension(R.dimen.avatar_diameter);

        String imageDisplayParameters = AppUtils.buildThumbnailUrl(avatarDiameter, avatarDiameter);

        return FrescoUtils.getWebUri(avatarUrl + imageDisplayParameters);
    }

    public String getTeamNameText() {
        return team.getName();
    }

    public String getUserNameText() {
        return team.getSession().getAccount().getName();
    }
}
