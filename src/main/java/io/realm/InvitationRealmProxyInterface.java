/*
 * Declares Realm get/set pairs for an Invitation record: account and role strings, plus a
 * RealmList of BearyString entries under channels.
 */
package io.realm;

import com.dradarix.horcrux.data.personal.model.BearyString;

public interface InvitationRealmProxyInterface {
    public String realmGet$account();
    public void realmSet$account(String value);
    public String realmGet$role();
    public void realmSet$role(String value);
    public RealmList<BearyString> realmGet$channels();
    public void realmSet$channels(RealmList<BearyString> value);
}
