/*
 * Declares the realmGet$/realmSet$ accessor pair for each stored property of a member record. The
 * properties cover identity, contact and profile text, presence, per-conversation state such as
 * unread count, draft text and read timestamp, and links to DesktopAway, DND and ChannelPreference
 * objects. For every property the getter's return type matches the setter's parameter type.
 */
package io.realm;

import com.dradarix.horcrux.data.personal.model.ChannelPreference;
import com.dradarix.horcrux.data.personal.model.DND;
import com.dradarix.horcrux.data.personal.model.DesktopAway;

import java.util.Date;

public interface com_dradarix_horcrux_data_personal_model_MemberRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$role();
    public void realmSet$role(String value);
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
    public String realmGet$email();
    public void realmSet$email(String value);
    /**
     * emailVerified, mobileVerified, isDirty, isInactive and metBefore use primitive boolean, so
     * these properties cannot hold null; each of their setters takes only true or false.
     */
    public boolean realmGet$emailVerified();
    public void realmSet$emailVerified(boolean value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    public boolean realmGet$mobileVerified();
    public void realmSet$mobileVerified(boolean value);
    public String realmGet$fullName();
    public void realmSet$fullName(String value);
    public String realmGet$starId();
    public void realmSet$starId(String value);
    public String realmGet$skype();
    public void realmSet$skype(String value);
    public String realmGet$position();
    public void realmSet$position(String value);
    public String realmGet$bio();
    public void realmSet$bio(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$conn();
    public void realmSet$conn(String value);
    public String realmGet$presence();
    public void realmSet$presence(String value);
    /**
     * These two accessors take model objects instead of scalars, so their values are objects of
     * the DesktopAway and DND types rather than plain columns of this record.
     */
    public DesktopAway realmGet$desktopAway();
    public void realmSet$desktopAway(DesktopAway value);
    public DND realmGet$dnd();
    public void realmSet$dnd(DND value);
    public boolean realmGet$isDirty();
    public void realmSet$isDirty(boolean value);
    public String realmGet$ownerId();
    public void realmSet$ownerId(String value);
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    /**
     * unreadCount is a primitive int, so it always holds a number; this interface sets no lower or
     * upper bound on it.
     */
    public int realmGet$unreadCount();
    public void realmSet$unreadCount(int value);
    public String realmGet$draftText();
    public void realmSet$draftText(String value);
    /**
     * hidden is the only boxed Boolean here, so unlike the primitive flags it can carry null as a
     * third state besides true and false.
     */
    public Boolean realmGet$hidden();
    public void realmSet$hidden(Boolean value);
    /**
     * hideTs and readTs are primitive long, so they always hold a number and never null.
     */
    public long realmGet$hideTs();
    public void realmSet$hideTs(long value);
    public ChannelPreference realmGet$preference();
    public void realmSet$preference(ChannelPreference value);
    /**
     * connState is an int, kept apart from the String conn and presence properties; this interface
     * gives its values no names or range.
     */
    public int realmGet$connState();
    public void realmSet$connState(int value);
    public long realmGet$readTs();
    public void realmSet$readTs(long value);
    public String realmGet$oldestMessageKey();
    public void realmSet$oldestMessageKey(String value);
    public String realmGet$indexSymbol();
    public void realmSet$indexSymbol(String value);
    public String realmGet$pinyins();
    public void realmSet$pinyins(String value);
    public String realmGet$remark();
    public void realmSet$remark(String value);
    public String realmGet$avatarUrl();
    public void realmSet$avatarUrl(String value);
    public boolean realmGet$isInactive();
    public void realmSet$isInactive(boolean value);
    public boolean realmGet$metBefore();
    public void realmSet$metBefore(boolean value);
}
