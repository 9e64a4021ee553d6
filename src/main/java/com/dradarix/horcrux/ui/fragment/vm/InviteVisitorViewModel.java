/*
 * Backs the invite-visitor screen. It lists the channels the user has joined in a spinner, tracks
 * the chosen one, and on send invites the tagged emails or phone numbers as visitors to that
 * single channel. Successful invitations are written to the team Realm as visitor records, and the
 * invitation list is drawn from the visitor invitations in the same Realm. The Realm opened in the
 * constructor stays open until close, which the fragment calls in onDestroyView.
 */
package com.dradarix.horcrux.ui.fragment.vm;

import android.content.Context;
import android.databinding.BaseObservable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.BearyString;
import com.dradarix.horcrux.data.personal.model.Channel;
import com.dradarix.horcrux.data.personal.model.Invitation;
import com.dradarix.horcrux.data.utility.ChannelHelper;
import com.dradarix.horcrux.data.utility.InvitationHelper;
import com.dradarix.horcrux.databinding.FragmentInviteVisitorBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.net.snitch.SnitchRequest;
import com.dradarix.horcrux.ui.adapter.InvitationAdapter;
import com.dradarix.horcrux.ui.adapter.VChannelAvatarSpinnerAdapter;
import com.dradarix.horcrux.ui.view.TagEditText;
import com.dradarix.horcrux.utility.HelperKt;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class InviteVisitorViewModel extends BaseObservable {

    private Context context;

    private FragmentInviteVisitorBinding binding;

    private Realm realm;

    /**
     * Null until the spinner reports a selection, and send does nothing while it is null.
     */
    private Channel selectedChannel;

    /**
     * Set by getSpinnerAdapter. The selection listener indexes it by spinner position, which lines
     * up because the adapter gets a copy of these same results in the same order.
     */
    private RealmResults<Channel> joinedChannel;

    public InviteVisitorViewModel(Fragment fragment, FragmentInviteVisitorBinding binding) {
        super();

        context = fragment.getActivity();

        this.binding = binding;

        realm = TeamContext.current().realmInstance();
    }

    public SpinnerAdapter getSpinnerAdapter() {
        joinedChannel = ChannelHelper.INSTANCE.getJoinedChannels(realm);
        // Copies the Realm results into an ArrayList for the adapter, while joinedChannel keeps
        // the results for lookup by position.
        return new VChannelAvatarSpinnerAdapter(context, new ArrayList<>(joinedChannel));
    }

    public RecyclerView.Adapter getInvitationAdapter() {
        return new InvitationAdapter(
                context,
                InvitationHelper.getVisitorInvitation(realm),
                true
        );
    }

    public View.OnClickListener getSendOnClickListener() {
        return v -> {

            // Turns any text still being typed into a tag before the tags are read, so that text
            // is included in this send.
            binding.accountInput.commitToken();
            List<String> accountList = binding.accountInput.getTags();

            // Needs at least one tag and a chosen channel; otherwise the click is ignored without
            // a message.
            if (accountList != null && accountList.size() >= 1 && selectedChannel != null) {
                String accounts = TextUtils.join(",", accountList);
                // Only one channel id is sent, the selected one.
                String channels = selectedChannel.getId();
                SnitchClient.current()
                        .invite(SnitchRequest.Invite.Companion.visitor(accounts, channels))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                resp -> {
                                    // On code 0 the input is cleared and one visitor invitation is
                                    // stored per account, each with a one-element channel list
                                    // holding the selected id. Any other code shows nothing and
                                    // stores nothing.
                                    if (resp.code == 0) {
                                        Toast.makeText(
                                                context,
                                                R.string.invited_successfully,
                                                Toast.LENGTH_SHORT
                                        ).show();

                                        binding.accountInput.setText("");

                                        for (String emailOrPhone : accountList) {
                                            Invitation invitation = new Invitation();
                                            invitation.setAccount(emailOrPhone);
                                            invitation.setRole("visitor");
                                            BearyString channel = new BearyString(channels);
                                            RealmList<BearyString> cs = new RealmList<>(channel);
                                            invitation.setChannels(cs);
                                            InvitationHelper.addInvitation(realm, invitation);
                                        }
                                    }
                                },
                                SimpleRetrofitErrorHandler::simpleHandler
                        );
            }
        };
    }

    public TagEditText.TagValidator getEmailOrPhoneValidator() {
        return token -> HelperKt.isValidEmail(token) ||
                HelperKt.isValidPhoneNumber(token);
    }

    public AdapterView.OnItemSelectedListener getSpinnerOnItemSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ignored if getSpinnerAdapter has not run yet, because joinedChannel is then
                // null.
                if (joinedChannel != null) {
                    selectedChannel = joinedChannel.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        };
    }

    /**
     * Releases the Realm opened in the constructor, which supplies the query results behind the
     * spinner and the invitation adapters.
     */
    public void close() {
        if (realm != null) realm.close();
    }
}
