/*
 * Declares getter and setter pairs for one sticker's fields: the Strings pack, id, name, url and
 * type, and the ints width and height.
 */
package io.realm;

public interface StickerRealmProxyInterface {
    /**
     * height and width are primitive int, so neither of them can be null.
     */
    public int realmGet$height();
    public void realmSet$height(int value);
    public String realmGet$pack();
    public void realmSet$pack(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public int realmGet$width();
    public void realmSet$width(int value);
}
