/*
 * Lists pending invitations by account and gives each row buttons to send the invitation again or
 * to revoke it. When tapped, both buttons look up the invitation at the row's current adapter
 * position and call SnitchClient. Results are handled on the main thread: a toast on success, and
 * errors go to SimpleRetrofitErrorHandler. Revoking also deletes the invitation from the team's
 * local Realm, but only after the server confirms it.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.Invitation;
import com.dradarix.horcrux.data.utility.InvitationHelper;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.net.snitch.SnitchRequest;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

public class InvitationAdapter extends RealmRecyclerViewAdapter<Invitation, InvitationAdapter.InvitationViewHolder> {

    private LayoutInflater inflater;

    public InvitationAdapter(Context context, OrderedRealmCollection<Invitation> data, boolean autoUpdate) {
        super(data, autoUpdate);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public InvitationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvitationViewHolder(inflater.inflate(R.layout.view_invitation, parent, false));
    }

    @Override
    public void onBindViewHolder(InvitationViewHolder holder, int position) {
        // Only the account is bound here; the buttons read everything else from the item at click
        // time.
        holder.emailView.setText(getItem(position).getAccount());
    }

    class InvitationViewHolder extends RecyclerView.ViewHolder {

        public TextView emailView;
        public ImageButton reinviteView;
        public ImageButton revokeView;

        public InvitationViewHolder(View itemView) {
            super(itemView);

            emailView = (TextView) itemView.findViewById(R.id.email_view);

            reinviteView = (ImageButton) itemView.findViewById(R.id.reinvite_view);
            reinviteView.setOnClickListener(v -> {

                // The adapter position at tap time, not the position at bind, selects the
                // invitation, so a row that has moved since binding still acts on its own item.
                final Invitation invitation = getItem(getAdapterPosition());

                // Role "normal" is invited again as a member by account. Any other role is invited
                // again as a visitor to the first of its channels, so such an invitation needs at
                // least one channel.
                if (TextUtils.equals(invitation.getRole(), "normal")) {
                    SnitchClient.current().invite(
                            SnitchRequest.Invite.Companion.member(invitation.getAccount()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {

                                // observeOn moves this success callback to the main thread, where
                                // a Toast has to be shown.
                                Toast.makeText(emailView.getContext(),
                                        R.string.invited_again,
                                        Toast.LENGTH_SHORT).show();

                            }, SimpleRetrofitErrorHandler::simpleHandler);
                } else {
                    SnitchRequest.Invite link =
                            SnitchRequest.Invite.Companion.visitor(
                                    invitation.getAccount(), invitation.getChannels().get(0).getString());

                    SnitchClient.current().invite(link)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {

                                Toast.makeText(emailView.getContext(),
                                        R.string.invited_again,
                                        Toast.LENGTH_SHORT).show();

                            }, SimpleRetrofitErrorHandler::simpleHandler);
                }
            });

            revokeView = (ImageButton) itemView.findViewById(R.id.revoke_view);
            revokeView.setOnClickListener(v -> {

                final Invitation invitation = getItem(getAdapterPosition());

                SnitchClient.current().deleteInvitation(invitation.getAccount())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {

                            Toast.makeText(emailView.getContext(),
                                    R.string.revoked,
                                    Toast.LENGTH_SHORT).show();

                            // A Realm is opened for the team just for this delete and closed right
                            // after it, so the local copy drops the invitation only once the
                            // server has removed it.
                            Realm realm = TeamContext.current().realmInstance();
                            InvitationHelper.deleteInvitation(realm, invitation.getAccount());
                            realm.close();

                        }, SimpleRetrofitErrorHandler::simpleHandler);
            });
        }
    }
}
