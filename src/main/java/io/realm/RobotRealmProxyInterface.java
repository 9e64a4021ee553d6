/*
 * Declares a getter and a matching setter for each stored robot field: String identifiers and
 * text, one Meta object, two boolean flags and two Date values. Every getter returns the same type
 * its setter accepts, so a value read from one field can be written back to it unchanged.
 */
package io.realm;

import com.dradarix.horcrux.data.personal.model.Meta;

import java.util.Date;

public interface RobotRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$avatarUrl();
    public void realmSet$avatarUrl(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public Meta realmGet$meta();
    public void realmSet$meta(Meta value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$thirdpartyUrl();
    public void realmSet$thirdpartyUrl(String value);
    public String realmGet$channelId();
    public void realmSet$channelId(String value);
    public String realmGet$teamId();
    public void realmSet$teamId(String value);
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    /**
     * Both flags use primitive boolean, so unlike the String, Meta and Date fields they cannot
     * hold null.
     */
    public boolean realmGet$deleted();
    public void realmSet$deleted(boolean value);
    public boolean realmGet$isInactive();
    public void realmSet$isInactive(boolean value);
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
}
