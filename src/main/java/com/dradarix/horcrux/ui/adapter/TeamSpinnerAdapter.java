/*
 * Fills spinner rows for a list of teams, each showing the account's avatar and name next to the
 * team name. The base class receives two layout ids, and render only fills a view that already
 * holds the account_avatar, team_name and user_name children.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.global.model.Team;
import com.dradarix.horcrux.utility.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TeamSpinnerAdapter extends SpinnerArrayAdapter<Team> {
    public TeamSpinnerAdapter(Context context, List<Team> objects) {
        super(context, R.layout.view_account_spinner_item, R.layout.view_account_item, objects);
    }

    @Override
    public View render(int position, View convertView) {
        SimpleDraweeView avatar = (SimpleDraweeView) convertView.findViewById(R.id.account_avatar);
        Team account = getItem(position);

        // The avatar and the user name both come from the team's session account, so each team
        // needs a session with an account.
        AppUtils.setAvatarByUrl(avatar, account.getSession().getAccount().getAvatarUrl());

        TextView team = (TextView) convertView.findViewById(R.id.team_name);
        team.setText(account.getName());

        TextView user = (TextView) convertView.findViewById(R.id.user_name);
        user.setText(account.getSession().getAccount().getName());

        return convertView;
    }
}
