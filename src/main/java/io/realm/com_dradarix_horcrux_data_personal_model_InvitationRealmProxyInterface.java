/*
 * Declares accessor pairs for an invitation's role, account and channels; channels is a RealmList
 * of BearyString rather than plain strings.
 */
package io.realm;

import com.dradarix.horcrux.data.personal.model.BearyString;

public interface com_dradarix_horcrux_data_personal_model_InvitationRealmProxyInterface {
    public String realmGet$role();
    public void realmSet$role(String value);
    public String realmGet$account();
    public void realmSet$account(String value);
    public RealmList<BearyString> realmGet$channels();
    public void realmSet$channels(RealmList<BearyString> value);
}
