/*
 * Declares getter and setter pairs for a star record: the String fields id, uid, targetId,
 * targetType and teamId, plus created and updated Date values, each setter taking its getter's
 * type.
 */
package io.realm;

import java.util.Date;

public interface StarRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$targetId();
    public void realmSet$targetId(String value);
    public String realmGet$targetType();
    public void realmSet$targetType(String value);
    public String realmGet$teamId();
    public void realmSet$teamId(String value);
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
}
