/*
 * Declares paired realmGet$/realmSet$ accessors for the strings type and url and the integers
 * width and height.
 */
package io.realm;

public interface BearyVideoRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public int realmGet$width();
    public void realmSet$width(int value);
    public int realmGet$height();
    public void realmSet$height(int value);
}
