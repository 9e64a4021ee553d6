/*
 * Stores and queries Invitation records in Realm. Writes run as transactions on the given Realm.
 * Reads filter by role, "normal" for members and "visitor" for visitors.
 */
package com.dradarix.horcrux.data.utility;

import com.dradarix.horcrux.data.personal.model.Invitation;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class InvitationHelper {
    private InvitationHelper() {
    }

    /**
     * Replaces the whole table. Deleting first inside the same transaction drops invitations
     * absent from the new list, and the delete and insert commit together.
     */
    public static void setInvitations(Realm realm,
            final List<Invitation> invitations) {
        realm.executeTransaction((_realm) -> {
            _realm.delete(Invitation.class);
            _realm.copyToRealmOrUpdate(invitations);
        });
    }

    public static RealmResults<Invitation> getMemberInvitation(Realm realm) {
        return getInvitation(realm, "normal");
    }

    public static RealmResults<Invitation> getVisitorInvitation(Realm realm) {
        return getInvitation(realm, "visitor");
    }

    private static RealmResults<Invitation> getInvitation(Realm realm,
            String role) {
        return realm.where(Invitation.class)
                .equalTo("role", role)
                .findAll();
    }

    public static void addInvitation(Realm realm, final Invitation invitation) {
        realm.executeTransaction((_realm) -> _realm.copyToRealmOrUpdate(invitation));
    }

    /**
     * Removes every invitation whose account matches; when nothing matches, nothing is deleted.
     */
    public static void deleteInvitation(Realm realm, final String account) {
        realm.executeTransaction((_realm) -> _realm.where(Invitation.class)
                .equalTo("account", account).findAll()
                .deleteAllFromRealm());
    }
}
