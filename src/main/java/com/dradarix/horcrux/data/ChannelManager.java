/*
 * Keeps the local Realm copy of channels in step with server lists and answers channel queries.
 * setChannels first marks every stored channel inactive and not joined, then writes the incoming
 * list over them. Any channel missing from that list therefore drops out of the joined and
 * joinable queries. Read state is kept from whichever side has the later read timestamp, and when
 * the stored one is later the server is told to mark the channel read. Queries use the caller's
 * Realm, and destroy clears the shared instance so the next getInstance builds a new one.
 */
package com.dradarix.horcrux.data;

import com.dradarix.horcrux.data.personal.model.Channel;
import com.dradarix.horcrux.net.snitch.SnitchClient;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class ChannelManager {
    private static ChannelManager instance;

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    public ChannelManager addOrUpdateChannel(final Realm realm, final Channel channel) {
        realm.executeTransaction(realm1 -> {
            Channel updatedChannel = realm1.copyToRealmOrUpdate(channel);
        });
        // Returns this so calls can be chained.
        return this;
    }

    public RealmResults<Channel> getChannels(Realm realm) {
        return realm.where(Channel.class).findAll();
    }

    /**
     * Joined means a member that is still active; results are ordered by indexSymbol, then by
     * isPrivate.
     */
    public RealmResults<Channel> getJoinedChannels(Realm realm) {
        return realm.where(Channel.class)
                .equalTo("isMemberOf", true)
                .equalTo("isInactive", false)
                .findAllSorted("indexSymbol", Sort.ASCENDING, "isPrivate", Sort.ASCENDING);
    }

    /**
     * Shared by the list and the count so both use the same filter: public, not joined and active.
     */
    private RealmQuery<Channel> getJoinableChannelsQuery(Realm realm) {
        return realm.where(Channel.class)
                .equalTo("isPrivate", false)
                .equalTo("isMemberOf", false)
                .equalTo("isInactive", false);
    }

    public RealmResults<Channel> getJoinableChannels(Realm realm) {
        return getJoinableChannelsQuery(realm)
                .findAllSorted("indexSymbol", Sort.ASCENDING, "isPrivate", Sort.ASCENDING);
    }

    public long getJoinableChannelCount(Realm realm) {
        return getJoinableChannelsQuery(realm).count();
    }

    /**
     * Either condition is enough, so a joined but inactive channel is included, and so is an
     * active channel the user has not joined.
     */
    public RealmResults<Channel> getInvisibleChannels(Realm realm) {
        return realm.where(Channel.class)
                .equalTo("isMemberOf", false)
                .or()
                .equalTo("isInactive", true)
                .findAll();
    }

    /**
     * Save channels to local storage
     *
     * @param realm
     * @param channels
     */
    public void setChannels(final Realm realm, final List<Channel> channels) {
        realm.executeTransaction(realm1 -> {
            RealmResults<Channel> currents = getChannels(realm1);

            // A null list leaves the store unchanged, while an empty list marks every stored
            // channel inactive and not joined.
            if (channels != null) {
                // Mark all local channels as inactive
                // All active channels are in channels
                int i;
                for (i = 0; i < currents.size(); i++) {
                    currents.get(i).setInactive(true);
                    currents.get(i).setMemberOf(false);
                }

                for (i = 0; i < channels.size(); i++) {
                    Channel channel = channels.get(i);
                    // Looked up by the incoming vchannelId, matching the "vchannelId"
                    // field.
                    Channel storedChannel = getChannelByVid(realm1, channel.getVchannelId());

                    // Example: stored readTs 200 and incoming 150, so the incoming channel takes
                    // 200 and the stored mention count, and markRead is sent. An equal or lower
                    // stored value leaves the incoming data as it is.
                    if (storedChannel != null && storedChannel.getReadTs() > channel.getReadTs()) {
                        channel.setReadTs(storedChannel.getReadTs());
                        channel.setMentionCount(storedChannel.getMentionCount());
                        // The request's result and errors are both ignored by the empty handlers.
                        SnitchClient.current().markRead(storedChannel.getVchannelId())
                                .subscribe(response -> {
                                }, throwable -> {
                                });
                    }
                }

                // Overwrites the records reset above by primary key, so the channels that were
                // sent get back their active and member flags from the incoming data.
                realm1.copyToRealmOrUpdate(channels);
            }
        });
    }

    /**
     * Get channel with given vChannelId
     */
    public Channel getChannelByVid(final Realm realm, String vid) {
        RealmResults<Channel> result = realm.where(Channel.class)
                .equalTo("vchannelId", vid)
                .findAll();
        // Returns the first match, or null when none match.
        return result.size() > 0 ? result.get(0) : null;
    }

    /**
     * Get channel with given id
     *
     * @param realm
     * @param id
     */
    public Channel getChannelById(final Realm realm, String id) {
        RealmResults<Channel> result = realm.where(Channel.class)
                .equalTo("id", id).findAll();
        return result.size() > 0 ? result.get(0) : null;
    }

    public Channel getChannelByName(final Realm realm, String name) {
        RealmResults<Channel> result = realm.where(Channel.class).equalTo("name", name).findAll();
        return result.size() > 0 ? result.get(0) : null;
    }

    public void destroy() {
        instance = null;
    }
}
