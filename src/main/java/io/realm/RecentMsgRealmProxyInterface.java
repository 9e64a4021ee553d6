/*
 * Declares paired realmGet$/realmSet$ accessors for a channel id, a long creation timestamp, a
 * draft flag and the draft text.
 */
package io.realm;

public interface RecentMsgRealmProxyInterface {
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    public long realmGet$createdTs();
    public void realmSet$createdTs(long value);
    public boolean realmGet$draft();
    public void realmSet$draft(boolean value);
    public String realmGet$draftText();
    public void realmSet$draftText(String value);
}
