/*
 * Declares the accessor pairs that Realm uses for the Member model: each property listed here has
 * a realmGet$ reader and a realmSet$ writer of the same type. Realm's model classes implement such
 * an interface, and the managed proxy overrides the same methods to read and write the database
 * row, so callers use one API whether an instance is managed or not. The declared Java types
 * decide what each column can hold: nullable objects, primitive scalars, or links to other Realm
 * objects.
 */
package io.realm;

import com.dradarix.horcrux.core.data.personal.model.DND;
import com.dradarix.horcrux.core.data.personal.model.DesktopAway;

import java.util.Date;

public interface com_dradarix_horcrux_core_data_personal_model_MemberRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$ownerId();
    public void realmSet$ownerId(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$teamId();
    public void realmSet$teamId(String value);
    public String realmGet$starId();
    public void realmSet$starId(String value);
    /**
     * created and updated are Date objects, so they can hold null unless the column is declared
     * required.
     */
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
    /**
     * hidden uses the boxed Boolean, unlike the primitive flags further down, so it can be null
     * and code that unboxes it has to handle that case.
     */
    public Boolean realmGet$hidden();
    public void realmSet$hidden(Boolean value);
    public String realmGet$pinyins();
    public void realmSet$pinyins(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$fullName();
    public void realmSet$fullName(String value);
    public String realmGet$remark();
    public void realmSet$remark(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    /**
     * emailVerified and mobileVerified are primitive booleans, so they read as false rather than
     * null when never assigned.
     */
    public boolean realmGet$emailVerified();
    public void realmSet$emailVerified(boolean value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    public boolean realmGet$mobileVerified();
    public void realmSet$mobileVerified(boolean value);
    public String realmGet$avatarUrl();
    public void realmSet$avatarUrl(String value);
    public String realmGet$bio();
    public void realmSet$bio(String value);
    public String realmGet$position();
    public void realmSet$position(String value);
    public String realmGet$skype();
    public void realmSet$skype(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$role();
    public void realmSet$role(String value);
    public String realmGet$conn();
    public void realmSet$conn(String value);
    /**
     * connState is a primitive int column, so it cannot be null and reads as zero until set.
     */
    public int realmGet$connState();
    public void realmSet$connState(int value);
    public String realmGet$presence();
    public void realmSet$presence(String value);
    public boolean realmGet$inactive();
    public void realmSet$inactive(boolean value);
    /**
     * latestTs is a primitive long, so an unset value reads as zero rather than null.
     */
    public long realmGet$latestTs();
    public void realmSet$latestTs(long value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    public String realmGet$indexSymbol();
    public void realmSet$indexSymbol(String value);
    public boolean realmGet$metBefore();
    public void realmSet$metBefore(boolean value);
    /**
     * desktopAway and dnd are to-one links to other Realm objects rather than scalar columns, and
     * each getter returns null when no object is linked.
     */
    public DesktopAway realmGet$desktopAway();
    public void realmSet$desktopAway(DesktopAway value);
    public DND realmGet$dnd();
    public void realmSet$dnd(DND value);
}
