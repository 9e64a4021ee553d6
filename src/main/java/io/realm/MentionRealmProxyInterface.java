/*
 * Declares Realm get/set pairs for a Mention record: the string id and vchannelId, a link to one
 * Msg object, and msgTs held as a long.
 */
package io.realm;

import com.dradarix.horcrux.data.personal.model.Msg;

public interface MentionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    public Msg realmGet$msg();
    public void realmSet$msg(Msg value);
    public long realmGet$msgTs();
    public void realmSet$msgTs(long value);
}
