/*
 * Declares paired realmGet$/realmSet$ accessors for the string fields type and url.
 */
package io.realm;

public interface BearyAudioRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
}
