/*
 * Declares Realm get/set pairs for a FileComment record: string ids for the comment and its team,
 * file and user, its text, and its creation time stored twice, once as a long and once as a Date.
 */
package io.realm;

import java.util.Date;

public interface FileCommentRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$teamId();
    public void realmSet$teamId(String value);
    public String realmGet$fileId();
    public void realmSet$fileId(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public long realmGet$createdTs();
    public void realmSet$createdTs(long value);
    public Date realmGet$created();
    public void realmSet$created(Date value);
    /**
     * updated is a String, not a Date like created.
     */
    public String realmGet$updated();
    public void realmSet$updated(String value);
}
