/*
 * Backs the member list. The constructor opens a team Realm and looks up the signed-in member. If
 * that lookup fails, it finishes the screen; otherwise it fills a MemberAdapter with active
 * members, and clicking a member opens their detail screen. The self member also decides whether
 * the add-member action is shown, and clicking that action opens the invite screen. The Realm
 * stays open for the adapter and is released in close.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import dradarix.com.korealm_lib.KorealmUtilKt;

import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.data.utility.MemberHelper;
import com.dradarix.horcrux.databinding.ActivityMembersBinding;
import com.dradarix.horcrux.ui.adapter.MemberAdapter;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.ui.util.TextWatcherHelper;

import io.realm.Realm;
import io.realm.RealmResults;

public class MembersViewModel extends BearyViewModel<ActivityMembersBinding> {

    private MemberAdapter memberAdapter;
    private Realm realm;
    /**
     * The signed-in member, read from this screen's Realm. It decides getAddMemberVisibility.
     */
    private Member selfMember;

    public MembersViewModel(Activity activity, ActivityMembersBinding binding) {
        super(activity, binding);

        TeamContext tc = TeamContext.current();
        realm = tc.realmInstance();
        selfMember = tc.getSelf(realm);

        // With no self member, the Realm is closed at once and the activity is finished, so
        // memberAdapter stays null.
        if (selfMember == null) {
            realm.close();
            activity.finish();
        } else {

            RealmResults<Member> members = MemberHelper.INSTANCE.getActiveMembers(realm);

            memberAdapter = new MemberAdapter(activity, members, (position, member) -> ActivityUtil.INSTANCE.startMemberInfoActivity(activity, member.getVchannelId()), null);
        }
    }

    public MemberAdapter getMemberAdapter() {
        return memberAdapter;
    }

    public TextWatcher getFilterTextChangedListener() {
        return new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                memberAdapter.getFilter().filter(s);
            }
        };
    }

    public int getAddMemberVisibility() {
        // VISIBLE only when the self member is still valid in Realm and is an admin or owner.
        // Otherwise GONE, which takes no layout space.
        return (KorealmUtilKt.checkValid(selfMember) && selfMember.isAdminOrOwner()) ? View.VISIBLE : View.GONE;
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return v -> activity.onBackPressed();
    }

    public View.OnClickListener getAddMemberOnClickListener() {
        return v -> ActivityUtil.INSTANCE.startInviteActivity(activity);
    }

    @Override
    public void close() {
        if (realm != null) {
            realm.close();
        }
    }
}
