/*
 * Backs the robot detail screen. The constructor finds the robot named by the "robot_id" extra in
 * the team's shared main Realm. It finishes the activity when there is no team context or no such
 * robot. Toolbar actions delete, edit, or start and pause the robot. A start or pause updates the
 * local Realm copy after the server answers, then notifies the bound status icon and menu title.
 * Two static binding adapters build the toolbar menu, only for the robot's own user or an admin or
 * owner, and set the switch item's title and icon.
 */
package com.dradarix.horcrux.ui.vm;

import com.dradarix.horcrux.BR;
import android.app.Activity;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.Robot;
import com.dradarix.horcrux.data.utility.RobotHelper;
import com.dradarix.horcrux.databinding.ActivityRobotInfoBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.ui.adapter.RobotInfoAdapter;
import com.dradarix.horcrux.ui.util.ActionHelper;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.utility.Config;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

public class RobotInfoViewModel extends BearyViewModel<ActivityRobotInfoBinding> {

    private Realm realm;
    private Robot robot;
    /**
     * Read once when the object is built. The constructor checks it for null before any Realm
     * access.
     */
    private TeamContext teamContext = TeamContext.current();

    public RobotInfoViewModel(Activity activity, ActivityRobotInfoBinding binding) {
        super(activity, binding);

        if (teamContext == null) {
            activity.finish();
            return;
        }
        // close is empty, so this class never closes this Realm.
        realm = teamContext.getSharedMainRealm();
        robot = RobotHelper.INSTANCE.getRobotById(realm, activity.getIntent().getStringExtra("robot_id"));
        if (robot == null) {
            activity.finish();
        }
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return view -> activity.onBackPressed();
    }

    public Toolbar.OnMenuItemClickListener getToolbarOnMenuItemClickListener() {
        // Item ids other than the three actions do nothing, but the click is still reported as
        // handled by returning true.
        return item -> {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    actionDelete();
                    break;
                case R.id.action_edit:
                    actionEdit();
                    break;
                case R.id.action_switch:
                    actionSwitch();
                    break;
            }
            return true;
        };
    }

    public RecyclerView.Adapter getRobotInfoAdapter() {
        // Builds a new adapter on every call, reading from the same Realm and robot.
        return new RobotInfoAdapter(activity, realm, robot);
    }

    private void actionSwitch() {
        // The branch follows the local inactive flag: an inactive robot gets a start request, and
        // an active one gets a stop request.
        if (robot.isInactive()) {
            SnitchClient.current().startRobot(robot.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // The local flag changes only after the server replies, inside a Realm
                        // transaction. The two notifies then recompute getRobotStatus and
                        // getSwitchItemTitle, so the icon and the menu text flip together. The
                        // response body is not checked.
                        realm.executeTransaction(realm -> robot.setInactive(false));
                        Toast.makeText(activity, activity.getString(R.string.robot_running), Toast.LENGTH_SHORT).show();
                        notifyPropertyChanged(BR.robotStatus);
                        notifyPropertyChanged(BR.switchItemTitle);
                    }, SimpleRetrofitErrorHandler::simpleHandler);
        } else {
            SnitchClient.current().stopRobot(robot.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        realm.executeTransaction(realm -> robot.setInactive(true));
                        Toast.makeText(activity, activity.getString(R.string.robot_paused), Toast.LENGTH_SHORT).show();
                        notifyPropertyChanged(BR.robotStatus);
                        notifyPropertyChanged(BR.switchItemTitle);
                    }, SimpleRetrofitErrorHandler::simpleHandler);
        }
    }

    private void actionDelete() {
        // The activity finishes when ActionHelper's delete callback fires.
        ActionHelper.INSTANCE.onActionDeleteRobot(activity, robot, realm, response -> activity.finish());
    }

    private void actionEdit() {
        ActivityUtil.INSTANCE.startEditRobotInfoActivity(activity, robot.getId());
    }

    @Bindable
    public Drawable getRobotStatus() {
        // The status drawable follows the local inactive flag, which actionSwitch updates before
        // notifying robotStatus.
        return robot.isInactive() ? ContextCompat.getDrawable(activity, R.drawable.stop_circle)
                : ContextCompat.getDrawable(activity, R.drawable.running_circle);
    }

    public Uri getRobotAvatarUri() {
        return Uri.parse(robot.getAvatarUrl());
    }

    @Bindable
    public String getSwitchItemTitle() {
        // Non-null only for the robot's own user or an admin or owner, the same test that
        // onCreateRobotInfoToolbar uses to show the menu. The title names the action to take next:
        // for example, an inactive robot shows robot_start.
        return (TextUtils.equals(teamContext.getUid(), robot.getUid())
                || teamContext.getSelf().isAdminOrOwner())
                ? robot.isInactive()
                ? activity.getString(R.string.robot_start)
                : activity.getString(R.string.robot_pause)
                : null;
    }

    public String getRobotName() {
        return robot.getName();
    }

    public String getRobotUid() {
        return robot.getUid();
    }

    @Override
    public void close() {
    }

    @BindingAdapter("robotUid")
    public static void onCreateRobotInfoToolbar(Toolbar toolbar, String robotUid) {
        TeamContext teamContext = TeamContext.current();
        // The menu is inflated only for the robot's own user or an admin or owner. For anyone else
        // the toolbar stays empty, and setSwitchItemTitle then finds no item.
        if (teamContext != null && (TextUtils.equals(teamContext.getUid(), robotUid)
                || teamContext.getSelf().isAdminOrOwner())) {
            toolbar.inflateMenu(R.menu.menu_robot_info);
        }
    }

    @BindingAdapter("switchItemTitle")
    public static void setSwitchItemTitle(Toolbar toolbar, String itemTitle) {
        // findItem returns null when the menu was not inflated, and then nothing is set.
        MenuItem switchItem = toolbar.getMenu().findItem(R.id.action_switch);
        if (switchItem != null) {
            switchItem.setTitle(itemTitle);
            // The icon is picked by comparing the title with the two strings getSwitchItemTitle
            // can return, read here from the application context. A null title or any other text
            // changes only the title and keeps the old icon.
            if (TextUtils.equals(itemTitle, Config.getApplicationContext().getString(R.string.robot_start))) {
                switchItem.setIcon(R.drawable.ic_robots_running_white);
            } else if (TextUtils.equals(itemTitle, Config.getApplicationContext().getString(R.string.robot_pause))) {
                switchItem.setIcon(R.drawable.ic_robots_pause_white);
            }
        }
    }
}
