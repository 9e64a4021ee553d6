/*
 * Base for a member-picking screen. It opens a team Realm, asks the subclass for the member query,
 * and wraps the results in a ChooseMemberAdapter. The bottom-bar submit goes to the subclass's
 * onNext, which can read the chosen ids from the adapter. close releases the Realm.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.databinding.Bindable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dradarix.horcrux.BR;
import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.databinding.ActivityChooseChannelMembersBinding;
import com.dradarix.horcrux.ui.adapter.ChooseMemberAdapter;
import com.dradarix.nagini.views.BottomBar;

import io.realm.Realm;
import io.realm.RealmResults;

public abstract class ChooseMemberBaseViewModel extends BearyViewModel<ActivityChooseChannelMembersBinding> {

    private boolean bottomBarEnabled = true;

    /**
     * Declared before memberList so that the realm exists when getMemberList runs; both run before
     * any subclass field initializers.
     */
    protected Realm realm = TeamContext.current().realmInstance();
    protected RealmResults<Member> memberList = getMemberList();

    protected ChooseMemberAdapter adapter;

    ChooseMemberBaseViewModel(Activity activity, ActivityChooseChannelMembersBinding binding) {
        super(activity, binding);
        adapter = new ChooseMemberAdapter(activity, memberList, getOnItemClickListener());
    }

    public ChooseMemberAdapter getAdapter() {
        return adapter;
    }

    @Bindable
    public boolean isBottomBarEnabled() {
        return bottomBarEnabled;
    }

    public void setBottomBarEnabled(boolean enabled) {
        bottomBarEnabled = enabled;
        notifyPropertyChanged(BR.bottomBarEnabled);
    }

    public int getEmptyHintVisibility() {
        // Runs getMemberList again instead of reading memberList.
        return getMemberList().isEmpty() ? View.VISIBLE : View.GONE;
    }

    String[] getChosenIds() {
        return adapter.getChosenIds();
    }


    protected abstract RealmResults<Member> getMemberList();

    public abstract String getTitle();

    public abstract String getSubmitText();

    public abstract int getSubmitIconId();


    public View.OnClickListener getNavigationOnClickListener() {
        return v -> activity.onBackPressed();
    }

    public BottomBar.OnSubmitListener getOnSubmitListener() {
        return bar -> onNext();
    }

    protected abstract void onNext();

    /**
     * Returns null by default; subclasses override it to react to item clicks, and the result is
     * passed to the adapter during construction.
     */
    protected View.OnClickListener getOnItemClickListener() {
        return null;
    }

    public int getBottomBarTextColor() {
        return ContextCompat.getColor(activity, R.color.black);
    }

    @Override
    public void close() {
        super.close();
        // Setting the field to null makes a second close do nothing.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
}
