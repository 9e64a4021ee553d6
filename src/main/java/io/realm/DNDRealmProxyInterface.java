/*
 * Declares Realm get/set pairs for a DND object: two boolean flags, plus start and end values that
 * are held as strings.
 */
package io.realm;

public interface DNDRealmProxyInterface {
    public boolean realmGet$manualEnabled();
    public void realmSet$manualEnabled(boolean value);
    public boolean realmGet$scheduleEnabled();
    public void realmSet$scheduleEnabled(boolean value);
    public String realmGet$start();
    public void realmSet$start(String value);
    public String realmGet$end();
    public void realmSet$end(String value);
}
