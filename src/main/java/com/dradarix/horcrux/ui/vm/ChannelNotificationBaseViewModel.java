/*
 * Holds shared state for a per-channel notification screen. The channel id comes from the
 * launching intent, and a subclass loads the stored preference. initData turns that preference
 * into four bindable flags, which the layout shows and the subclass submits.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.databinding.Bindable;
import android.text.TextUtils;
import android.view.View;

import com.dradarix.horcrux.BR;
import com.dradarix.horcrux.databinding.ActivityChannelNotificationBinding;
import com.dradarix.nagini.utils.ObjectConverter;
import com.dradarix.nagini.views.BottomBar;

import java.util.Map;

public abstract class ChannelNotificationBaseViewModel extends BearyViewModel<ActivityChannelNotificationBinding> {

    protected boolean globalSettings;
    protected boolean notification;
    protected boolean atMe;
    protected boolean robot;

    protected String channelId;

    ChannelNotificationBaseViewModel(Activity activity, ActivityChannelNotificationBinding binding) {
        super(activity, binding);
        // Without a channel id the screen closes at once and no preference is fetched.
        // fetchChannelPreference runs inside this constructor, before any subclass field
        // initializers.
        channelId = activity.getIntent().getStringExtra("vchannelId");
        if (channelId == null) activity.finish();
        else fetchChannelPreference();
    }

    void initData(Map<String, Object> preference) {
        // A missing notification key means the channel follows global settings, and the other
        // flags keep their current values. Otherwise "no" clears both notification and atMe, "at"
        // sets both, and any other value, such as "all", sets only notification.
        String sNotification = (String) preference.get("notification");
        if (sNotification != null) {
            setGlobalSettings(false);
            setNotification(!TextUtils.equals(sNotification, "no"));
            setAtMe(TextUtils.equals(sNotification, "at"));
            setRobot(ObjectConverter.toBoolean(preference.get("robot_notification")));
        } else {
            setGlobalSettings(true);
        }
    }

    public View.OnClickListener getToolbarNavigationOnClickListener() {
        return v -> activity.onBackPressed();
    }

    @Bindable
    public boolean isGlobalSettings() {
        return globalSettings;
    }

    public void setGlobalSettings(boolean globalSettings) {
        this.globalSettings = globalSettings;
        // Each setter notifies its own BR id so that the bound views update.
        notifyPropertyChanged(BR.globalSettings);
    }

    @Bindable
    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
        notifyPropertyChanged(BR.notification);
    }

    @Bindable
    public boolean isAtMe() {
        return atMe;
    }

    public void setAtMe(boolean atMe) {
        this.atMe = atMe;
        notifyPropertyChanged(BR.atMe);
    }

    @Bindable
    public boolean isRobot() {
        return robot;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
        notifyPropertyChanged(BR.robot);
    }

    public abstract void fetchChannelPreference();

    public abstract BottomBar.OnSubmitListener getOnSubmitListener();
}
