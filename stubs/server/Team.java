// Stand-in for the chat service's server: one team's state, held in memory, seeded from
// stubs/server/seed.json, with the views the client reads and the events its changes cause.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

@SuppressWarnings("unchecked")
final class Team {
    final ChatServer server;
    final String subdomain;
    final Map<String, Object> info = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, Map<String, Object>> channels = new LinkedHashMap<>();   // by id
    final Map<String, Map<String, Object>> sessions = new LinkedHashMap<>();   // by id
    final Map<String, Map<String, Object>> robots = new LinkedHashMap<>();
    final Map<String, Set<String>> memberSets = new HashMap<>();               // by vchannel id
    final Map<String, String[]> dms = new HashMap<>();                         // dm vid -> uids
    final Map<String, List<Map<String, Object>>> messages = new HashMap<>();  // by vid, ts order
    final Map<String, Long> reads = new HashMap<>(), hides = new HashMap<>();  // "uid|vid"
    final Map<String, Map<String, Object>> prefs = new HashMap<>();            // "uid|vid"
    final Map<String, Map<String, Object>> userPrefs = new HashMap<>(), dnds = new HashMap<>();
    final Map<String, String> remarks = new HashMap<>();                       // "uid|target"
    final Map<String, Map<String, Object>> stars = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> pins = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> files = new LinkedHashMap<>();
    final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    final Map<String, Map<String, Object>> meetings = new LinkedHashMap<>();
    final List<Object> departments, departmentMembers, emoji, stickers;
    final List<Map<String, Object>> customStickers = new ArrayList<>(), joinRequests = new ArrayList<>(),
            invitations = new ArrayList<>(), events = new ArrayList<>(), feedback = new ArrayList<>();
    final Map<String, Object> permissions = new LinkedHashMap<>();
    Map<String, Object> inviteToken;
    private int seq;

    Team(ChatServer server, Map<String, Object> seed, long now) {
        this.server = server;
        this.subdomain = (String) seed.get("subdomain");
        String base = server.baseUrl(subdomain);
        seed = (Map<String, Object>) ChatServer.walk(seed, o -> o instanceof String ? ((String) o).replace("{base}", base) : o);
        for (String k : Arrays.asList("id", "subdomain", "name", "description", "email_domain", "plan", "logo_url",
                "preference", "sso")) {
            if (seed.containsKey(k)) info.put(k, seed.get(k));
        }
        info.put("created", iso(now - 86_400_000L * 30));
        for (Map<String, Object> u : list(seed, "members")) {
            Map<String, Object> user = new LinkedHashMap<>(u);
            String password = (String) user.remove("password");
            if (password != null) passwords.put((String) u.get("id"), password);
            user.putIfAbsent("avatar_url", base + "/s3/public/avatars/default.png");
            user.putIfAbsent("presence", "online");
            user.putAll(ChatServer.m("created", iso(now - 86_400_000L * 20), "updated", iso(now), "inactive", false,
                    "email_verified", user.get("email") != null, "mobile_verified", user.get("mobile") != null,
                    "index_symbol", indexSymbol((String) u.get("name"))));
            users.put((String) u.get("id"), user);
        }
        for (Map<String, Object> c : list(seed, "channels")) addVChannel(channels, c, "v_", now - 86_400_000L * 10);
        for (Map<String, Object> c : list(seed, "session_channels")) addVChannel(sessions, c, "sv_", now - 86_400_000L * 10);
        for (Map<String, Object> r : list(seed, "robots")) {
            Map<String, Object> robot = new LinkedHashMap<>(r);
            robot.putAll(ChatServer.m("team_id", info.get("id"), "avatar_url", base + "/s3/public/avatars/default.png",
                    "created", iso(now), "updated", iso(now), "inactive", false, "deleted", false));
            robots.put((String) r.get("id"), robot);
        }
        for (Map<String, Object> m : list(seed, "messages")) {
            String vid = vidOf((String) m.get("vchannel"));
            Map<String, Object> extra = new LinkedHashMap<>();
            if (m.get("robot_id") != null) extra.put("robot_id", m.get("robot_id"));
            long ts = now - ((Number) m.get("created_ago")).longValue() * 1000;
            store((String) m.get("uid"), vid, (String) m.get("text"), extra, ts);
        }
        departments = (List<Object>) seed.getOrDefault("departments", new ArrayList<>());
        departmentMembers = (List<Object>) seed.getOrDefault("department_members", new ArrayList<>());
        emoji = (List<Object>) seed.getOrDefault("emoji", new ArrayList<>());
        for (Object e : emoji) ((Map<String, Object>) e).putIfAbsent("team_id", info.get("id"));
        stickers = (List<Object>) seed.getOrDefault("stickers", new ArrayList<>());
        Map<String, Object> perms = (Map<String, Object>) seed.getOrDefault("permissions", new LinkedHashMap<>());
        int sort = 0;
        List<String> options = Arrays.asList("everyone", "only-normal-member", "only-resource_owner",
                "only-team-admin", "only-team-admin-resource_owner");
        for (Map.Entry<String, Object> e : perms.entrySet()) {
            permissions.put(e.getKey(), ChatServer.m("sort", ++sort, "default", e.getValue(), "options", options,
                    "value", e.getValue()));
        }
        for (Map<String, Object> j : list(seed, "join_requests")) {
            Map<String, Object> req = new LinkedHashMap<>(j);
            req.putAll(ChatServer.m("status", "new", "created", now, "updated", now));
            joinRequests.add(req);
        }
    }

    private void addVChannel(Map<String, Map<String, Object>> into, Map<String, Object> seed, String prefix, long created) {
        Map<String, Object> c = new LinkedHashMap<>(seed);
        List<String> members = (List<String>) c.remove("members");
        String id = (String) c.get("id");
        c.putIfAbsent("private", false);
        c.putIfAbsent("general", false);
        c.putAll(ChatServer.m("vchannel_id", prefix + id, "inactive", false, "created", iso(created), "updated", iso(created),
                "index_symbol", indexSymbol((String) c.get("name")), "pinyins", c.get("name")));
        into.put(id, c);
        memberSets.put(prefix + id, new LinkedHashSet<>(members == null ? new ArrayList<>() : members));
    }

    static List<Map<String, Object>> list(Map<String, Object> map, String key) {
        Object v = map.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    static String indexSymbol(String name) {
        return name == null || name.isEmpty() || !Character.isLetter(name.charAt(0)) ? "#"
                : name.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    String newId(String prefix) {
        return prefix + Long.toString(server.nextTs(), 36) + (++seq);
    }

    // ---- vchannels -------------------------------------------------------------------------

    /** A channel id, session channel id or vchannel id to its vchannel id. */
    String vidOf(String idOrVid) {
        if (channels.containsKey(idOrVid)) return (String) channels.get(idOrVid).get("vchannel_id");
        if (sessions.containsKey(idOrVid)) return (String) sessions.get(idOrVid).get("vchannel_id");
        return idOrVid;
    }

    String dmVid(String a, String b) {
        String vid = a.compareTo(b) <= 0 ? "dm." + a + "." + b : "dm." + b + "." + a;
        dms.putIfAbsent(vid, new String[]{a, b});
        return vid;
    }

    Map<String, Object> channelByVid(String vid) {
        for (Map<String, Object> c : channels.values()) if (vid.equals(c.get("vchannel_id"))) return c;
        return null;
    }

    Map<String, Object> sessionByVid(String vid) {
        for (Map<String, Object> c : sessions.values()) if (vid.equals(c.get("vchannel_id"))) return c;
        return null;
    }

    /** The uids that see vid: its members, or the two ends of a direct chat; null if unknown. */
    Set<String> audience(String vid) {
        if (memberSets.containsKey(vid)) return memberSets.get(vid);
        if (vid.startsWith("dm.") && !dms.containsKey(vid)) {
            String[] ends = vid.substring(3).split("\\.");
            if (ends.length == 2 && users.containsKey(ends[0]) && users.containsKey(ends[1])) dmVid(ends[0], ends[1]);
        }
        String[] pair = dms.get(vid);
        return pair == null ? null : new LinkedHashSet<>(Arrays.asList(pair));
    }

    boolean canRead(String uid, String vid) {
        Set<String> a = audience(vid);
        if (a == null) return false;
        if (a.contains(uid)) return true;
        Map<String, Object> c = channelByVid(vid);
        return c != null && !Boolean.TRUE.equals(c.get("private"));
    }

    boolean isChannelVid(String vid) {
        return memberSets.containsKey(vid);
    }

    /** Every vchannel uid takes part in: joined channels, session channels, direct chats. */
    List<String> vidsOf(String uid) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : memberSets.entrySet()) if (e.getValue().contains(uid)) out.add(e.getKey());
        for (String other : users.keySet()) out.add(dmVid(uid, other));
        return out;
    }

    long read(String uid, String vid) {
        return reads.getOrDefault(uid + "|" + vid, 0L);
    }

    void putReadState(Map<String, Object> v, String viewer, String vid) {
        long readTs = read(viewer, vid);
        int unread = 0, mentions = 0;
        String oldest = null;
        for (Map<String, Object> m : messages.getOrDefault(vid, new ArrayList<>())) {
            if (ts(m) <= readTs || viewer.equals(m.get("uid"))) continue;
            unread++;
            if (mentions(m, viewer)) mentions++;
            if (oldest == null) oldest = (String) m.get("key");
        }
        v.putAll(ChatServer.m("read_ts", readTs, "unread_count", unread, "mention_count", mentions,
                "oldest_unread_message_key", oldest, "hide_ts", hides.getOrDefault(viewer + "|" + vid, 0L),
                "preference", prefs.get(viewer + "|" + vid)));
    }

    boolean mentions(Map<String, Object> m, String uid) {
        String text = String.valueOf(m.get("text"));
        return text.contains("@<=" + uid + "=>")
                || (isChannelVid((String) m.get("vchannel_id")) && (text.contains("@all") || text.contains("@group")));
    }

    static long ts(Map<String, Object> m) {
        return ((Number) m.get("created_ts")).longValue();
    }

    // ---- views -----------------------------------------------------------------------------

    Map<String, Object> team() {
        Map<String, Object> t = new LinkedHashMap<>(info);
        t.put("inactive", false);
        t.put("updated", t.get("created"));
        return t;
    }

    Map<String, Object> account(String uid) {
        Map<String, Object> a = new LinkedHashMap<>(users.get(uid));
        a.put("preference", userPref(uid));
        return a;
    }

    Map<String, Object> userPref(String uid) {
        return userPrefs.computeIfAbsent(uid, k -> ChatServer.m("notification", "all", "mention", "always",
                "typing_visibility", "visible", "self_typing_visibility", "visible", "email_visibility", "visible",
                "mobile_visibility", "visible", "language", "en", "mobile_notification_mute", false,
                "robot_notification", true));
    }

    Map<String, Object> dnd(String uid) {
        return dnds.computeIfAbsent(uid, k -> ChatServer.m("uid", uid, "manual_enabled", false,
                "schedule_enabled", false, "start", "22:00:00+0000", "end", "08:00:00+0000"));
    }

    Map<String, Object> member(String viewer, String uid) {
        Map<String, Object> m = new LinkedHashMap<>(users.get(uid));
        String vid = dmVid(viewer, uid);
        putReadState(m, viewer, vid);
        boolean online = server.realtime.online(this, uid);
        m.putAll(ChatServer.m("vchannel_id", vid, "remark", remarks.get(viewer + "|" + uid), "star_id", starId(viewer, "user", uid),
                "dnd", uid.equals(viewer) ? dnd(uid) : null, "conn", online ? "connected" : "disconnected", "conn_state", online ? 4 : 0));
        return m;
    }

    List<Object> members(String viewer) {
        List<Object> out = new ArrayList<>();
        for (String uid : users.keySet()) out.add(member(viewer, uid));
        return out;
    }

    Map<String, Object> channel(String viewer, Map<String, Object> c) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        String vid = (String) c.get("vchannel_id");
        Set<String> ms = memberSets.get(vid);
        List<Object> list = new ArrayList<>();
        for (String uid : ms) list.add(ChatServer.m("uid", uid));
        v.put("members", list);
        v.put("member_count", ms.size());
        v.put("is_member", ms.contains(viewer));
        v.put("star_id", starId(viewer, channels.containsKey(c.get("id")) ? "channel" : "session_channel", (String) c.get("id")));
        int pinCount = 0;
        for (Map<String, Object> p : pins.values()) if (vid.equals(p.get("vchannel_id"))) pinCount++;
        v.put("pin_count", pinCount);
        Map<String, Object> ann = (Map<String, Object>) c.get("announcement");
        if (ann != null) {
            v.put("announcement", announcement(viewer, c));
            v.put("ann_read_ts", reads.getOrDefault(viewer + "|ann|" + c.get("id"), 0L));
        }
        putReadState(v, viewer, vid);
        return v;
    }

    Map<String, Object> announcement(String viewer, Map<String, Object> c) {
        Map<String, Object> a = new LinkedHashMap<>((Map<String, Object>) c.get("announcement"));
        a.put("read_ts", reads.getOrDefault(viewer + "|ann|" + c.get("id"), 0L));
        return a;
    }

    List<Object> channelsFor(String viewer) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : channels.values()) {
            boolean member = memberSets.get(c.get("vchannel_id")).contains(viewer);
            if (member || !Boolean.TRUE.equals(c.get("private"))) out.add(channel(viewer, c));
        }
        return out;
    }

    List<Object> sessionsFor(String viewer) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : sessions.values()) {
            if (!Boolean.TRUE.equals(s.get("inactive")) && memberSets.get(s.get("vchannel_id")).contains(viewer)) {
                out.add(channel(viewer, s));
            }
        }
        return out;
    }

    Map<String, Object> robot(String viewer, Map<String, Object> r) {
        Map<String, Object> v = new LinkedHashMap<>(r);
        if (channels.containsKey(r.get("channel_id"))) v.put("vchannel_id", channels.get(r.get("channel_id")).get("vchannel_id"));   // the channel it posts to
        return v;
    }

    List<Object> robotsFor(String viewer) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : robots.values()) if (!Boolean.TRUE.equals(r.get("deleted"))) out.add(robot(viewer, r));
        return out;
    }

    /** A message as viewer sees it (with viewer's star). */
    Map<String, Object> message(String viewer, Map<String, Object> m) {
        Map<String, Object> v = new LinkedHashMap<>(m);
        v.put("star_id", starId(viewer, "message", (String) m.get("key")));
        return v;
    }

    Map<String, Object> findMessage(String vid, String key) {
        for (Map<String, Object> m : messages.getOrDefault(vid, new ArrayList<>())) if (key.equals(m.get("key"))) return m;
        return null;
    }

    Map<String, Object> findMessage(String key) {
        for (List<Map<String, Object>> l : messages.values()) for (Map<String, Object> m : l) if (key.equals(m.get("key"))) return m;
        return null;
    }

    String starId(String uid, String type, String target) {
        for (Map<String, Object> s : stars.values()) {
            if (uid.equals(s.get("uid")) && type.equals(s.get("target_type")) && target.equals(s.get("target_id"))) {
                return (String) s.get("id");
            }
        }
        return null;
    }

    Map<String, Object> file(Map<String, Object> f) {
        Map<String, Object> v = new LinkedHashMap<>(f);
        v.put("comments_count", comments.getOrDefault((String) f.get("id"), new ArrayList<>()).size());
        return v;
    }

    // ---- changes ---------------------------------------------------------------------------

    /** Stores a message with a fresh, increasing ts and key, without telling anyone. */
    Map<String, Object> store(String uid, String vid, String text, Map<String, Object> extra, long at) {
        long ts = at > 0 ? server.nextTs(at) : server.nextTs();
        Map<String, Object> m = ChatServer.m("key", Long.toString(ts, 36), "id", newId("msg"), "team_id", info.get("id"),
                "vchannel_id", vid, "uid", uid, "text", text == null ? "" : text, "subtype", "normal",
                "created_ts", ts, "created", iso(ts), "updated", iso(ts), "edited", false,
                "fallback", null, "attachments", new ArrayList<>(), "reactions", new ArrayList<>(),
                "is_channel", isChannelVid(vid));
        m.putAll(extra);
        List<Object> receipts = new ArrayList<>();
        Set<String> aud = audience(vid);
        if (aud != null) for (String other : aud) if (!other.equals(uid)) receipts.add(ChatServer.m("receiver_uid", other, "status", "sent"));
        m.put("receipts", receipts);
        messages.computeIfAbsent(vid, k -> new ArrayList<>()).add(m);
        reads.put(uid + "|" + vid, ts);
        return m;
    }

    /** Stores a message and pushes it to the vchannel's members, except on the sending connection. */
    Map<String, Object> post(String uid, String vid, String text, Map<String, Object> extra, Object exceptConn) {
        Map<String, Object> m = store(uid, vid, text, extra, 0);
        Set<String> aud = audience(vid);
        for (String to : aud) {
            hides.remove(to + "|" + vid);
            Map<String, Object> push = message(to, m);
            push.put("type", isChannelVid(vid) ? "channel_message" : "message");
            push.put("ts", ts(m));
            server.realtime.push(this, to, push, exceptConn);
        }
        return m;
    }

    /**
     * Records an event for the sync log (when logType is set) and pushes it on the socket as
     * {type, ts, data} to the given users (all team users when null).
     */
    void emit(String pushType, String logType, String action, Object data, Collection<String> to) {
        long ts = server.nextTs();
        Collection<String> audience = to == null ? new ArrayList<>(users.keySet()) : new ArrayList<>(to);
        if (logType != null && data instanceof Map) {
            events.add(ChatServer.m("ts", ts, "type", logType, "action", action, "data", data, "to", audience));
        }
        for (String uid : audience) {
            server.realtime.push(this, uid, ChatServer.m("type", pushType, "ts", ts, "data", data), null);
        }
    }

    /** Pushes a per-viewer view of a changed channel to each user in to. */
    void emitChannel(String pushType, String action, Map<String, Object> c, Collection<String> to) {
        boolean session = sessions.containsKey(c.get("id"));
        for (String uid : new ArrayList<>(to)) {
            emit(pushType, session ? "session_channel" : "channel", action, channel(uid, c), List.of(uid));
        }
    }

    void markRead(String uid, String vid, long ts) {
        if (ts <= read(uid, vid)) return;
        reads.put(uid + "|" + vid, ts);
        emit("mark_read", null, "read", ChatServer.m("vchannel_id", vid, "ts", ts), List.of(uid));
    }

    /** Sets the receipt of uid on the given messages to read, and tells their senders. */
    List<Object> readReceipts(String uid, String vid, List<Map<String, Object>> msgs) {
        List<Object> out = new ArrayList<>();
        long last = 0;
        for (Map<String, Object> m : msgs) {
            last = Math.max(last, ts(m));
            for (Map<String, Object> r : (List<Map<String, Object>>) m.get("receipts")) {
                if (!uid.equals(r.get("receiver_uid"))) continue;
                r.put("status", "read");
                Map<String, Object> item = ChatServer.m("message_key", m.get("key"), "receiver_uid", uid, "status", "read");
                out.add(item);
                emit("update_messages_receipts", null, "update", List.of(item), List.of((String) m.get("uid")));
            }
        }
        if (last > 0) markRead(uid, vid, last);
        return out;
    }

    void addMember(Map<String, Object> c, String uid) {
        String vid = (String) c.get("vchannel_id");
        Set<String> ms = memberSets.get(vid);
        if (!ms.add(uid)) return;
        boolean session = sessions.containsKey(c.get("id"));
        emit(session ? "new_session_channel_member" : "new_channel_member",
                session ? "session_channel_member" : "channel_member", "create",
                ChatServer.m("uid", uid, "vchannel_id", vid), ms);
        emitChannel(session ? "join_session_channel" : "join_channel", "create", c, List.of(uid));
    }

    void removeMember(Map<String, Object> c, String uid) {
        String vid = (String) c.get("vchannel_id");
        Set<String> ms = memberSets.get(vid);
        if (!ms.contains(uid)) return;
        List<String> before = new ArrayList<>(ms);
        ms.remove(uid);
        boolean session = sessions.containsKey(c.get("id"));
        emit(session ? "delete_session_channel_member" : "delete_channel_member",
                session ? "session_channel_member" : "channel_member", "delete",
                ChatServer.m("uid", uid, "vchannel_id", vid), before);
    }

    Map<String, Object> createChannel(String owner, String name, String topic, boolean isPrivate, Collection<String> uids,
                                      Map<String, Map<String, Object>> into, String prefix) {
        String id = newId(prefix.equals("v_") ? "c_" : "s_");
        Map<String, Object> c = ChatServer.m("id", id, "name", name, "topic", topic, "private", isPrivate, "uid", owner);
        List<String> ms = new ArrayList<>();
        ms.add(owner);
        for (String u : uids) if (users.containsKey(u) && !ms.contains(u)) ms.add(u);
        c.put("members", ms);
        addVChannel(into, c, prefix, server.nextTs());
        Map<String, Object> created = into.get(id);
        emitChannel(prefix.equals("v_") ? "join_channel" : "join_session_channel", "create", created,
                memberSets.get(created.get("vchannel_id")));
        return created;
    }

    void star(String uid, String type, String target, Map<String, Object> data) {
        String id = newId("star");
        Map<String, Object> s = ChatServer.m("id", id, "uid", uid, "team_id", info.get("id"), "target_type", type,
                "target_id", target, "data", data, "created", iso(server.nextTs()), "updated", iso(server.nextTs()));
        stars.put(id, s);
        data.put("star_id", id);   // the target as its owner now sees it
        emit("add_star", "star", "create", s, List.of(uid));
    }
}
