/*
 * Backs the invitation screen: a two-tab pager for inviting members and visitors, plus a
 * background fetch of existing invitations into Realm. The constructor opens a Realm instance and
 * starts the fetch at once. `close` must be called to dispose that subscription and release the
 * Realm, which the fetch callback writes into.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.utility.InvitationHelper;
import com.dradarix.horcrux.databinding.ActivityInviteBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.ui.util.BearyActivity;
import com.dradarix.horcrux.ui.fragment.InviteMemberFragment;
import com.dradarix.horcrux.ui.fragment.InviteVisitorFragment;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;

public class InviteViewModel extends BearyViewModel<ActivityInviteBinding> {

    /**
     * Page indexes used by both `getItem` and `getPageTitle`; their order fixes the tab order.
     */
    private static final int MEMBER = 0;
    private static final int VISITOR = 1;
    private Realm realm;
    private Disposable historyDisposable;

    public InviteViewModel(Activity activity, ActivityInviteBinding binding) {
        super(activity, binding);
        realm = TeamContext.current().realmInstance();
        loadHistory();
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return (v) -> activity.onBackPressed();
    }

    public ViewPager getViewPager() {
        return binding.viewPager;
    }

    /**
     * Each call builds a new adapter on the activity's support fragment manager, which means the
     * activity must be a `BearyActivity`.
     */
    public FragmentPagerAdapter getAdapter() {
        return new FragmentPagerAdapter(((BearyActivity) activity).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case MEMBER:
                        return new InviteMemberFragment();
                    case VISITOR:
                        return new InviteVisitorFragment();
                }
                // Reached only for positions outside 0 and 1; `getCount` returns 2, so the pager
                // never asks for them.
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case MEMBER:
                        return activity.getResources().getString(R.string.member);
                    case VISITOR:
                        return activity.getResources().getString(R.string.visitor);
                }
                return super.getPageTitle(position);
            }
        };
    }

    private void loadHistory() {
        // The disposable is kept so that `close` can stop the callback from writing into a closed
        // Realm.
        historyDisposable = SnitchClient.current()
                .fetchInvitations()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        // Server invitations are written only on code 0; the subscription is
                        // disposed in close, so no response arrives after the realm is closed.
                        InvitationHelper.setInvitations(realm, response.result);
                    }
                }, SimpleRetrofitErrorHandler::simpleHandler);
    }

    @Override
    public void close() {
        super.close();
        // The subscription is disposed before the Realm is closed, so a late response can no
        // longer reach it; setting the field to null makes a second call skip the close.
        if (historyDisposable != null) {
            historyDisposable.dispose();
        }
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
}
