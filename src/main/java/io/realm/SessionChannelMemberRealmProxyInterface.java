/*
 * Declares getter and setter pairs for a channel member record: four String identifiers plus
 * created and updated Date values, with each setter taking the type its getter returns.
 */
package io.realm;

import java.util.Date;

public interface SessionChannelMemberRealmProxyInterface {
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    public String realmGet$channelId();
    public void realmSet$channelId(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
}
