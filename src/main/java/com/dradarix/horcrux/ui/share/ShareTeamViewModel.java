/*
 * Exposes a team's name, its session account's name and a sized avatar URI for data binding.
 * setTeam must run before any getter, since each one reads the team field directly.
 */
package com.dradarix.horcrux.ui.share;

import android.databinding.BaseObservable;
import android.net.Uri;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.global.model.Team;
import com.dradarix.horcrux.utility.AppContextHolder;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.nagini.utils.UriUtils;

public class ShareTeamViewModel extends BaseObservable {

    private Team team;

    public void setTeam(Team team) {
        this.team = team;
    }

    public Uri getAvatarUri() {
        String avatarUrl = team.getSession().getAccount().getAvatarUrl();
        // The avatar_diameter dimension is truncated to whole pixels and used for both width and
        // height, so the requested thumbnail is square.
        int avatarSize = (int) AppContextHolder.INSTANCE.getApplicationContext().getResources().getDimension(R.dimen.avatar_diameter);

        // The thumbnail part is appended straight onto the account's avatar URL before parsing.
        return UriUtils.parseUri(avatarUrl+ AppUtils.buildThumbnailUrl(avatarSize, avatarSize));
    }

    public String getTeamName() {
        return team.getName();
    }

    public String getAccountName() {
        return team.getSession().getAccount().getName();
    }
}
