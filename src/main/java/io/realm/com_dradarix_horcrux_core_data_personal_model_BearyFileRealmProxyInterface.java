/*
 * Declares a get/set accessor pair for each stored field of a file record. The fields are Date
 * timestamps, String text and identifiers, int counts and dimensions, boolean flags and one list
 * of Strings. Each getter returns its field's type and the matching setter takes that same type,
 * so any implementation exposes every field through this one contract.
 */
package io.realm;

import java.util.Date;

/**
 * Methods come strictly in pairs, realmGet$ then realmSet$ with the same field name and type. A
 * new field needs both halves to keep the pattern every pair below follows.
 */
public interface com_dradarix_horcrux_core_data_personal_model_BearyFileRealmProxyInterface {
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$filename();
    public void realmSet$filename(String value);
    /**
     * The int and boolean accessors use primitives, which cannot hold null, unlike the String and
     * Date ones. An absent value there must be shown another way, such as zero or false.
     */
    public int realmGet$height();
    public void realmSet$height(int value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public boolean realmGet$isDeleted();
    public void realmSet$isDeleted(boolean value);
    public boolean realmGet$isPublic();
    public void realmSet$isPublic(boolean value);
    public String realmGet$mime();
    public void realmSet$mime(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$orientation();
    public void realmSet$orientation(int value);
    public String realmGet$previewUrl();
    public void realmSet$previewUrl(String value);
    public int realmGet$size();
    public void realmSet$size(int value);
    public String realmGet$source();
    public void realmSet$source(String value);
    public String realmGet$starId();
    public void realmSet$starId(String value);
    public String realmGet$teamId();
    public void realmSet$teamId(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public int realmGet$width();
    public void realmSet$width(int value);
    public String realmGet$channelId();
    public void realmSet$channelId(String value);
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public boolean realmGet$isInactive();
    public void realmSet$isInactive(boolean value);
    public int realmGet$commentsCount();
    public void realmSet$commentsCount(int value);
    /**
     * This is the only collection field, and it is typed as Realm's RealmList rather than
     * java.util.List. Implementations and callers therefore pass that list type in both
     * directions.
     */
    public RealmList<String> realmGet$vcids();
    public void realmSet$vcids(RealmList<String> value);
}
