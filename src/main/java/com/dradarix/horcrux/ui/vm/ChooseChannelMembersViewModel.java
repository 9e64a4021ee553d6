/*
 * Member picker step for creating a channel: it supplies the title, a Next button with its icon,
 * and the team's invitable members, then on submit hands the chosen member ids to the channel
 * creation screen.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.content.Intent;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.MemberManager;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.databinding.ActivityChooseChannelMembersBinding;
import com.dradarix.horcrux.ui.chat.ichannel.CreateChannelActivity;

import io.realm.RealmResults;

public class ChooseChannelMembersViewModel extends ChooseMemberBaseViewModel {

    public ChooseChannelMembersViewModel(Activity activity,
                                         ActivityChooseChannelMembersBinding binding) {
        super(activity, binding);
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.choose_channel_members);
    }

    @Override
    public String getSubmitText() {
        return activity.getString(R.string.next);
    }

    @Override
    public int getSubmitIconId() {
        return R.drawable.btn_next_drawable;
    }

    @Override
    protected void onNext() {
        Intent intent = new Intent();
        intent.setClass(activity, CreateChannelActivity.class);
        // The chosen ids travel as the "members" string array extra.
        intent.putExtra("members", getChosenIds());
        // Started for a result with request code 5, so the reply comes back to this activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 5);
    }

    @Override
    protected RealmResults<Member> getMemberList() {
        // The query runs on the realm instance held by the base view model.
        return MemberManager.getInstance().getInvitableMembers(realm);
    }
}
