/*
 * Declares accessors for a pack name String and its RealmList of Sticker objects.
 */
package io.realm;

import com.dradarix.horcrux.data.personal.model.Sticker;

public interface StickerPackRealmProxyInterface {
    public String realmGet$pack();
    public void realmSet$pack(String value);
    public RealmList<Sticker> realmGet$stickers();
    public void realmSet$stickers(RealmList<Sticker> value);
}
