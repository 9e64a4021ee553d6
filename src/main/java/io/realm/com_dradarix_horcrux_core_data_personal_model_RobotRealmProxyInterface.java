/*
 * Declares a realmGet$ getter and a matching realmSet$ setter for each of sixteen Robot fields:
 * eleven strings, two Dates, two booleans and one Meta. Each getter returns the same type that its
 * setter takes, so code holding a Robot cast to this interface reads and writes every field
 * through these calls.
 */
package io.realm;

import com.dradarix.horcrux.core.data.personal.model.Meta;

import java.util.Date;

public interface com_dradarix_horcrux_core_data_personal_model_RobotRealmProxyInterface {
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$teamId();
    public void realmSet$teamId(String value);
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
    /**
     * The two flags use primitive boolean, so unlike the String and Date accessors they cannot
     * carry null.
     */
    public boolean realmGet$deleted();
    public void realmSet$deleted(boolean value);
    public boolean realmGet$inactive();
    public void realmSet$inactive(boolean value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$channelId();
    public void realmSet$channelId(String value);
    public String realmGet$thirdpartyUrl();
    public void realmSet$thirdpartyUrl(String value);
    public String realmGet$avatarUrl();
    public void realmSet$avatarUrl(String value);
    public String realmGet$vchannelId();
    public void realmSet$vchannelId(String value);
    /**
     * The only pair typed by another model class, Meta, which is imported above.
     */
    public Meta realmGet$meta();
    public void realmSet$meta(Meta value);
}
