/*
 * Member picker for inviting more people into an existing channel. The channel id and the ids
 * already in that channel come from the launching intent, and the list shows invitable members
 * except those ids. Each item tap re-checks the chosen ids and enables the bottom bar only when at
 * least one is chosen. Submitting sends the invitation, shows a success or failure toast on the
 * main thread, and closes the screen.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.MemberManager;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.databinding.ActivityChooseChannelMembersBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.net.snitch.SnitchResponseModel;
import com.dradarix.horcrux.utility.Config;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;

import io.realm.RealmResults;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChooseInvitedMembersViewModel extends ChooseMemberBaseViewModel {

    private String vchannelId;

    public ChooseInvitedMembersViewModel(Activity activity,
                                         ActivityChooseChannelMembersBinding binding) {
        super(activity, binding);
        // Read here because onNext passes it straight into the invite request.
        vchannelId = activity.getIntent().getStringExtra("vchannelId");
        // Enabled only if the base class already reports chosen ids, otherwise the bar starts
        // disabled.
        setBottomBarEnabled(getChosenIds().length > 0);
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.choose_invited_members);
    }

    @Override
    public String getSubmitText() {
        return activity.getString(R.string.done);
    }

    @Override
    public int getSubmitIconId() {
        return R.drawable.btn_done_drawable;
    }

    @Override
    protected void onNext() {
        String[] memberIds = getChosenIds();
        SnitchClient.current()
                .inviteChannelMember(vchannelId, memberIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((SnitchResponseModel.InvitedMembersResponse response) -> {
                    // A response flagged as an error still closes the activity, after the failure
                    // toast.
                    if (response.result.getError()) {
                        Toast.makeText(Config.getApplicationContext(),
                                R.string.invited_failed, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Config.getApplicationContext(),
                                R.string.invited_successfully, Toast.LENGTH_SHORT).show();
                    }
                    activity.finish();
                }, throwable -> SimpleRetrofitErrorHandler.simpleHandler(throwable));
    }

    @Override
    protected RealmResults<Member> getMemberList() {
        // Ids already in the channel arrive as the "memberIdList" extra and are excluded from the
        // invitable set.
        ArrayList<String> idList = activity.
                getIntent().getStringArrayListExtra("memberIdList");
        return MemberManager.getInstance().getInvitableMembersExcept(realm, idList);
    }

    @Override
    protected View.OnClickListener getOnItemClickListener() {
        // Runs after each item click so the bar tracks the current selection, e.g. disabled again
        // when the last chosen member is unticked.
        return v -> setBottomBarEnabled(getChosenIds().length > 0);

    }
}
