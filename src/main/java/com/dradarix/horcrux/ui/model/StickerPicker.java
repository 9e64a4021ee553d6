/*
 * Holds sticker packs in a static list that is loaded from the current team's Realm the first time
 * the class is initialized. setPacks can replace the list later. isEmpty treats null and empty the
 * same.
 */
package com.dradarix.horcrux.ui.model;

import android.content.Context;

import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.StickerPack;
import com.dradarix.horcrux.utility.Config;

import io.realm.Realm;

import java.util.List;

public class StickerPicker {
    public static List<StickerPack> packs;

    static {
        loadLocalPacks(Config.getApplicationContext());
    }

    public static void setPacks(List<StickerPack> packs) {
        StickerPicker.packs = packs;
    }

    private static void loadLocalPacks(Context context) {
        Realm realm = TeamContext.current().realmInstance();
        // copyFromRealm makes detached copies, so the packs stay readable after the Realm is
        // closed on the next line.
        packs = realm.copyFromRealm(realm.where(StickerPack.class).findAll());
        realm.close();
    }

    public static boolean isEmpty() {
        return (packs == null || packs.isEmpty());
    }
}
