/*
 * Declares getter and setter pairs for a session: a String domain plus Account, OAuth and Tcp
 * objects from the global model package, each held as a single object.
 */
package io.realm;

import com.dradarix.horcrux.data.global.model.Account;
import com.dradarix.horcrux.data.global.model.OAuth;
import com.dradarix.horcrux.data.global.model.Tcp;

public interface SessionRealmProxyInterface {
    public String realmGet$domain();
    public void realmSet$domain(String value);
    public Account realmGet$account();
    public void realmSet$account(Account value);
    public OAuth realmGet$oauth();
    public void realmSet$oauth(OAuth value);
    public Tcp realmGet$tcp();
    public void realmSet$tcp(Tcp value);
}
