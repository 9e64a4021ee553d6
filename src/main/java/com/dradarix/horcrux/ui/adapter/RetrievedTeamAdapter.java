/*
 * Lists retrieved teams, with each row showing the team's name, domain and avatar, and opens
 * sign-in for a team when its row is tapped. Rows are filled through a data binding on every bind.
 * The list passed in is held directly, not copied.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.RetrievedTeam;
import com.dradarix.horcrux.databinding.ViewRetrievedTeamItemBinding;
import com.dradarix.horcrux.ui.SigninActivity;
import com.dradarix.horcrux.utility.TeamLogoUtil;
import com.dradarix.nagini.views.AvatarView;

import java.util.List;

public class RetrievedTeamAdapter extends RecyclerView.Adapter<RetrievedTeamAdapter.ViewHolder> {
    private List<RetrievedTeam> teams;
    private Context context;

    public RetrievedTeamAdapter(@NonNull Context context,
                                @NonNull List<RetrievedTeam> teams) {
        this.teams = teams;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_retrieved_team_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setTeam(teams.get(position));
        // The team is looked up again at click time, using the position captured when the row was
        // bound.
        holder.itemView.setOnClickListener(v -> {
            RetrievedTeam team = teams.get(position);
            if (team != null) {
                // Only the domain's first label goes to sign-in, so team.example.org becomes team.
                // A domain without a dot is passed whole.
                SigninActivity.start(context, team.getDomain().split("\\.")[0],
                        team.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return teams != null ? teams.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ViewRetrievedTeamItemBinding binding;

        public ViewHolder(ViewRetrievedTeamItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setTeam(RetrievedTeam team) {
            if (team != null) {
                // Zero means no background color, and it stays zero when the team has an avatar
                // URL.
                int color = 0;
                binding.setTeamName(team.getName());
                binding.setTeamUrl(team.getDomain());
                Uri avatarUri = TextUtils.isEmpty(team.getAvatar()) ? null : Uri.parse(team.getAvatar());
                binding.setAvatar(
                        new AvatarView.AvatarInfo(avatarUri, team.getName().substring(0, 1).toUpperCase()));
                if (TextUtils.isEmpty(team.getAvatar())) {
                    // Teams without an avatar get a color that TeamLogoUtil picks from their id,
                    // shown behind the initial.
                    color = TeamLogoUtil.getTeamColor(team.getId());
                }
                binding.setBgColor(color);
            }
        }
    }
}
