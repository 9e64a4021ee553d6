/*
 * Declares a realmGet$ getter and a matching realmSet$ setter for each of twenty SessionChannel
 * fields. These are ten strings, three booleans, two Dates, a long and an int, one
 * ChannelPreference, and two lists: one of Member objects and one of strings.
 */
package io.realm;

import com.dradarix.horcrux.core.data.personal.model.ChannelPreference;
import com.dradarix.horcrux.core.data.personal.model.Member;

import java.util.Date;

public interface com_dradarix_horcrux_core_data_personal_model_SessionChannelRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$starId();
    public void realmSet$starId(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$channelId();
    public void realmSet$channelId(String value);
    public boolean realmGet$isMember();
    public void realmSet$isMember(boolean value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$teamId();
    public void realmSet$teamId(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
    /**
     * latestTs is a primitive long and memberCount below is a primitive int, so neither accessor
     * can return null.
     */
    public long realmGet$latestTs();
    public void realmSet$latestTs(long value);
    public boolean realmGet$inactive();
    public void realmSet$inactive(boolean value);
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    public boolean realmGet$isDirty();
    public void realmSet$isDirty(boolean value);
    public int realmGet$memberCount();
    public void realmSet$memberCount(int value);
    public String realmGet$indexSymbol();
    public void realmSet$indexSymbol(String value);
    public String realmGet$pinyins();
    public void realmSet$pinyins(String value);
    public ChannelPreference realmGet$preference();
    public void realmSet$preference(ChannelPreference value);
    /**
     * The Member and String lists are passed as whole RealmList values; each setter takes the
     * complete list.
     */
    public RealmList<Member> realmGet$members();
    public void realmSet$members(RealmList<Member> value);
    /**
     * pinyin is a list of strings and is separate from pinyins above, which is a single string.
     */
    public RealmList<String> realmGet$pinyin();
    public void realmSet$pinyin(RealmList<String> value);
}
