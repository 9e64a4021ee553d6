/*
 * Drives the notification settings screen for one session channel. fetchChannelPreference looks
 * the channel up in the team Realm by channelId, then requests its preference from the server and
 * passes the returned "preference" map to initData on the main thread. The submit listener either
 * deletes the channel's preference when globalSettings is set, or sends a notification level and a
 * robot flag built from the notification, atMe and robot fields inherited from the base view
 * model. The two calls share the sessionChannel field, so fetchChannelPreference has to run before
 * a submit.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.SessionChannel;
import com.dradarix.horcrux.data.utility.SessionChannelHelper;
import com.dradarix.horcrux.databinding.ActivityChannelNotificationBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.dradarix.nagini.views.BottomBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

public class SessionChannelNotificationViewModel extends ChannelNotificationBaseViewModel {
    /**
     * Set only by fetchChannelPreference; both server calls in the submit listener read its id.
     */
    private SessionChannel sessionChannel;

    public SessionChannelNotificationViewModel(
            Activity activity,
            ActivityChannelNotificationBinding binding
    ) {
        super(activity, binding);
    }

    @Override
    public void fetchChannelPreference() {
        Realm realm = TeamContext.current().realmInstance();
        // The lookup is by vid using channelId, but every server call below uses the channel's own
        // id.
        sessionChannel = SessionChannelHelper.INSTANCE
                .getSessionChannelByVid(realm, channelId);
        // The Realm is closed right after the lookup, before the request is sent.
        realm.close();
        SnitchClient.current().fetchSessionChannelPreference(sessionChannel.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // The unchecked cast assumes the result holds the preference as a
                            // string-keyed map; because of observeOn this runs on the main thread,
                            // so initData can update bound state.
                            Map<String, Object> preference = (Map<String, Object>) response.result.get("preference");
                            initData(preference);
                        },
                        SimpleRetrofitErrorHandler::simpleHandler
                );
    }

    @Override
    public BottomBar.OnSubmitListener getOnSubmitListener() {
        // The bar stays in progress on success because the activity finishes; it is reset with
        // hideProgress on an error or a non-zero code.
        return bottomBar -> {
            bottomBar.showProgress();

            // With globalSettings on, the channel's stored preference is removed instead of
            // written, so none of the notification fields are sent.
            if (globalSettings) {
                SnitchClient.current().deleteSessionChannelPreference(sessionChannel.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    // A non-zero code hides the progress and leaves the screen
                                    // open with no message.
                                    if (response.code == 0) {
                                        // The success path is the same in both branches: show a
                                        // toast, then close the screen.
                                        Toast.makeText(
                                                activity,
                                                R.string.set_notification_success,
                                                Toast.LENGTH_SHORT
                                        ).show();
                                        activity.finish();
                                    } else {
                                        bottomBar.hideProgress();
                                    }
                                },
                                throwable -> {
                                    bottomBar.hideProgress();
                                    SimpleRetrofitErrorHandler.simpleHandler(throwable);
                                }
                        );
            } else {
                // notification off gives "no" whatever atMe is; on with atMe gives "at"; on
                // without it gives "all". For example notification true and atMe false sends
                // "all".
                String sNotification;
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
                // robot is sent as it is, independent of the notification level, so the robot
                // setting still reaches the server when notification is "no".
                params.put("robot_notification", robot);

                SnitchClient.current().updateSessionChannelPreference(sessionChannel.getId(), params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    if (response.code == 0) {
                                        Toast.makeText(
                                                activity,
                                                R.string.set_notification_success,
                                                Toast.LENGTH_SHORT
                                        ).show();
                                        activity.finish();
                                    } else {
                                        bottomBar.hideProgress();
                                    }
                                },
                                throwable -> {
                                    bottomBar.hideProgress();
                                    SimpleRetrofitErrorHandler.simpleHandler(throwable);
                                }
                        );
            }
        };
    }

}
