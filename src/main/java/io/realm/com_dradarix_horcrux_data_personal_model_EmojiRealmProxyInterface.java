/*
 * Declares the realmGet$/realmSet$ accessor pairs for eight emoji properties, with one getter and
 * one setter of matching type per property; created and updated are Date values and the other six
 * are String.
 */
package io.realm;

import java.util.Date;

public interface com_dradarix_horcrux_data_personal_model_EmojiRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$teamId();
    public void realmSet$teamId(String value);
}
