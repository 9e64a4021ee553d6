/*
 * Stores team invitations in a caller-supplied Realm, replaces the whole set on sync, and splits
 * reads by role into member and visitor invitations; one instance is shared through getInstance.
 */
package com.dradarix.horcrux.data;

import com.dradarix.horcrux.data.personal.model.Invitation;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class InvitationManager {

    private static InvitationManager instance;

    private InvitationManager() {
    }

    public static InvitationManager getInstance() {
        if (instance == null) instance = new InvitationManager();
        return instance;
    }

    public void setInvitations(Realm realm, List<Invitation> invitations) {
        realm.executeTransaction(r -> {
            // Delete and insert share one transaction, so the stored set becomes exactly the given
            // list and other readers never see it empty.
            r.delete(Invitation.class);
            r.copyToRealmOrUpdate(invitations);
        });
    }

    public RealmResults<Invitation> getMemberInvitation(Realm realm) {
        return getInvitation(realm, "normal");
    }

    public RealmResults<Invitation> getVisitorInvitation(Realm realm) {
        return getInvitation(realm, "visitor");
    }

    /**
     * Only the roles "normal" and "visitor" reach this query through the public methods.
     */
    private RealmResults<Invitation> getInvitation(Realm realm, String role) {
        return realm.where(Invitation.class).equalTo("role", role).findAll();
    }

    public void addInvitation(Realm realm, Invitation taskInvitaion) {
        realm.executeTransaction(realm1 -> {
            Invitation invitation = realm1.copyToRealmOrUpdate(taskInvitaion);
        });
    }

    public void deleteInvitation(Realm realm, String email) {
        // Invitations are keyed here by the "account" field; every one holding that address is
        // removed.
        realm.executeTransaction(
                r -> r.where(Invitation.class).equalTo("account", email).findAll().deleteAllFromRealm());
    }
}
