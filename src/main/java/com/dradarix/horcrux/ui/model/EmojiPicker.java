/*
 * Keeps emoji shortcodes in two categories: a fixed default list and a custom list filled from the
 * current team's Realm store. Categories is indexed by Category ordinal, so the array order must
 * match the enum order. getAllEmojis returns custom emojis first, then defaults. When the custom
 * list is empty, getAllEmojis loads it first. Once clearCustomEmoji sets it to null, getAllEmojis
 * leaves custom emojis out. loadCustomEmojis is the only way to bring them back.
 */
package com.dradarix.horcrux.ui.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dradarix.horcrux.utility.AppContextHolder;
import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.Emoji;
import com.dradarix.horcrux.data.utility.EmojiHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiPicker {
    /**
     * Built-in shortcodes, each written as ":name:". Arrays.asList gives a fixed-size list, so
     * DefaultCategory never grows.
     */
    private static final List<String> defaultEmojis = Arrays.asList(
            ":smiley:",
            ":heart_eyes:",
            ":unamused:",
            ":flushed:",
            ":grin:",
            ":kissing_heart:",
            ":wink:",
            ":angry:",
            ":disappointed:",
            ":relieved:",
            ":sob:",
            ":stuck_out_tongue_closed_eyes:",
            ":rage:",
            ":persevere:",
            ":pensive:",
            ":smile:",
            ":mask:",
            ":kissing_closed_eyes:",
            ":sweat:",
            ":joy:",
            ":blush:",
            ":cry:",
            ":stuck_out_tongue_winking_eye:",
            ":fearful:",
            ":cold_sweat:",
            ":astonished:",
            ":smirk:",
            ":scream:",
            ":sleepy:",
            ":confounded:",
            ":satisfied:",
            ":imp:",
            ":ghost:",
            ":santa:",
            ":girl:",
            ":boy:",
            ":woman:",
            ":man:",
            ":dog:",
            ":cat:",
            ":+1:",
            ":-1:",
            ":punch:",
            ":fist:",
            ":v:",
            ":muscle:",
            ":clap:",
            ":point_left:",
            ":point_up_2:",
            ":point_right:",
            ":point_down:",
            ":ok_hand:",
            ":heart:",
            ":broken_heart:",
            ":pray:",
            ":sunny:",
            ":moon:",
            ":star2:",
            ":zap:",
            ":cloud:",
            ":umbrella:",
            ":maple_leaf:",
            ":sunflower:",
            ":leaves:",
            ":dress:",
            ":ribbon:",
            ":lips:",
            ":rose:",
            ":coffee:",
            ":birthday:",
            ":clock10:",
            ":beer:",
            ":mag:",
            ":iphone:",
            ":house:",
            ":car:",
            ":gift:",
            ":soccer:",
            ":bomb:",
            ":gem:");

    /**
     * Index 0 must hold Default and index 1 must hold Custom, because every lookup uses Category
     * ordinals. Custom starts as an empty list, so the first getAllEmojis call triggers a load.
     */
    public static BaseCategory[] Categories = {
            new DefaultCategory(defaultEmojis),
            new CustomCategory(new ArrayList<>())
    };

    /**
     * The context argument is not used. Emojis come from the current team's Realm through
     * EmojiHelper.
     */
    public static void loadCustomEmojis(Context context) {
        Realm realm = TeamContext.current().realmInstance();

        List<Emoji> emojis = EmojiHelper.INSTANCE.getEmojis(realm);
        // If the store returns null or no emojis, the custom list is left as it was, for example
        // still empty or still null.
        if (emojis != null && emojis.size() > 0) {
            List<String> ems = new ArrayList<>();
            for (Emoji emoji : emojis) {
                // Wraps each stored name in colons to match the default format, so a name "party"
                // becomes ":party:".
                ems.add(String.format(":%s:", emoji.getName()));
            }

            // Replaces the whole list instead of appending to it, so loading again never
            // duplicates entries.
            Categories[Category.Custom.ordinal()].emojis = ems;
        }
    }

    public static List<String> getAllEmojis() {
        List<String> allEmoji = new ArrayList<>();

        // Null means clearCustomEmoji ran. In that case custom emojis are skipped and no reload is
        // tried.
        if (Categories[Category.Custom.ordinal()].emojis != null) {
            // An empty list starts a load. If the store still has nothing, the list stays empty
            // and the next call tries again.
            if (Categories[Category.Custom.ordinal()].emojis.isEmpty()) loadCustomEmojis(AppContextHolder.INSTANCE.getApplicationContext());
            // Custom emojis are added before defaults, so they come first in the result.
            allEmoji.addAll(Categories[Category.Custom.ordinal()].emojis);
        }
        if (Categories[Category.Default.ordinal()].emojis != null) {
            allEmoji.addAll(Categories[Category.Default.ordinal()].emojis);
        }
        return allEmoji;
    }

    public static void clearCustomEmoji() {
        // After this, getAllEmojis leaves out custom emojis until loadCustomEmojis finds at least
        // one and assigns a new list.
        Categories[Category.Custom.ordinal()].emojis = null;
    }

    private static class CustomCategory extends BaseCategory {
        CustomCategory(List<String> emojis) {
            this(Category.Custom.ordinal(), "custom", R.drawable.ic_kb_custom, emojis);
        }

        CustomCategory(int id, String name, int iconId, List<String> emojis) {
            super(id, name, iconId, emojis);
        }
    }

    private static class DefaultCategory extends BaseCategory {
        DefaultCategory(List<String> emojis) {
            this(Category.Default.ordinal(), "default", R.drawable.ic_emoji_kb, emojis);
        }

        DefaultCategory(int id, String name, int iconId, List<String> emojis) {
            super(id, name, iconId, emojis);
        }
    }

    public enum Category {
        Default,
        Custom
    }

    /**
     * Holds one picker category. id equals the category's index in Categories, and iconId is a
     * drawable resource.
     */
    public static class BaseCategory {
        public int id;
        public String name;
        public int iconId;
        /**
         * Replaced as a whole by loadCustomEmojis and clearCustomEmoji rather than changed in
         * place.
         */
        public @NonNull List<String> emojis;

        BaseCategory(int id, String name, int iconId, @NonNull List<String> emojis) {
            this.id = id;
            this.name = name;
            this.iconId = iconId;

            this.emojis = emojis;
        }
    }
}
