/*
 * Backs the join-channel screen. The constructor opens a Realm from the current team context and
 * loads the joinable channels into a ChannelAdapter. It also wires each row click to a join
 * request, and a successful join opens the messages screen for the channel the server returns. The
 * filter text watcher narrows that same adapter as the user types, and close releases the Realm
 * opened here.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.utility.ChannelHelper;
import com.dradarix.horcrux.databinding.ActivityJoinChannelBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.ui.adapter.ChannelAdapter;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.ui.util.TextWatcherHelper;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

import timber.log.Timber;

public class JoinChannelViewModel extends BearyViewModel<ActivityJoinChannelBinding> {

    private ChannelAdapter channelAdapter;
    /**
     * Opened in the constructor and kept for the adapter's channel query. close releases it.
     */
    private Realm realm;

    public JoinChannelViewModel(Activity activity, ActivityJoinChannelBinding binding) {
        super(activity, binding);

        realm = TeamContext.current().realmInstance();

        // A row click sends the join request, and the reply is observed on the main thread because
        // the success branch starts an activity. A nonzero response code is only logged, and
        // transport errors go to the shared simple handler.
        channelAdapter = new ChannelAdapter(activity, ChannelHelper.INSTANCE.getJoinableChannels(realm), (position, channel) -> SnitchClient.current()
                .joinChannel(channel.getVchannelId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code != 0) {
                        Timber.e("error joining channel: "
                                + channel.getVchannelId()
                                + ". Code: "
                                + response.code);
                    } else {
                        // The messages screen opens with the channel id from the server response,
                        // not the id of the clicked row.
                        ActivityUtil.INSTANCE.startMessagesActivity(activity, response.result.getVchannelId(), null);
                    }
                }, SimpleRetrofitErrorHandler::simpleHandler));
    }

    public ChannelAdapter getChannelAdapter() {
        return channelAdapter;
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return v -> activity.onBackPressed();
    }

    public TextWatcher getFilterTextChangedListener() {
        return new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit passes the whole current text to the adapter's filter, so clearing the
                // field filters with an empty sequence.
                channelAdapter.getFilter().filter(s);
            }
        };
    }

    @Override
    public void close() {
        if (realm != null) realm.close();
    }
}
