/*
 * Declares paired accessors for a reaction String and a RealmList of BearyString uids, each setter
 * taking its getter's type.
 */
package io.realm;

import com.dradarix.horcrux.data.personal.model.BearyString;

public interface ReactionRealmProxyInterface {
    public String realmGet$reaction();
    public void realmSet$reaction(String value);
    public RealmList<BearyString> realmGet$uids();
    public void realmSet$uids(RealmList<BearyString> value);
}
