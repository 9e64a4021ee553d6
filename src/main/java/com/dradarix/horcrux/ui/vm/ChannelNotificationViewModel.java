/*
 * Loads a channel's notification preference from SnitchClient into the base flags. On submit it
 * either deletes the channel preference, when global settings are chosen, or writes the flags back
 * as a preference map. The bottom bar shows progress during the request, and a zero response code
 * shows a success toast and finishes the activity.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityChannelNotificationBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.dradarix.nagini.views.BottomBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class ChannelNotificationViewModel extends ChannelNotificationBaseViewModel {

    public ChannelNotificationViewModel(Activity activity, ActivityChannelNotificationBinding binding) {
        super(activity, binding);
    }

    @Override
    public void fetchChannelPreference() {
        SnitchClient.current().getChannelPreference(channelId)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // Expects the result to hold a "preference" map; the unchecked cast passes it straight
            // to initData.
            Map<String, Object> preference = (Map<String, Object>) response.result.get("preference");
            initData(preference);
        }, SimpleRetrofitErrorHandler::simpleHandler);
    }

    @Override
    public BottomBar.OnSubmitListener getOnSubmitListener() {
        return (BottomBar bottomBar) -> {
            bottomBar.showProgress();
            // Choosing global settings removes the channel's own preference instead of saving the
            // individual flags.
            if (globalSettings) {
                SnitchClient.current().deleteChannelPreference(channelId)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    // On a non-zero code the progress is hidden and the activity stays open.
                    if (response.code == 0) {
                        Toast.makeText(activity, R.string.set_notification_success, Toast.LENGTH_SHORT)
                                .show();
                        activity.finish();
                    } else {
                        bottomBar.hideProgress();
                    }
                }, throwable -> {
                    bottomBar.hideProgress();
                    SimpleRetrofitErrorHandler.simpleHandler(throwable);
                });
            } else {
                String sNotification;
                // Reverses the mapping in initData. Notification off gives "no" whatever atMe
                // holds; notification on gives "at" or "all" depending on atMe.
                if (notification) {
                    if (atMe) {
                        sNotification = "at";
                    } else {
                        sNotification = "all";
                    }
                } else {
                    sNotification = "no";
                }

                Map<String, Object> params = new HashMap<>();
                params.put("notification", sNotification);
                // robot is sent as a boolean, while notification is sent as one of the three
                // strings.
                params.put("robot_notification", robot);

                SnitchClient.current().setChannelPreference(channelId, params)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    // Handled the same way as the delete branch: a non-zero code hides the
                    // progress and keeps the screen open.
                    if (response.code == 0) {
                        Toast.makeText(activity, R.string.set_notification_success, Toast.LENGTH_SHORT)
                                .show();
                        activity.finish();
                    } else {
                        bottomBar.hideProgress();
                    }
                }, throwable -> {
                    bottomBar.hideProgress();
                    SimpleRetrofitErrorHandler.simpleHandler(throwable);
                });
            }
        };
    }
}
