/*
 * Declares Realm get/set pairs for an Emoji record: the strings id, teamId, uid, name, url and
 * type, and created and updated timestamps held as java.util.Date. It has no long or int field, so
 * any ordering has to come from a string or one of the dates.
 */
package io.realm;

import java.util.Date;

public interface EmojiRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$teamId();
    public void realmSet$teamId(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
}
