/*
 * Keeps emoji records in Realm, working with a Realm the caller supplies. setEmojis replaces the
 * whole stored set in one transaction. setEmoji and removeEmojiById change single records, and the
 * getters read by query.
 */
package com.dradarix.horcrux.data;

import com.dradarix.horcrux.data.personal.model.Emoji;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class EmojiManager {
    private static EmojiManager instance;

    private EmojiManager() {
    }

    public static EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }

        return instance;
    }

    public RealmResults<Emoji> getEmojis(final Realm realm) {
        return realm.where(Emoji.class)
                .findAll();
    }

    /**
     * Save emoji list to local db
     */
    public void setEmojis(final Realm realm, final List<Emoji> emojis) {
        // Delete and insert run in one transaction, so if either fails Realm rolls back and the
        // old set remains.
        realm.executeTransaction(realm1 -> {
            RealmResults<Emoji> results = realm1.where(Emoji.class).findAll();
            results.deleteAllFromRealm();

            realm1.copyToRealmOrUpdate(emojis);
        });
    }

    /**
     * Save emoji to local db
     *
     * @param realm emojis realm
     * @param emoji emoji to be saved
     */
    public void setEmoji(Realm realm, Emoji emoji) {
        realm.executeTransaction(realm1 -> {
            Emoji storedEmoji = realm1.copyToRealmOrUpdate(emoji);
        });
    }

    public Emoji getEmojiByName(final Realm realm, String name) {
        Emoji emoji = null;

        try {
            // findFirst gives null when no emoji has this name.
            emoji = realm.where(Emoji.class).equalTo("name", name).findFirst();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return emoji;
    }

    public void removeEmojiById(final Realm realm, String emojiId) {
        // The caller's realm is not closed here; on failure the transaction is cancelled and the
        // exception is not rethrown.
        realm.beginTransaction();
        try {
            realm.where(Emoji.class)
                    .equalTo("id", emojiId)
                    .findAll()
                    .deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
        }
    }

}
