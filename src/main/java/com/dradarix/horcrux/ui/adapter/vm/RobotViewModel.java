/*
 * Supplies one robot card's texts, icons, visibilities and click handlers to data binding, reading
 * from a shared Realm and the robot given to setRobot. The current user is looked up once at
 * construction. The delete, edit and switch controls show only when that user exists and either
 * created the robot or is an admin or owner. The switch handler calls the start or stop endpoint
 * and, on success, flips the robot's inactive flag inside a Realm transaction on the main thread.
 * The info text combines the creator's name and the channel name, both highlighted in black.
 */
package com.dradarix.horcrux.ui.adapter.vm;

import android.content.Context;
import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.data.personal.model.Robot;
import com.dradarix.horcrux.data.utility.MemberHelper;
import com.dradarix.horcrux.data.utility.VChannelHelper;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.ui.util.ActionHelper;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.dradarix.nagini.utils.FrescoUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

import org.jetbrains.annotations.Nullable;

public class RobotViewModel extends BaseObservable {
    private Robot robot;
    private Member user;
    private Context context;
    /**
     * Used both for lookups and for the write transaction, so it must be open on the thread where
     * those calls run.
     */
    private Realm realm;

    public RobotViewModel(Context context, Realm realm) {
        this.context = context;
        this.realm = realm;
        // Fetched once here; if it is null, every permission-based visibility below returns GONE.
        this.user = TeamContext.current().getSelf(realm);
    }

    public void setRobot(Robot robot) {
        this.robot = robot;
    }

    public View.OnClickListener getRobotCardOnClickListener() {
        return (v) -> {
            ActivityUtil.INSTANCE.startRobotInfoActivity(context, robot.getId());
        };
    }

    public String getRobotName() {
        return robot.getName();
    }

    public String getRobotStatus() {
        return robot.isInactive() ? context.getString(R.string.robot_pause) : context.getString(R.string.robot_running);
    }

    public Drawable getRobotStatusLeftDrawable() {
        Drawable drawable;
        if (robot.isInactive()) {
            drawable = ContextCompat.getDrawable(context, R.drawable.stop_circle);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.running_circle);
        }
        // A drawable has empty bounds until they are set; these make it draw at its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public SpannableString getRobotInfo() {
        // Falls back to "Unknown" when no member matches the robot's uid. The channel fetch is
        // skipped when the robot has no channel id.
        Member robotCreator = MemberHelper.INSTANCE.getMemberById(realm, robot.getUid());

        String creatorName = robotCreator == null ? "Unknown" : robotCreator.getName();
        String vchannelId = robot.getVchannelId();
        IVChannel vChannel = vchannelId != null ? VChannelHelper.INSTANCE.fetch(realm, vchannelId) : null;

        return parseRobotInfoSpannableString(creatorName, vChannel);
    }

    /**
     * Square thumbnail: the same dimension gives width and height, matching getRobotIcoWidth and
     * getRobotIcoHeight.
     */
    public Uri getRobotIcoUri() {
        int avatarDiameter = getRobotIcoWidth();
        String imageDisplayParameters = AppUtils.buildThumbnailUrl(avatarDiameter, avatarDiameter);
        return FrescoUtils.getWebUri(robot.getAvatarUrl() + imageDisplayParameters);
    }

    public int getRobotIcoWidth() {
        return (int) context.getResources().getDimension(R.dimen.robot_ico_width_and_height);
    }

    public int getRobotIcoHeight() {
        return getRobotIcoWidth();
    }

    public ControllerListener<ImageInfo> getRobotIcoControllerListener() {
        // Each call builds a new listener bound to the icon URI as computed now.
        return new BearyControllerListener(getRobotIcoUri());
    }

    public int getRobotDeleteVisibility() {
        // Same rule as edit and switch: only the robot's creator, an admin or an owner sees the
        // control. A plain member who did not create the robot gets GONE.
        return user != null && (TextUtils.equals(robot.getUid(), user.getId()) || user.isAdmin() || user.isOwner()) ? View.VISIBLE : View.GONE;
    }

    public View.OnClickListener getRobotDeleteOnClickListener() {
        return (v) -> {
            // The completion callback is empty, so nothing here reacts after deletion.
            ActionHelper.INSTANCE.onActionDeleteRobot(context, robot, realm, (obj) -> {});
        };
    }

    public int getRobotEditVisibility() {
        return user != null && (TextUtils.equals(robot.getUid(), user.getId()) || user.isAdmin() || user.isOwner()) ? View.VISIBLE : View.GONE;
    }

    public View.OnClickListener getRobotEditOnClickListener() {
        return (v) -> {
            ActivityUtil.INSTANCE.startEditRobotInfoActivity(context, robot.getId());
        };
    }

    public Drawable getRobotSwitchDrawable() {
        // Shows the icon for what a click does: an inactive robot gets the running icon because
        // the click starts it, and an active robot gets the pause icon.
        return robot.isInactive() ? ContextCompat.getDrawable(context, R.drawable.ic_robots_running) : ContextCompat.getDrawable(context, R.drawable.ic_robots_pause);
    }

    public int getRobotSwitchVisibility() {
        return user != null && (TextUtils.equals(robot.getUid(), user.getId()) || user.isAdmin() || user.isOwner()) ? View.VISIBLE : View.GONE;
    }

    public View.OnClickListener getRobotSwitchOnClickListener() {
        // observeOn moves the success callback to the main thread before the Realm write. Failures
        // go to the shared error handler and leave the inactive flag unchanged.
        return (v) -> {
            if (robot.isInactive()) {
                SnitchClient.current().startRobot(robot.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            realm.executeTransaction(realm -> robot.setInactive(false));
                        }, SimpleRetrofitErrorHandler::simpleHandler);
            } else {
                SnitchClient.current().stopRobot(robot.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            realm.executeTransaction(realm -> robot.setInactive(true));
                        }, SimpleRetrofitErrorHandler::simpleHandler);
            }
        };
    }

    private SpannableString parseRobotInfoSpannableString(String robotCreatorName, @Nullable IVChannel vChannel) {
        // Starts from the no-channel text, so a missing channel still yields a highlighted creator
        // name. Offsets come from integer resources. The creator span ends one past the name:
        // spanStart 3 with the name "Ann" gives [3, 7).
        SpannableString spannableString = new SpannableString(context.getString(R.string.robot_info_null_channel, robotCreatorName));
        int blackColor = ContextCompat.getColor(context, R.color.black);
        int spanStart = context.getResources().getInteger(R.integer.robot_info_start);
        int spanStart2 = context.getResources().getInteger(R.integer.robot_info_start2);
        spannableString.setSpan(new ForegroundColorSpan(blackColor), spanStart, spanStart + robotCreatorName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // vChannel.getName() throws NullPointerException when vChannel is null, and the catch then
        // returns the no-channel text built above.
        try {
            String vChannelName = vChannel.getName();
            spannableString = new SpannableString(context.getString(R.string.robot_info, robotCreatorName, vChannelName));
            spannableString.setSpan(new ForegroundColorSpan(blackColor), spanStart, spanStart + robotCreatorName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The channel span starts at spanStart2 shifted by the creator name's length, because
            // that name comes earlier in the text. spanStart2 10, creator "Ann" and channel "dev"
            // give [13, 17).
            spannableString.setSpan(new ForegroundColorSpan(blackColor), spanStart2 + robotCreatorName.length(), spanStart2 + robotCreatorName.length() + vChannelName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (NullPointerException npe) {
            //Don't care
        }

        return spannableString;
    }

    /**
     * On a failed load, evicts the icon URI from Fresco's caches so a later request fetches it
     * again instead of reusing a cached entry.
     */
    private class BearyControllerListener extends BaseControllerListener<ImageInfo> {

        private Uri uri;

        BearyControllerListener(Uri uri) {
            super();
            this.uri = uri;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromCache(uri);
        }
    }
}
