/*
 * Declares the accessor contract for a chat channel record kept in a Realm store. Every field is
 * one realmGet$/realmSet$ pair, so reads and writes of the record go through these methods rather
 * than direct field access. The types are plain values (strings, flags, counts, dates, long
 * timestamps), a list of strings, and links to other model objects: an announcement, a member list
 * and a preference.
 */
package io.realm;

import com.dradarix.horcrux.core.data.personal.model.Announcement;
import com.dradarix.horcrux.core.data.personal.model.ChannelPreference;
import com.dradarix.horcrux.core.data.personal.model.Member;

import java.util.Date;

/**
 * Each getter returns what its matching setter stores, so adding a field means adding both halves
 * of the pair.
 */
public interface com_dradarix_horcrux_core_data_personal_model_ChannelRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * The boolean flags and the int counts below are primitives, so unlike the String and Date
     * fields they can never hold null.
     */
    public boolean realmGet$general();
    public void realmSet$general(boolean value);
    public boolean realmGet$inactive();
    public void realmSet$inactive(boolean value);
    public boolean realmGet$isPrivate();
    public void realmSet$isPrivate(boolean value);
    public boolean realmGet$isMember();
    public void realmSet$isMember(boolean value);
    public String realmGet$topic();
    public void realmSet$topic(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
    public int realmGet$memberCount();
    public void realmSet$memberCount(int value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$starId();
    public void realmSet$starId(String value);
    public int realmGet$pinCount();
    public void realmSet$pinCount(int value);
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    /**
     * The pinyin list and the single pinyins string are stored as two separate fields, and setting
     * one does not change the other.
     */
    public RealmList<String> realmGet$pinyin();
    public void realmSet$pinyin(RealmList<String> value);
    public String realmGet$pinyins();
    public void realmSet$pinyins(String value);
    public String realmGet$indexSymbol();
    public void realmSet$indexSymbol(String value);
    public String realmGet$teamId();
    public void realmSet$teamId(String value);
    public Announcement realmGet$announcement();
    public void realmSet$announcement(Announcement value);
    /**
     * The two long timestamps below use plain numbers, while created and updated use Date.
     */
    public long realmGet$latestTs();
    public void realmSet$latestTs(long value);
    public long realmGet$announcementReadTs();
    public void realmSet$announcementReadTs(long value);
    /**
     * Members are stored as a list of linked Member objects, and the setter replaces the whole
     * list at once.
     */
    public RealmList<Member> realmGet$members();
    public void realmSet$members(RealmList<Member> value);
    public ChannelPreference realmGet$preference();
    public void realmSet$preference(ChannelPreference value);
}
