package com.dradarix.horcrux.nimbus;

import com.dradarix.horcrux.data.personal.model.BearyFile;
import com.dradarix.horcrux.data.personal.model.Channel;
import com.dradarix.horcrux.data.personal.model.Emoji;
import com.dradarix.horcrux.data.personal.model.FileComment;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.data.personal.model.Msg;
import com.dradarix.horcrux.data.personal.model.Robot;
import com.dradarix.horcrux.data.personal.model.Star;
import com.dradarix.horcrux.data.global.model.AccountPreference;
import com.dradarix.horcrux.utility.GsonProvider;
import com.google.gson.Gson;

import java.util.Map;

/**
 * NimbusConverter
 * Convert hashmap data to entities in Realm
 */
public class NimbusConverter {

    /**
     * Maps are turned into JSON and back so the Realm-aware Gson handles field mapping.
     */
    private static Gson gson = GsonProvider.getGson();

    /**
     * @param map
     * @return a channel entity
     */
    public static Channel toChannel(Map<String, Object> map) {
        return gson.fromJson(gson.toJson(map), Channel.class);
    }

    /**
     * @param map
     * @return a member entity
     */
    public static Member toMember(Map<String, Object> map) {
        return gson.fromJson(gson.toJson(map), Member.class);
    }

    /**
     * @param map
     * @return a new message entry in realm db
     */
    public static Msg toMsg(Map<String, Object> map) {

        // drop an image given as a plain string
        if (map.containsKey("image") && map.get("image") instanceof String) {
            map.remove("image");
        }

        Msg msg = gson.fromJson(gson.toJson(map), Msg.class);

        // check if channel
        String type = (String) map.get("type");
        if (type != null) {
            msg.setChannel(type.equals("channel_message"));
        }

        // generate subtype
        msg.setSubtype(map.get("subtype") != null ? (String) map.get("subtype") : "normal");
        return msg;
    }

    /**
     * @param map
     * @return a new star entry in realm db
     */
    public static Star toStar(Map<String, Object> map) {
        return gson.fromJson(gson.toJson(map), Star.class);
    }

    /**
     * @param map
     * @return a file entry in realm db
     */
    public static BearyFile toFile(Map<String, Object> map) {
        return gson.fromJson(gson.toJson(map), BearyFile.class);
    }

    /**
     * @param map
     * @return a robot entry in realm db
     */
    public static Robot toRobot(Map<String, Object> map) {
        return gson.fromJson(gson.toJson(map), Robot.class);
    }

    /**
     * @param map
     * @return a user preference entry in realm db
     */
    public static AccountPreference toUserPreference(Map<String, Object> map) {
        return gson.fromJson(gson.toJson(map), AccountPreference.class);
    }

    /**
     * @param map
     * @return a custom emoji entry in realm db
     */
    public static Emoji toEmoji(Map<String, Object> map) {
        return gson.fromJson(gson.toJson(map), Emoji.class);
    }

    /**
     * @param map
     * @return a file comment entry in realm db
     */
    public static FileComment toFileComment(Map<String, Object> map) {
        return gson.fromJson(gson.toJson(map), FileComment.class);
    }

}
