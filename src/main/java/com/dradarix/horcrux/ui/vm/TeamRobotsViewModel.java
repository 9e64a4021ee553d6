package com.dradarix.horcrux.ui.vm;

import com.dradarix.horcrux.BR;
import android.app.Activity;
import android.databinding.Bindable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.utility.RobotHelper;
import com.dradarix.horcrux.databinding.ActivityTeamRobotsBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.ui.adapter.RobotAdapter;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

/**
 * Lists team robots from Realm and refreshes them from the server on swipe.
 */
public class TeamRobotsViewModel extends BearyViewModel<ActivityTeamRobotsBinding> {
    private RobotAdapter robotAdapter;
    private Realm realm;

    private boolean refreshing;

    public TeamRobotsViewModel(Activity activity, ActivityTeamRobotsBinding binding) {
        super(activity, binding);
    }

    @Override
    public void close() {
        // The adapter closes the realm getRobotAdapter handed it (closing it here too closed the
        // thread's shared instance); it is set only by getRobotAdapter, so it may still be null.
        if (robotAdapter != null) {
            robotAdapter.close();
        }
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return view -> activity.onBackPressed();
    }

    /**
     * Refresh stops the spinner on success and failure alike, so the indicator never stays stuck.
     */
    public SwipeRefreshLayout.OnRefreshListener getSwipeRefreshListener() {
        return () -> {
            SnitchClient.current().fetchRobots()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                // Writes through the Realm opened in getRobotAdapter; a refresh
                                // before the adapter exists would pass null.
                                RobotHelper.INSTANCE.setRobots(realm, response.result);
                                setRefreshing(false);
                            },
                            throwable -> {
                                SimpleRetrofitErrorHandler.simpleHandler(throwable);
                                setRefreshing(false);
                            }
                    );
        };
    }

    public RobotAdapter getRobotAdapter() {
        // Each call opens a new Realm and replaces the previous one without closing it.
        realm = TeamContext.current().realmInstance();
        robotAdapter = new RobotAdapter(realm, activity, RobotHelper.INSTANCE.getRobots(realm));
        return robotAdapter;
    }

    private void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // generated binding id of the "refreshing" property
        this.notifyPropertyChanged(BR.refreshing);
    }

    @Bindable
    public boolean isRefreshing() {
        return refreshing;
    }
}
