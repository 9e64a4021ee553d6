/*
 * Opens the app's Realm databases with one fixed 64-byte encryption key, naming each file after an
 * id encoded twice with Base64. Per-user databases use CommonModule and the account database uses
 * AccountModule. encryptRealmIfNeeded rewrites an older unencrypted account file, encrypted, at
 * the same path, so the encrypted configuration can open it.
 */
package com.dradarix.horcrux.utility;

import android.content.Context;
import android.util.Base64;

import com.dradarix.horcrux.data.modules.AccountModule;
import com.dradarix.horcrux.data.modules.CommonModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmIOException;

import java.io.File;
import java.util.Arrays;

public class RealmHelper {

    private static String seed = "b1aRychat_realm";
    /**
     * generateKey reads encodeMode, which is still 0 here because it is set on a later line, so
     * the key is built with Base64 default flags; reordering these fields would change the key and
     * leave existing files unreadable.
     */
    private static final byte[] key = generateKey(seed);
    private static int encodeMode = Base64.URL_SAFE | Base64.NO_WRAP;

    public static String parseRealmName(String userId) {
        // The id is encoded, that text is encoded again, and ".realm" is appended; URL_SAFE keeps
        // '/' out of the file name and NO_WRAP keeps line breaks out.
        String encodeUserId = Base64.encodeToString(userId.getBytes(), encodeMode);
        return Base64.encodeToString(encodeUserId.getBytes(), encodeMode) + ".realm";
    }

    /**
     * Create a 64 byte encryption key
     */
    private static byte[] generateKey(String seed) {
        // Each pass encodes the previous output, making it about a third longer, until it reaches
        // 64 bytes; then only the first 64 are kept, the key size Realm requires.
        byte[] key = Base64.encode(seed.getBytes(), encodeMode);
        while (key.length < 64) {
            key = Base64.encode(key, encodeMode);
        }
        return Arrays.copyOfRange(key, 0, 64);
    }

    private static RealmConfiguration getEncryptedConfiguration(Context context, String name, Object module) {
        return new RealmConfiguration.Builder(context)
                .name(name)
                .modules(module)
                .deleteRealmIfMigrationNeeded()
                .encryptionKey(key)
                .build();
    }

    private static RealmConfiguration getUnencryptedConfiguration(Context context, String name, Object module) {
        return new RealmConfiguration.Builder(context)
                .name(name)
                .modules(module)
                .deleteRealmIfMigrationNeeded()
                .build();
    }


    public static Realm getRealmInstance(Context context) {
        // Opens the current user's database under the name saved in preferences.
        String realmName = PreferenceStorage.getInstance().getRealmName();
        return getRealmInstance(context, realmName, new CommonModule());
    }

    public static Realm getRealmInstance(Context context, String userId) {
        String realmName = parseRealmName(userId);
        return getRealmInstance(context, realmName, new CommonModule());
    }

    public static Realm getRealmInstance(Context context, String name, Object module) {
        RealmConfiguration config = getEncryptedConfiguration(context, name, module);
        Realm realm;
        try {
            realm = Realm.getInstance(config);
        } catch (IllegalArgumentException e) {
            // delete the realm file and reload
            e.printStackTrace();
            // After deleting the file, it retries by calling itself with the same arguments.
            Realm.deleteRealm(config);
            realm = getRealmInstance(context, name, module);
        } catch (RealmIOException e) {
            e.printStackTrace();
            // Callers get null when the file cannot be read.
            realm = null;
        }

        return realm;
    }

    public static Realm getGlobalRealmInstance(Context context) {
        return getRealmInstance(context, parseRealmName("account"), new AccountModule());
    }

    public static void encryptRealmIfNeeded(Context context) {
        RealmConfiguration oldConfig = getUnencryptedConfiguration(context, parseRealmName("account"), new AccountModule());
        // The encrypted copy is written under this temporary name first and then renamed over the
        // old path.
        RealmConfiguration newConfig = getEncryptedConfiguration(context, "piapiapia_muamuamua", new AccountModule());
        File oldFile = new File(oldConfig.getPath());
        if (!oldFile.exists()) {
            return;
        }

        // Any exception is swallowed, so the method returns normally at whatever step it stopped.
        try {
            Realm rawRealm = Realm.getInstance(oldConfig);
            File newFile = new File(newConfig.getPath());
            if (newFile.exists()) {
                // Clears a leftover copy so the encrypted write starts with no file at the
                // destination.
                newFile.delete();
            }
            rawRealm.writeEncryptedCopyTo(newFile, key);
            // The instance is closed before deleteRealm, which will not delete a file that still
            // has open instances.
            rawRealm.close();
            Realm.deleteRealm(oldConfig);
            // After the rename, the encrypted account data sits at its usual path, where
            // getGlobalRealmInstance opens it with key.
            newFile.renameTo(oldFile);
        } catch (Exception e) {

        }
    }
}
