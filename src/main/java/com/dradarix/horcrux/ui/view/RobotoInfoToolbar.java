/*
 * Toolbar that adds the robot-info menu only when the current team context may manage the given
 * robot, and lets callers retitle that menu's switch item afterwards.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;

public class RobotoInfoToolbar extends Toolbar {

    public RobotoInfoToolbar(Context context) {
        super(context);
    }

    public RobotoInfoToolbar(Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoInfoToolbar(Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreateRobotInfoToolbar(String robotUid) {
        TeamContext me = TeamContext.current();

        // With no current team context no menu is inflated, so a later findItem lookup for the
        // switch item finds nothing.
        if (me == null) {
            return;
        }

        // The menu appears when the context uid equals the robot uid or the member is an admin or
        // owner; TextUtils.equals also counts two nulls as equal.
        if (TextUtils.equals(me.getUid(), robotUid) || me.getSelf().isAdminOrOwner()) {
            inflateMenu(R.menu.menu_robot_info);
        }
    }

    public void setSwitchItemTitle(String itemTitle) {
        MenuItem item = getMenu().findItem(R.id.action_switch);
        // The item exists only if onCreateRobotInfoToolbar inflated the menu; otherwise the title
        // change is skipped.
        if(item != null){
            item.setTitle(itemTitle);
        }
    }
}
