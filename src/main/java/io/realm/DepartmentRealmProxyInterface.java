/*
 * Declares Realm get/set pairs for a Department record: the string fields id, name, parentID and
 * pinyins, plus an integer sort value.
 */
package io.realm;

public interface DepartmentRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$parentID();
    public void realmSet$parentID(String value);
    public int realmGet$sort();
    public void realmSet$sort(int value);
    public String realmGet$pinyins();
    public void realmSet$pinyins(String value);
}
