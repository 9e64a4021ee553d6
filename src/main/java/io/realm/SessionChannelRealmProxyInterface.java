/*
 * Declares a getter and a matching setter for every field of a session channel record. The fields
 * mix String identifiers, int counters, a long readTs, boolean flags, Date values, a RealmList of
 * Member and one ChannelPreference object.
 */
package io.realm;

import com.dradarix.horcrux.data.personal.model.ChannelPreference;
import com.dradarix.horcrux.data.personal.model.Member;

import java.util.Date;

public interface SessionChannelRealmProxyInterface {
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    public String realmGet$channelId();
    public void realmSet$channelId(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * The counters are primitive int, so unlike the String fields they can never be null.
     */
    public int realmGet$unreadCount();
    public void realmSet$unreadCount(int value);
    public int realmGet$mentionCount();
    public void realmSet$mentionCount(int value);
    /**
     * readTs is a primitive long, so it has a wider range than the int counters.
     */
    public long realmGet$readTs();
    public void realmSet$readTs(long value);
    public boolean realmGet$isInactive();
    public void realmSet$isInactive(boolean value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$isMemberOf();
    public void realmSet$isMemberOf(boolean value);
    public int realmGet$memberCount();
    public void realmSet$memberCount(int value);
    public String realmGet$starId();
    public void realmSet$starId(String value);
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
    /**
     * members is a RealmList of Member rather than a plain List, the list type Realm uses to link
     * one object to many others.
     */
    public RealmList<Member> realmGet$members();
    public void realmSet$members(RealmList<Member> value);
    public boolean realmGet$isDirty();
    public void realmSet$isDirty(boolean value);
    public String realmGet$indexSymbol();
    public void realmSet$indexSymbol(String value);
    public String realmGet$pinyins();
    public void realmSet$pinyins(String value);
    /**
     * preference holds a single ChannelPreference object, so it is a one-to-one link rather than a
     * list.
     */
    public ChannelPreference realmGet$preference();
    public void realmSet$preference(ChannelPreference value);
}
