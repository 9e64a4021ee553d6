/*
 * Declares the accessor pairs through which Realm reads and writes a conversation's fields: the
 * scalar fields vchannelId, updatedTs, starred, deleted and draftText, plus links to Channel,
 * Member and SessionChannel objects.
 */
package io.realm;

import com.dradarix.horcrux.data.personal.model.Channel;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.data.personal.model.SessionChannel;

public interface ConversationRealmProxyInterface {
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    public long realmGet$updatedTs();
    public void realmSet$updatedTs(long value);
    public boolean realmGet$starred();
    public void realmSet$starred(boolean value);
    public boolean realmGet$deleted();
    public void realmSet$deleted(boolean value);
    public String realmGet$draftText();
    public void realmSet$draftText(String value);
    /**
     * Each of the three pairs from here down holds a single link to another model object rather
     * than a scalar value.
     */
    public Channel realmGet$channel();
    public void realmSet$channel(Channel value);
    public Member realmGet$member();
    public void realmSet$member(Member value);
    public SessionChannel realmGet$sessionChannel();
    public void realmSet$sessionChannel(SessionChannel value);
}
