/*
 * Declares the Realm get/set pairs for a Member record, the widest model in this set. It holds
 * profile strings, two status flags, presence and connection fields, unread and read counters, and
 * creation and update dates. It also links to a DND object, a ChannelPreference object and a list
 * of other Member objects.
 */
package io.realm;

import com.dradarix.horcrux.data.personal.model.ChannelPreference;
import com.dradarix.horcrux.data.personal.model.DND;
import com.dradarix.horcrux.data.personal.model.Member;

import java.util.Date;

public interface MemberRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    public String realmGet$skype();
    public void realmSet$skype(String value);
    public String realmGet$position();
    public void realmSet$position(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$role();
    public void realmSet$role(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * The primitive boolean, int and long fields here cannot hold null, unlike the String and Date
     * fields, and a field that was never set reads as false or zero.
     */
    public boolean realmGet$isDirty();
    public void realmSet$isDirty(boolean value);
    public boolean realmGet$isInactive();
    public void realmSet$isInactive(boolean value);
    public String realmGet$fullName();
    public void realmSet$fullName(String value);
    public String realmGet$starId();
    public void realmSet$starId(String value);
    public String realmGet$indexSymbol();
    public void realmSet$indexSymbol(String value);
    public String realmGet$pinyins();
    public void realmSet$pinyins(String value);
    /**
     * members is a RealmList of Member, so one Member record can hold a to-many link to other
     * Member records.
     */
    public RealmList<Member> realmGet$members();
    public void realmSet$members(RealmList<Member> value);
    public String realmGet$presence();
    public void realmSet$presence(String value);
    public String realmGet$conn();
    public void realmSet$conn(String value);
    public int realmGet$connState();
    public void realmSet$connState(int value);
    public String realmGet$avatarUrl();
    public void realmSet$avatarUrl(String value);
    /**
     * dnd holds one DND object, whose flag and schedule fields are declared by
     * DNDRealmProxyInterface.
     */
    public DND realmGet$dnd();
    public void realmSet$dnd(DND value);
    public int realmGet$unreadCount();
    public void realmSet$unreadCount(int value);
    public long realmGet$readTs();
    public void realmSet$readTs(long value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
    public Date realmGet$created();
    public void realmSet$created(Date value);
    /**
     * vchannelId is a plain string here, of the same name and type as the field in the
     * conversation and mention interfaces.
     */
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    public ChannelPreference realmGet$preference();
    public void realmSet$preference(ChannelPreference value);
}
