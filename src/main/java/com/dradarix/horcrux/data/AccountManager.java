/*
 * Stores and reads Account records in Realm through one lazily created shared instance. The
 * writing methods open the global Realm from the application context, change it inside a
 * transaction and then close it. The reading methods instead use a Realm passed in by the caller,
 * so their results stay tied to that caller's Realm. parseAccount builds an unmanaged Account from
 * a User, a Team and an access token, ready to hand to addOrUpdateAccount.
 */
package com.dradarix.horcrux.data;

import com.dradarix.horcrux.data.model.Account;
import com.dradarix.horcrux.data.model.Team;
import com.dradarix.horcrux.data.model.User;
import com.dradarix.horcrux.utility.Config;
import com.dradarix.horcrux.utility.RealmHelper;

import io.realm.Realm;
import io.realm.RealmResults;

public class AccountManager {
    private static AccountManager instance;

    private AccountManager() {
    }

    /**
     * The first call creates the instance and later calls return that same object; there is no
     * locking.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Add or update {@link Account}
     *
     * @param account
     */
    public void addOrUpdateAccount(final Account account) {
        Realm realm = RealmHelper.getGlobalRealmInstance(Config.getApplicationContext());
        // copyToRealmOrUpdate inserts a new record or overwrites the one with the same primary
        // key; the managed copy it returns is not used.
        realm.executeTransaction(realm1 -> {
            Account updatedAccount = realm1.copyToRealmOrUpdate(account);
        });
        // This method opened the Realm, so it closes it here; callers get no managed objects back
        // from it.
        realm.close();
    }

    /**
     * Get all {@link Account}
     *
     * @param realm
     * @return RealmResults<Account>
     */
    public RealmResults<Account> getAccounts(final Realm realm) {
        // The results are live and stay usable only while the caller's realm stays open.
        return realm.where(Account.class).findAll();
    }

    /**
     * Get account of given team subdomain
     * @param realm
     * @param subdomain
     * @return Account
     */
    public Account getAccountBySubdomain(final Realm realm, String subdomain) {
        Account account = null;
        try {
            // findFirst gives null when no account has this subdomain, so a null return means not
            // found.
            account = realm.where(Account.class).equalTo("teamSubdomain", subdomain).findFirst();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return account;
    }

    public void deleteAccount(String teamId) {
        Realm realm = RealmHelper.getGlobalRealmInstance(Config.getApplicationContext());
        // On any exception the transaction is cancelled so no partial delete is kept; a teamId
        // that matches nothing deletes nothing and still commits.
        realm.beginTransaction();
        try {
            RealmResults<Account> accounts = realm.where(Account.class).equalTo("teamId", teamId).findAll();
            accounts.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            realm.cancelTransaction();
        }
        realm.close();
    }

    /**
     * Static and touches no Realm; the account takes the user's id, profile fields and role, plus
     * the team's id, name and subdomain.
     */
    public static Account parseAccount(Team team, User user, String token) {
        Account account = new Account();
        account.setId(user.id);
        account.setName(user.name);
        account.setFullName(user.fullName);
        account.setEmail(user.email);
        account.setInactive(user.inactive);
        account.setAvatarUrl(user.avatarUrl);
        account.setRole(user.role);
        // team
        account.setTeamId(team.getId());
        account.setTeamName(team.getName());
        account.setTeamSubdomain(team.getSubdomain());
        // token
        account.setAccessToken(token);
        return account;
    }

}
