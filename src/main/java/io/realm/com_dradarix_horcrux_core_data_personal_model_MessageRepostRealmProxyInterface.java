/*
 * Declares the Realm accessor pairs for a repost record, which Message exposes through its repost
 * link. It carries a subset of the message columns (uid, vchannelId, text, robotId, subtype,
 * teamId) plus messageKey and a primitive long createdTs that reads as zero when unset.
 */
package io.realm;

public interface com_dradarix_horcrux_core_data_personal_model_MessageRepostRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$messageKey();
    public void realmSet$messageKey(String value);
    public long realmGet$createdTs();
    public void realmSet$createdTs(long value);
    public String realmGet$teamId();
    public void realmSet$teamId(String value);
    public String realmGet$subtype();
    public void realmSet$subtype(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$robotId();
    public void realmSet$robotId(String value);
}
