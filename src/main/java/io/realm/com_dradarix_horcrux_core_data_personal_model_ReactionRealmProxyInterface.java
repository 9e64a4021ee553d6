/*
 * Declares a getter and setter pair for each of Reaction's two fields; the Reaction proxy
 * implements it.
 */
package io.realm;

public interface com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface {
    public String realmGet$reaction();
    public void realmSet$reaction(String value);
    public RealmList<String> realmGet$uids();
    public void realmSet$uids(RealmList<String> value);
}
