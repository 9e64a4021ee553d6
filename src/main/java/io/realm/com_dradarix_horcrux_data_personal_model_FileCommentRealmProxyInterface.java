/*
 * Declares the getter and setter pair for each of a file comment's properties. created is a Date,
 * createdTs is a primitive long and updated is a String, so the two creation values have separate
 * setters and nothing here keeps them in step.
 */
package io.realm;

import java.util.Date;

public interface com_dradarix_horcrux_data_personal_model_FileCommentRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public long realmGet$createdTs();
    public void realmSet$createdTs(long value);
    public String realmGet$updated();
    public void realmSet$updated(String value);
    public String realmGet$fileId();
    public void realmSet$fileId(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$teamId();
    public void realmSet$teamId(String value);
}
