/*
 * Declares matching getter and setter pairs for six SessionChannelMember fields: four strings (id,
 * uid, vchannelId, channelId) and two Dates (created, updated).
 */
package io.realm;

import java.util.Date;

public interface com_dradarix_horcrux_core_data_personal_model_SessionChannelMemberRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    public String realmGet$channelId();
    public void realmSet$channelId(String value);
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
}
