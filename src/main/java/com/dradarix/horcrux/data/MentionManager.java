/*
 * Stores mentions in a caller-supplied Realm; it lists them newest first by msgTs, adds them,
 * clears them all, or deletes those of one message.
 */
package com.dradarix.horcrux.data;

import com.dradarix.horcrux.data.personal.model.Mention;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class MentionManager {

    /**
     * The holder class loads on the first getInstance call, and class initialization creates the
     * instance exactly once, even with several threads.
     */
    private static class MentionManagerHolder {
        private static final MentionManager INSTANCE = new MentionManager();
    }

    public static MentionManager getInstance() {
        return MentionManagerHolder.INSTANCE;
    }

    public RealmResults<Mention> getAllMentions(Realm realm) {
        return realm
                .where(Mention.class)
                .findAllSorted("msgTs", Sort.DESCENDING);
    }

    public void addMentions(Realm realm, List<Mention> mentions) {
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(mentions));
    }

    public void clearMentions(Realm realm) {
        realm.beginTransaction();
        try {
            realm.delete(Mention.class);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure cancels the transaction and is not rethrown.
            realm.cancelTransaction();
        }
    }

    public void deleteMention(Realm realm, String msgKey) {
        realm.beginTransaction();
        try {
            // "msg.key" follows the msg link, so every mention whose linked message has this key
            // is deleted.
            realm.where(Mention.class).equalTo("msg.key", msgKey).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            realm.cancelTransaction();
        }
    }
}
