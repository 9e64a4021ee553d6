/*
 * Declares Realm get/set pairs for a DepartmentMember record, which ties a uid to a departmentId
 * through string ids and also holds a role string and an integer sort value.
 */
package io.realm;

public interface DepartmentMemberRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$departmentId();
    public void realmSet$departmentId(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$role();
    public void realmSet$role(String value);
    public int realmGet$sort();
    public void realmSet$sort(int value);
}
