// Stand-in for the chat service's server: the REST endpoints the app calls, each computed from
// the team state (Team) and the request.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import server.ChatServer.ApiError;
import server.ChatServer.Login;
import server.ChatServer.Raw;
import server.ChatServer.Req;

import static server.ChatServer.m;

@SuppressWarnings("unchecked")
final class Api {
    private Api() {
    }

    static ApiError notFound(String what) {
        return new ApiError(404, 404, what + " not found");
    }

    static ApiError forbidden(String why) {
        return new ApiError(403, 403, why);
    }

    static void register(ChatServer s) {
        signin(s);
        user(s);
        sync(s);
        channels(s);
        messages(s);
        files(s);
        misc(s);
    }

    // ---- sign-in, codes, passwords (no token needed) ----------------------------------------

    static Map<String, Object> session(ChatServer s, Login l) {
        return m("oauth", m("access_token", l.token, "token_type", "bearer"),
                "tcp", m("url", "localhost:" + s.getTcpPort(), "key", l.tcpKey),
                "user", l.team.account(l.uid));
    }

    static String findUser(Team t, String identity) {
        if (identity == null) return null;
        String id = identity.trim().toLowerCase(Locale.ROOT);
        for (Map<String, Object> u : t.users.values()) {
            for (String k : new String[]{"name", "email", "mobile"}) {
                String v = (String) u.get(k);
                if (v == null) continue;
                v = v.toLowerCase(Locale.ROOT);
                if (v.equals(id) || (k.equals("mobile") && v.replaceFirst("^\\+\\d{1,3}", "").equals(id.replaceFirst("^\\+\\d{1,3}", "")))) {
                    return (String) u.get("id");
                }
            }
        }
        return null;
    }

    static Team teamOf(ChatServer s, Req r) {
        if (r.team == null) throw new ApiError(404, 404, "team not found");
        return r.team;
    }

    static void checkCode(ChatServer s, String identity, String type, String code) {
        String expected = s.codes.get(identity + "|" + type);
        if (expected == null || !expected.equals(code)) throw new ApiError(400, 400, "invalid verification code");
    }

    static void signin(ChatServer s) {
        s.route("POST", "/api/login", false, r -> {
            String identity = r.need("identity");
            Team team = r.team;
            if (team == null) {   // bare host: the one team that knows this identity
                for (Team t : s.teams.values()) if (findUser(t, identity) != null && team == null) team = t;
            }
            String uid = team == null ? null : findUser(team, identity);
            if (uid == null || !team.passwords.containsKey(uid)) throw new ApiError(404, 404, "no such account in this team");
            if (!team.passwords.get(uid).equals(r.p("password"))) throw new ApiError(403, 403, "wrong account or password");
            if (Boolean.TRUE.equals(r.flag("is_visitor", false)) && !"visitor".equals(team.users.get(uid).get("role"))) {
                throw new ApiError(403, 403, "not a visitor of this team");
            }
            Map<String, Object> sso = (Map<String, Object>) team.info.get("sso");
            if (sso != null && "saml".equals(sso.get("type"))) {
                Map<String, Object> body = m("code", 14101, "result", m("associate_url",
                        s.baseUrl(team.subdomain) + "/saml/login?identity=" + identity));
                return new Raw(200, "application/json", ChatServer.GSON.toJson(body).getBytes(), null);
            }
            Login l = s.login(team, uid);
            return session(s, l);
        });
        s.route("GET", "/api/teams/{subdomain}/team", false, r -> {
            Team t = s.teams.get(r.p("subdomain"));
            if (t == null) throw notFound("team");
            return t.team();
        });
        s.route("POST", "/api/v2/request_code", false, r -> {
            String identity = r.need("identity"), type = r.need("type");
            boolean known = false;
            if (type.equals("retrieve-team")) {
                for (Team t : s.teams.values()) known |= findUser(t, identity) != null;
            } else if (type.equals("retrieve-password")) {
                known = r.team != null && findUser(r.team, identity) != null;
            } else {
                known = r.login != null;
            }
            if (!known) throw new ApiError(404, 404, "no such email or mobile");
            String code = ChatServer.digits(6);
            s.codes.put(identity + "|" + type, code);
            // Prints the code on the server console instead of sending it to the email address or
            // mobile number, as a real verification service does.
            System.out.println("chat server stand-in: verification code for " + identity + " (" + type + "): " + code);
            return m("identity", identity, "type", type);
        });
        s.route("POST", "/api/v2/verify_code", false, r -> {
            checkCode(s, r.need("identity"), r.need("type"), r.p("code"));
            return m("valid", true);
        });
        s.route("GET", "/api/teams/v2/forgotten_domains", false, r -> {
            String identity = r.need("identity");
            checkCode(s, identity, "retrieve-team", r.p("code"));
            List<Object> out = new ArrayList<>();
            for (Team t : s.teams.values()) {
                if (findUser(t, identity) != null) {
                    out.add(m("id", t.info.get("id"), "name", t.info.get("name"), "domain", t.subdomain, "avatar", t.info.get("logo_url")));
                }
            }
            return out;
        });
        s.route("PATCH", "/api/v2/current_user/password", false, r -> {
            Team t = teamOf(s, r);
            String identity = r.need("identity");
            checkCode(s, identity, "retrieve-password", r.p("code"));
            String uid = findUser(t, identity);
            if (uid == null) throw notFound("account");
            t.passwords.put(uid, r.need("password"));
            s.codes.remove(identity + "|retrieve-password");
            return session(s, s.login(t, uid));
        });
        // Serves its own sign-in form in place of a redirect to the team's SAML identity provider.
        s.route("GET", "/saml/login", false, r -> new Raw(200, "text/html; charset=utf-8", ("<html><body><form method='post'>"
                + "<input name='identity' value='" + (r.p("identity") == null ? "" : r.p("identity").replace("'", "")) + "'/>"
                + "<input name='password' type='password'/><input type='hidden' name='scheme' value='"
                + (r.p("scheme") == null ? "bearychat" : r.p("scheme").replace("'", "")) + "'/>"
                + "<button type='submit'>Sign in</button></form></body></html>").getBytes(), null));
        s.route("POST", "/saml/login", false, r -> {
            Team t = teamOf(s, r);
            String uid = findUser(t, r.p("identity"));
            if (uid == null || !t.passwords.get(uid).equals(r.p("password"))) throw forbidden("wrong account or password");
            Login l = s.login(t, uid);
            String scheme = r.p("scheme") == null ? "bearychat" : r.p("scheme");   // the scheme the app's web view catches
            return new Raw(302, null, new byte[0], scheme + "://" + t.subdomain + "/signin?token=" + l.token + "&token_type=bearer");
        });
        // the site's team creation page, which the team domain screen opens in its web view: the logo a new team starts with
        s.route("GET", "/create", false, r -> {
            String logo = "/s3/public/avatars/default.png";
            if (!s.objects.containsKey(logo.substring(4))) throw notFound("logo");
            return new Raw(200, "text/html; charset=utf-8", ("<html><head><title>Create a team</title></head><body><img src='" + logo
                    + "'/><a href='" + logo + "' download>Download the logo</a></body></html>").getBytes(), null);
        });
    }

    // ---- the signed-in user ----------------------------------------------------------------

    static void user(ChatServer s) {
        s.route("GET", "/api/current_user", true, r -> session(s, r.login));
        s.route("PATCH", "/api/current_user", true, r -> {
            Map<String, Object> u = r.team.users.get(r.uid);
            for (Map.Entry<String, String> e : r.fields().entrySet()) {
                if (Arrays.asList("name", "full_name", "avatar_url", "position", "skype", "bio", "description").contains(e.getKey())) {
                    u.put(e.getKey(), e.getValue());
                }
            }
            u.put("index_symbol", Team.indexSymbol((String) u.get("name")));
            u.put("updated", Team.iso(s.nextTs()));
            for (String to : r.team.users.keySet()) r.team.emit("update_user", "user", "update", r.team.member(to, r.uid), List.of(to));
            return r.team.account(r.uid);
        });
        Handler preference = r -> {
            Map<String, Object> p = r.team.userPref(r.uid);
            for (Map.Entry<String, String> e : r.fields().entrySet()) p.put(e.getKey(), typed(e.getValue()));
            r.team.emit("update_user_preference", "user_preference", "update", new LinkedHashMap<>(p), List.of(r.uid));
            return p;
        };
        s.route("PATCH", "/api/current_user/preference", true, preference::handle);
        s.route("PATCH", "/api/current_user/preference/visibility", true, preference::handle);
        s.route("PATCH", "/api/current_user/dnd", true, r -> {
            Map<String, Object> d = r.team.dnd(r.uid);
            // the times are set as start_time / end_time and read back as start / end
            for (Map.Entry<String, String> e : r.fields().entrySet()) d.put(e.getKey().replaceFirst("_time$", ""), typed(e.getValue()));
            r.team.emit("update_dnd", "user_dnd", "update", new LinkedHashMap<>(d), List.of(r.uid));
            return d;
        });
        s.route("PATCH", "/api/current_user/password", true, r -> {
            if (!r.team.passwords.getOrDefault(r.uid, "").equals(r.p("password"))) throw forbidden("wrong password");
            r.team.passwords.put(r.uid, r.need("new_password"));
            return m();
        });
        s.route("POST", "/api/logout", true, r -> {
            s.logins.remove(r.login.token);
            s.realtime.drop(r.login);
            return m();
        });
        Handler mentions = r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (String vid : r.team.vidsOf(r.uid)) {
                for (Map<String, Object> msg : r.team.messages.getOrDefault(vid, List.of())) {
                    if (r.uid.equals(msg.get("uid")) || !r.team.mentions(msg, r.uid)) continue;
                    found.add(m("id", msg.get("key"), "vchannel_id", vid, "msg_ts", msg.get("created_ts"),
                            "message", r.team.message(r.uid, msg)));
                }
            }
            found.sort(Comparator.comparing((Map<String, Object> x) -> (Long) x.get("msg_ts")).reversed());
            return page(found, r.num("start", 0), r.num("limit", 20));
        };
        s.route("GET", "/api/current_user/mentions", true, mentions::handle);
        s.route("PUT", "/api/users/{target_uid}/remark", true, r -> {
            String target = r.p("target_uid");
            if (!r.team.users.containsKey(target)) throw notFound("user");
            String remark = r.p("remark");
            if (remark == null || remark.isEmpty()) r.team.remarks.remove(r.uid + "|" + target);
            else r.team.remarks.put(r.uid + "|" + target, remark);
            Map<String, Object> data = m("uid", r.uid, "target_uid", target, "remark", remark, "pinyins", remark,
                    "index_symbol", Team.indexSymbol(remark), "updated_at", Team.iso(s.nextTs()));
            r.team.emit("set_user_remark", "user_remark", "set", data, List.of(r.uid));
            return data;
        });
        s.route("POST", "/api/v2/change_account", true, r -> {
            String identity = r.need("new_identity");
            checkCode(s, identity, "change-account", r.p("code"));
            if (!r.team.passwords.getOrDefault(r.uid, "").equals(r.p("password"))) throw forbidden("wrong password");
            Map<String, Object> u = r.team.users.get(r.uid);
            u.put(identity.contains("@") ? "email" : "mobile", identity);
            u.put(identity.contains("@") ? "email_verified" : "mobile_verified", true);
            for (String to : r.team.users.keySet()) r.team.emit("update_user", "user", "update", r.team.member(to, r.uid), List.of(to));
            return r.team.account(r.uid);
        });
    }

    /** Form values arrive as text: give booleans and numbers back their type. */
    static Object typed(String v) {
        if ("true".equals(v) || "false".equals(v)) return Boolean.valueOf(v);
        if (v != null && v.matches("-?\\d{1,18}")) return Long.valueOf(v);
        return v;
    }

    static List<Object> page(List<? extends Object> all, int start, int limit) {
        int from = Math.max(0, Math.min(start, all.size()));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(limit, 0))));
    }

    interface Handler extends ChatServer.Handler {
    }

    // ---- sync --------------------------------------------------------------------------------

    static void sync(ChatServer s) {
        s.route("GET", "/api/sync", true, r -> {
            Team t = r.team;
            List<Object> robots = t.robotsFor(r.uid);
            return m("channels", t.channelsFor(r.uid), "members", t.members(r.uid), "robots", robots,
                    "team", t.team(), "user", t.account(r.uid), "session_channels", t.sessionsFor(r.uid));
        });
        s.route("POST", "/api/v2/sync", true, r -> {
            Team t = r.team;
            List<Object> types = (List<Object>) r.json.getOrDefault("resource_types", List.of("user", "vchannel"));
            Map<String, Object> out = new LinkedHashMap<>();
            if (types.contains("user")) out.put("users", t.members(r.uid));
            if (types.contains("vchannel")) {
                Map<String, Object> latest = (Map<String, Object>) r.json.getOrDefault("latest_message", m());
                long since = latest.get("since_ts") == null ? 0 : ((Number) latest.get("since_ts")).longValue();
                int count = latest.get("count") == null ? 20 : ((Number) latest.get("count")).intValue();
                List<Object> vchannels = new ArrayList<>();
                for (String vid : t.vidsOf(r.uid)) {
                    List<Object> msgs = new ArrayList<>();
                    for (Map<String, Object> msg : t.messages.getOrDefault(vid, List.of())) {
                        if (Team.ts(msg) > since) msgs.add(t.message(r.uid, msg));
                    }
                    if (msgs.isEmpty() && vid.startsWith("dm.")) continue;
                    Map<String, Object> v = m("id", vid);
                    t.putReadState(v, r.uid, vid);
                    v.put("latest_messages", msgs.subList(Math.max(0, msgs.size() - count), msgs.size()));
                    vchannels.add(v);
                }
                out.put("vchannels", vchannels);
            }
            if (types.contains("event")) {
                Map<String, Object> ev = (Map<String, Object>) r.json.getOrDefault("event", m());
                long since = ev.get("since_ts") == null ? 0 : ((Number) ev.get("since_ts")).longValue();
                List<Object> wanted = (List<Object>) ev.get("types");
                out.put("events", events(t, r.uid, since, wanted));
            }
            return out;
        });
        s.route("GET", "/api/departments", true, r -> m("departments", r.team.departments, "department_members", r.team.departmentMembers));
        s.route("GET", "/api/emoji", true, r -> r.team.emoji);
        s.route("GET", "/api/stickers", true, r -> r.team.stickers);
        s.route("GET", "/api/custom_stickers", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> st : r.team.customStickers) if (r.uid.equals(st.get("uid"))) out.add(st);
            return out;
        });
        s.route("GET", "/api/team/permissions", true, r -> r.team.permissions);
        s.route("GET", "/api/service/info", true, r -> {
            String base = s.baseUrl(r.team.subdomain);
            return m("storage", m("type", "aws", "bucket", m("public", "public", "private", "private"),
                    "domain", m("public", base + "/s3/public", "private", base + "/s3/private")));
        });
        s.route("GET", "/api/features", true, r -> m("meeting", m("available", !"basic".equals(r.team.info.get("plan")))));
        s.route("GET", "/api/aws_key", true, r -> m("access_key", s.accessKey, "secret_key", s.secretKey));
    }

    static List<Object> events(Team t, String uid, long since, List<Object> types) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : t.events) {
            if ((Long) e.get("ts") <= since || !((List<String>) e.get("to")).contains(uid)) continue;
            if (types != null && !types.contains(e.get("type"))) continue;
            out.add(m("ts", e.get("ts"), "type", e.get("type"), "action", e.get("action"), "data", e.get("data")));
        }
        return out;
    }

    // ---- channels and session (group) channels -----------------------------------------------

    /** The channel or session channel named by the {id} path parameter (its id or its vchannel id). */
    static Map<String, Object> vcOf(Req r) {
        boolean session = r.path.startsWith("/api/session_channels/");
        Map<String, Object> c = (session ? r.team.sessions : r.team.channels).get(r.p("id"));
        if (c == null) c = session ? r.team.sessionByVid(r.p("id")) : r.team.channelByVid(r.p("id"));   // callers pass either id
        if (c == null) throw notFound(session ? "session channel" : "channel");
        return c;
    }

    /** The vchannel of a preference path: the channel paths take a group's vchannel id too, as the client sends it. */
    static Map<String, Object> prefOf(Req r) {
        Map<String, Object> c = r.path.startsWith("/api/channels/") ? r.team.sessionByVid(r.p("id")) : null;
        return c != null ? c : vcOf(r);
    }

    /** A preference's event, named by the kind of its vchannel, as the client applies it. */
    static String prefLogType(Team t, String vid) {
        return (t.sessionByVid(vid) != null ? "session_" : "") + "channel_preference";
    }

    static boolean isAdmin(Req r) {
        Object role = r.team.users.get(r.uid).get("role");
        return "admin".equals(role) || "owner".equals(role);
    }

    static Set<String> membersOf(Team t, Map<String, Object> c) {
        return t.memberSets.get(c.get("vchannel_id"));
    }

    static void checkName(Team t, String name) {
        for (Map<String, Object> c : t.channels.values()) {
            if (name.equalsIgnoreCase((String) c.get("name"))) throw new ApiError(400, 104, "channel name already used");
        }
    }

    static void channels(ChatServer s) {
        s.route("POST", "/api/v2/channels", true, r -> {
            checkName(r.team, r.need("name"));
            Map<String, Object> c = r.team.createChannel(r.uid, r.p("name"), r.p("topic"), r.flag("private", false),
                    r.all("user_ids"), r.team.channels, "v_");
            Map<String, Object> results = new LinkedHashMap<>();
            for (String uid : r.all("user_ids")) {
                results.put(uid, r.team.users.containsKey(uid) ? m("code", 0) : m("code", 404, "reason", "no such user"));
            }
            return m("channel", r.team.channel(r.uid, c), "members", m("code", 0, "error", false, "results", results));
        });
        s.route("POST", "/api/session_channels", true, r -> {
            List<String> uids = r.all("user_ids"), names = new ArrayList<>();
            for (String uid : uids) if (r.team.users.containsKey(uid)) names.add((String) r.team.users.get(uid).get("name"));
            names.add(0, (String) r.team.users.get(r.uid).get("name"));
            String name = r.p("name") != null ? r.p("name") : String.join(", ", names);
            return r.team.channel(r.uid, r.team.createChannel(r.uid, name, null, true, uids, r.team.sessions, "sv_"));
        });
        s.route("PATCH", "/api/channels/{id}", true, r -> {
            Map<String, Object> c = vcOf(r);
            for (Map.Entry<String, String> e : r.fields().entrySet()) {
                if (Arrays.asList("name", "topic", "private", "description").contains(e.getKey())) {
                    c.put(e.getKey(), e.getKey().equals("private") ? typed(e.getValue()) : e.getValue());
                }
            }
            c.put("index_symbol", Team.indexSymbol((String) c.get("name")));
            c.put("updated", Team.iso(s.nextTs()));
            r.team.emitChannel("update_channel", "update", c, membersOf(r.team, c));
            return r.team.channel(r.uid, c);
        });
        s.route("PATCH", "/api/session_channels/{id}", true, r -> {
            Map<String, Object> c = vcOf(r);
            c.put("name", r.need("name"));
            c.put("index_symbol", Team.indexSymbol(r.p("name")));
            c.put("updated", Team.iso(s.nextTs()));
            r.team.emitChannel("update_session_channel", "update", c, membersOf(r.team, c));
            return r.team.channel(r.uid, c);
        });
        s.route("DELETE", "/api/channels/{id}", true, r -> {
            Map<String, Object> c = vcOf(r);
            if (Boolean.TRUE.equals(c.get("general"))) throw forbidden("the general channel can't be deleted");
            r.team.channels.remove(c.get("id"));
            Set<String> members = r.team.memberSets.remove(c.get("vchannel_id"));
            r.team.emit("delete_channel", "channel", "delete", m("id", c.get("id"), "vchannel_id", c.get("vchannel_id")), members);
            return m("id", c.get("id"));
        });
        for (String action : new String[]{"archive", "unarchive"}) {
            s.route("POST", "/api/channels/{id}/" + action, true, r -> {
                Map<String, Object> c = vcOf(r);
                if (Boolean.TRUE.equals(c.get("general"))) throw forbidden("the general channel can't be archived");
                c.put("inactive", action.equals("archive"));
                r.team.emitChannel(action + "_channel", action, c, membersOf(r.team, c));
                return r.team.channel(r.uid, c);
            });
        }
        s.route("POST", "/api/session_channels/{id}/archive", true, r -> {
            Map<String, Object> c = vcOf(r);
            c.put("inactive", true);
            r.team.emitChannel("archive_session_channel", "archive", c, membersOf(r.team, c));
            return m();
        });
        s.route("POST", "/api/channels/{id}/join", true, r -> {
            Map<String, Object> c = vcOf(r);
            if (Boolean.TRUE.equals(c.get("private"))) throw forbidden("private channel");
            r.team.addMember(c, r.uid);
            return r.team.channel(r.uid, c);
        });
        s.route("POST", "/api/channels/{id}/members", true, r -> {
            String uid = r.need("user_id");
            if (!r.team.users.containsKey(uid)) throw notFound("user");
            r.team.addMember(vcOf(r), uid);
            return m();
        });
        for (String base : new String[]{"/api/channels/{id}", "/api/session_channels/{id}"}) {
            s.route("POST", base + "/leave", true, r -> {
                Map<String, Object> c = vcOf(r);
                if (Boolean.TRUE.equals(c.get("general"))) throw forbidden("can't leave the general channel");
                r.team.removeMember(c, r.uid);
                return m();
            });
            s.route("POST", base + "/kickout", true, r -> {
                Map<String, Object> c = vcOf(r);
                if (!membersOf(r.team, c).contains(r.uid)) throw forbidden("not a member");
                r.team.removeMember(c, r.need("user_id"));
                return m();
            });
            s.route("POST", base + "/members/_bulk", true, r -> {
                Map<String, Object> c = vcOf(r), results = new LinkedHashMap<>();
                for (String uid : r.all("user_ids")) {
                    boolean known = r.team.users.containsKey(uid);
                    if (known) r.team.addMember(c, uid);
                    results.put(uid, known ? m("code", 0) : m("code", 404, "reason", "no such user"));
                }
                return r.team.sessions.containsKey(c.get("id")) ? r.team.channel(r.uid, c) : m("error", false, "results", results);
            });
            s.route("GET", base + "/members", true, r -> {
                List<Object> out = new ArrayList<>();
                for (String uid : membersOf(r.team, vcOf(r))) out.add(m("uid", uid));
                return out;
            });
            s.route("GET", base + "/preference", true, r -> {
                String vid = (String) prefOf(r).get("vchannel_id");   // none set: the team's settings hold
                return m("vchannel_id", vid, "preference", r.team.prefs.getOrDefault(r.uid + "|" + vid, m()));
            });
            s.route("PATCH", base + "/preference", true, r -> {
                String vid = (String) prefOf(r).get("vchannel_id");
                String logType = prefLogType(r.team, vid);
                Map<String, Object> p = pref(r.team, r.uid, vid);
                for (Map.Entry<String, String> e : r.fields().entrySet()) p.put(e.getKey(), typed(e.getValue()));
                Map<String, Object> data = new LinkedHashMap<>(p);
                data.put("vchannel_id", vid);
                r.team.emit("update_" + logType, logType, "update", data, List.of(r.uid));
                return m("vchannel_id", vid, "preference", p);
            });
            s.route("DELETE", base + "/preference", true, r -> {
                String vid = (String) prefOf(r).get("vchannel_id");
                String logType = prefLogType(r.team, vid);
                r.team.prefs.remove(r.uid + "|" + vid);
                r.team.emit("delete_" + logType, logType, "delete", m("vchannel_id", vid), List.of(r.uid));
                return m("vchannel_id", vid);
            });
        }
        s.route("PUT", "/api/channels/{id}/owner", true, r -> {
            Map<String, Object> c = vcOf(r);
            String owner = r.need("owner_uid");
            if (!r.uid.equals(c.get("uid")) && !isAdmin(r)) throw forbidden("only the owner can transfer the channel");
            if (!membersOf(r.team, c).contains(owner)) throw forbidden("the new owner must be a member");
            c.put("uid", owner);
            r.team.emitChannel("update_channel", "update", c, membersOf(r.team, c));
            return r.team.channel(r.uid, c);
        });
        s.route("POST", "/api/session_channels/{id}/channel", true, r -> {
            Map<String, Object> sc = vcOf(r);
            checkName(r.team, r.need("name"));
            // The group keeps its vchannel (and so its messages) and becomes a channel.
            r.team.sessions.remove(sc.get("id"));
            Map<String, Object> c = new LinkedHashMap<>(sc);
            c.putAll(m("name", r.p("name"), "topic", r.p("topic"), "private", r.flag("private", true), "general", false,
                    "index_symbol", Team.indexSymbol(r.p("name"))));
            r.team.channels.put((String) c.get("id"), c);
            for (String uid : membersOf(r.team, c)) {
                r.team.emit("migrate_session_channel_to_channel", "session_channel", "migrate", r.team.channel(uid, c), List.of(uid));
            }
            return r.team.channel(r.uid, c);
        });
        s.route("PATCH", "/api/channels/{id}/announcement", true, r -> {
            Map<String, Object> c = vcOf(r), old = (Map<String, Object>) c.get("announcement");
            long ts = s.nextTs();
            c.put("announcement", m("channel_id", c.get("id"), "team_id", r.team.info.get("id"), "uid", r.uid,
                    "content", r.need("content"), "created_at", old == null ? Team.iso(ts) : old.get("created_at"),
                    "updated_at", Team.iso(ts), "updated_ts", ts));
            r.team.reads.put(r.uid + "|ann|" + c.get("id"), ts);
            for (String uid : membersOf(r.team, c)) {
                r.team.emit(old == null ? "create_channel_announcement" : "update_channel_announcement", "channel_announcement",
                        old == null ? "create" : "update", r.team.announcement(uid, c), List.of(uid));
            }
            return r.team.announcement(r.uid, c);
        });
        s.route("DELETE", "/api/channels/{id}/announcement", true, r -> {
            Map<String, Object> c = vcOf(r);
            if (c.remove("announcement") == null) throw notFound("announcement");
            r.team.emit("delete_channel_announcement", "channel_announcement", "delete", m("channel_id", c.get("id")), membersOf(r.team, c));
            return m("channel_id", c.get("id"));
        });
        s.route("PUT", "/api/channels/{id}/announcement/read_ts", true, r -> {
            Map<String, Object> c = vcOf(r);
            if (c.get("announcement") == null) throw notFound("announcement");
            r.team.reads.put(r.uid + "|ann|" + c.get("id"), Long.parseLong(r.need("read_ts")));
            Map<String, Object> a = r.team.announcement(r.uid, c);
            r.team.emit("read_channel_announcement", "channel_announcement", "read", a, List.of(r.uid));
            return a;
        });
    }

    static Map<String, Object> pref(Team t, String uid, String vid) {
        return t.prefs.computeIfAbsent(uid + "|" + vid,
                k -> m("notification", "all", "mobile_notification_mute", false, "robot_notification", true));
    }
    // ---- messages ----------------------------------------------------------------------------

    static String vidOf(Req r) {
        String vid = r.team.vidOf(r.p("vchannel_id") != null ? r.p("vchannel_id") : r.p("vid"));
        if (!r.team.canRead(r.uid, vid)) throw notFound("vchannel");
        return vid;
    }

    static Map<String, Object> messageOf(Req r, String vid, String key) {
        Map<String, Object> msg = key == null ? null : r.team.findMessage(vid, key);
        if (msg == null) throw notFound("message");
        return msg;
    }

    static void emitMessage(Team t, String what, String action, String vid, Object dataOrNull, Map<String, Object> msg) {
        String push = what + (t.isChannelVid(vid) ? "_channel_message" : "_message");
        for (String uid : t.audience(vid)) {
            Object data = dataOrNull != null ? dataOrNull : t.message(uid, msg);
            t.emit(push, "message", action, data, List.of(uid));
        }
    }

    static void deleteMessage(Req r, String vid, String key) {
        Map<String, Object> msg = messageOf(r, vid, key);
        if (!r.uid.equals(msg.get("uid")) && !isAdmin(r)) throw forbidden("not your message");
        r.team.messages.get(vid).remove(msg);
        r.team.pins.values().removeIf(p -> key.equals(p.get("message_key")));
        emitMessage(r.team, "delete", "delete", vid, m("key", key, "vchannel_id", vid), msg);
    }

    static void messages(ChatServer s) {
        s.route("GET", "/api/vchannels/{vid}/messages", true, r -> {
            String vid = vidOf(r);
            List<Map<String, Object>> all = r.team.messages.getOrDefault(vid, List.of());
            String key = r.p("key");
            int backward = r.num("backward", 0), forward = r.num("forward", 0);
            List<Map<String, Object>> out;
            if (key == null) {
                out = all.subList(Math.max(0, all.size() - (backward > 0 ? backward : 20)), all.size());
            } else {
                int at = -1;
                for (int i = 0; i < all.size(); i++) if (key.equals(all.get(i).get("key"))) at = i;
                if (at < 0) throw notFound("message");
                out = new ArrayList<>(all.subList(Math.max(0, at - backward), at));
                if (r.flag("include_key", true)) out.add(all.get(at));
                out.addAll(all.subList(at + 1, Math.min(all.size(), at + 1 + forward)));
            }
            List<Object> views = new ArrayList<>();
            for (Map<String, Object> msg : out) views.add(r.team.message(r.uid, msg));
            return views;
        });
        s.route("POST", "/api/vchannels/{vchannel_id}/messages", true, r -> {
            String vid = vidOf(r);
            if (!r.team.audience(vid).contains(r.uid)) throw forbidden("not a member");
            return r.team.message(r.uid, r.team.post(r.uid, vid, r.need("text"), m(), null));
        });
        s.route("PUT", "/api/vchannels/{vchannel_id}/message", true, r -> {
            String vid = vidOf(r);
            Map<String, Object> msg = messageOf(r, vid, r.p("key"));
            if (!r.uid.equals(msg.get("uid"))) throw forbidden("not your message");
            msg.put("text", r.need("text"));
            msg.put("edited", true);
            msg.put("updated", Team.iso(s.nextTs()));
            emitMessage(r.team, "update", "update", vid, null, msg);
            return r.team.message(r.uid, msg);
        });
        s.route("DELETE", "/api/vchannels/{vchannel_id}/message", true, r -> {
            String vid = vidOf(r);
            deleteMessage(r, vid, r.p("key"));
            return m("key", r.p("key"));
        });
        s.route("POST", "/api/vchannels/{vchannel_id}/message.delete_list", true, r -> {
            String vid = vidOf(r);
            for (String key : r.all("message_keys")) deleteMessage(r, vid, key);
            return m();
        });
        s.route("POST", "/api/vchannels/{vchannel_id}/messages/receipt.receive_and_read", true, r -> {
            String vid = vidOf(r);
            List<Map<String, Object>> all = r.team.messages.getOrDefault(vid, List.of()), chosen = new ArrayList<>();
            List<String> keys = r.all("keys[]");
            boolean inRange = r.p("from_key") == null;
            for (Map<String, Object> msg : all) {
                if (msg.get("key").equals(r.p("from_key"))) inRange = true;
                if (keys.contains(msg.get("key")) || (keys.isEmpty() && inRange)) chosen.add(msg);
                if (msg.get("key").equals(r.p("to_key"))) inRange = false;
            }
            return r.team.readReceipts(r.uid, vid, chosen);
        });
        s.route("POST", "/api/vchannels/{vchannel_id}/mark_read", true, r -> {
            String vid = vidOf(r);
            List<Map<String, Object>> all = r.team.messages.getOrDefault(vid, List.of());
            long ts = all.isEmpty() ? s.nextTs() : Team.ts(all.get(all.size() - 1));
            r.team.markRead(r.uid, vid, ts);
            return m("vchannel_id", vid, "read_ts", r.team.read(r.uid, vid));
        });
        s.route("POST", "/api/share.create_list", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> res : (List<Map<String, Object>>) r.json.getOrDefault("resources", List.of())) {
                String to = (String) res.get("to_vchannel_id");
                if ("file".equals(res.get("type"))) out.add(shareFile(r, (String) res.get("id"), to));
                else out.add(share(r, r.team.vidOf((String) res.get("vchannel_id")), (String) res.get("message_key"), to, null));
            }
            return out;
        });
        s.route("POST", "/api/vchannels/{vchannel_id}/messages/{message_key}/reactions", true, r -> {
            String vid = vidOf(r);
            Map<String, Object> msg = messageOf(r, vid, r.p("message_key"));
            String reaction = r.need("reaction");
            List<Map<String, Object>> reactions = (List<Map<String, Object>>) msg.get("reactions");
            Map<String, Object> entry = null;
            for (Map<String, Object> x : reactions) if (reaction.equals(x.get("reaction"))) entry = x;
            if (entry == null) reactions.add(entry = m("reaction", reaction, "uids", new ArrayList<String>()));
            List<String> uids = (List<String>) entry.get("uids");
            if (!uids.contains(r.uid)) {
                uids.add(r.uid);
                r.team.emit("add_message_reaction", "reaction", "create", m("message_key", msg.get("key"), "vchannel_id", vid,
                        "reaction", reaction, "uid", r.uid), r.team.audience(vid));
            }
            return entry;
        });
        s.route("DELETE", "/api/vchannels/{vchannel_id}/messages/{message_key}/reactions", true, r -> {
            String vid = vidOf(r);
            Map<String, Object> msg = messageOf(r, vid, r.p("message_key"));
            String reaction = r.need("reaction");
            List<Map<String, Object>> reactions = (List<Map<String, Object>>) msg.get("reactions");
            for (Map<String, Object> x : new ArrayList<>(reactions)) {
                if (!reaction.equals(x.get("reaction")) || !((List<String>) x.get("uids")).remove(r.uid)) continue;
                if (((List<String>) x.get("uids")).isEmpty()) reactions.remove(x);
                r.team.emit("delete_message_reaction", "reaction", "delete", m("message_key", msg.get("key"), "vchannel_id", vid,
                        "reaction", reaction, "uid", r.uid), r.team.audience(vid));
            }
            return m("message_key", msg.get("key"), "reaction", reaction);
        });
        s.route("GET", "/api/vchannels/{vchannel_id}/message_pins", true, r -> {
            String vid = vidOf(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : r.team.pins.values()) {
                if (!vid.equals(p.get("vchannel_id"))) continue;
                Map<String, Object> v = new LinkedHashMap<>(p);
                if (r.flag("with_message", true)) v.put("message", r.team.message(r.uid, r.team.findMessage(vid, (String) p.get("message_key"))));
                out.add(v);
            }
            Collections.reverse(out);
            return page(out, r.num("start", 0), r.num("limit", 20));
        });
        s.route("POST", "/api/vchannels/{vchannel_id}/message_pins", true, r -> pin(r, vidOf(r), r.need("message_key")));
        s.route("POST", "/api/message_pin.create_list", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : (List<Map<String, Object>>) r.json.getOrDefault("messages", List.of())) {
                String vid = r.team.vidOf((String) p.get("vchannel_id"));
                if (!r.team.canRead(r.uid, vid)) throw notFound("vchannel");
                out.add(pin(r, vid, (String) p.get("key")));
            }
            return out;
        });
        s.route("DELETE", "/api/vchannels/{vchannel_id}/message_pins/{pin_id}", true, r -> {
            String vid = vidOf(r);
            Map<String, Object> p = r.team.pins.remove(r.p("pin_id"));
            if (p == null) throw notFound("pin");
            Map<String, Object> msg = r.team.findMessage(vid, (String) p.get("message_key"));
            if (msg != null) msg.remove("pin_id");
            r.team.emit("delete_message_pin", "message_pin", "delete", m("id", p.get("id"), "message_key", p.get("message_key"),
                    "vchannel_id", vid), r.team.audience(vid));
            return p;
        });
        s.route("POST", "/api/stars", true, r -> {
            String type = r.need("target_type");
            String target = type.equals("message") ? r.need("key") : r.need("target_id");
            return m("id", star(r, type, target, r.p("vchannel_id")));
        });
        s.route("POST", "/api/star.create_list", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : (List<Map<String, Object>>) r.json.getOrDefault("targets", List.of())) {
                String type = (String) t.get("type");
                boolean msg = "message".equals(type);
                out.add(m("id", star(r, type, (String) t.get(msg ? "message_key" : "id"), (String) t.get("vchannel_id"))));
            }
            return out;
        });
        s.route("GET", "/api/stars", true, r -> {
            List<String> types = r.p("target_type") == null ? null : Arrays.asList(r.p("target_type").split(","));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> st : r.team.stars.values()) {
                if (r.uid.equals(st.get("uid")) && (types == null || types.contains(st.get("target_type")))) out.add(0, st);
            }
            return page(out, r.num("start", 0), r.num("limit", 20));
        });
        s.route("DELETE", "/api/stars/{star_id}", true, r -> {
            Map<String, Object> st = r.team.stars.get(r.p("star_id"));
            if (st == null || !r.uid.equals(st.get("uid"))) throw new ApiError(404, 114, "star not found");
            r.team.stars.remove(st.get("id"));
            r.team.emit("delete_star", "star", "delete", m("id", st.get("id"), "target_type", st.get("target_type"),
                    "target_id", st.get("target_id")), List.of(r.uid));
            return m("id", st.get("id"));
        });
        s.route("GET", "/api/search/{type}", true, r -> search(r));
    }

    static Object share(Req r, String vid, String key, String toVid, String comment) {
        Map<String, Object> msg = messageOf(r, vid, key);
        String to = r.team.vidOf(toVid);
        if (r.team.audience(to) == null || !r.team.audience(to).contains(r.uid)) throw notFound("vchannel");
        Map<String, Object> repost = m("id", msg.get("id"), "message_key", key, "subtype", msg.get("subtype"),
                "team_id", msg.get("team_id"), "robot_id", msg.get("robot_id"), "uid", msg.get("uid"), "vchannel_id", vid,
                "text", msg.get("text"), "created_ts", msg.get("created_ts"));
        Map<String, Object> extra = m("repost", repost, "attachments", msg.get("attachments"));
        if (msg.get("file") != null) extra.put("file", msg.get("file"));
        if (msg.get("image") != null) extra.put("image", msg.get("image"));
        Map<String, Object> posted = r.team.post(r.uid, to, comment == null ? (String) msg.get("text") : comment, extra, null);
        return r.team.message(r.uid, posted);
    }

    static Object pin(Req r, String vid, String key) {
        Map<String, Object> msg = messageOf(r, vid, key);
        if (msg.get("pin_id") != null) return r.team.pins.get(msg.get("pin_id"));
        String id = r.team.newId("pin");
        Map<String, Object> p = m("id", id, "message_key", key, "vchannel_id", vid, "uid", r.uid, "created", Team.iso(r.team.server.nextTs()));
        r.team.pins.put(id, p);
        msg.put("pin_id", id);
        r.team.emit("new_message_pin", "message_pin", "create", p, r.team.audience(vid));
        return p;
    }

    static String star(Req r, String type, String target, String vid) {
        String existing = r.team.starId(r.uid, type, target);
        if (existing != null) return existing;
        Object data;
        switch (type) {
            case "message":
                String v = r.team.vidOf(vid);
                if (!r.team.canRead(r.uid, v)) throw notFound("vchannel");
                data = r.team.message(r.uid, messageOf(r, v, target));
                break;
            case "file":
                if (!r.team.files.containsKey(target)) throw notFound("file");
                data = r.team.file(r.team.files.get(target));
                break;
            case "user":
                if (!r.team.users.containsKey(target)) throw notFound("user");
                data = r.team.member(r.uid, target);
                break;
            default:
                Map<String, Object> c = r.team.channels.containsKey(target) ? r.team.channels.get(target) : r.team.sessions.get(target);
                if (c == null) throw notFound(type);
                data = r.team.channel(r.uid, c);
        }
        r.team.star(r.uid, type, target, (Map<String, Object>) data);
        return r.team.starId(r.uid, type, target);
    }

    static Object search(Req r) {
        String type = r.p("type");
        String query = r.p("query") == null ? "" : r.p("query").toLowerCase(Locale.ROOT);
        String after = r.p("after"), before = r.p("before"), to = r.p("to"), from = r.p("from");
        List<Map<String, Object>> found = new ArrayList<>();
        if (type.equals("message")) {
            for (String vid : r.team.vidsOf(r.uid)) {
                if (to != null && !to.isEmpty() && !vid.equals(r.team.vidOf(to)) && !vid.equals(r.team.dmVid(r.uid, to))) continue;
                for (Map<String, Object> msg : r.team.messages.getOrDefault(vid, List.of())) {
                    long ts = Team.ts(msg);
                    if (!String.valueOf(msg.get("text")).toLowerCase(Locale.ROOT).contains(query)) continue;
                    if (from != null && !from.equals(msg.get("uid"))) continue;
                    if (after != null && !after.isEmpty() && ts < millis(after)) continue;
                    if (before != null && !before.isEmpty() && ts > millis(before)) continue;
                    found.add(r.team.message(r.uid, msg));
                }
            }
            found.sort(Comparator.comparing((Map<String, Object> x) -> (Long) x.get("created_ts")).reversed());
        } else if (type.equals("file")) {
            for (Map<String, Object> f : visibleFiles(r)) {
                String title = String.valueOf(f.get("title")) + " " + f.get("name");
                if (title.toLowerCase(Locale.ROOT).contains(query)) found.add(r.team.file(f));
            }
        } else {
            throw notFound("search type");
        }
        return m(type + "s", page(found, r.num("start", 0), r.num("limit", 20)), type + "s_total", found.size());
    }

    /** A date filter: epoch seconds or millis, an instant (yyyy-MM-ddTHH:mm:ss.SSSZ), or yyyy-MM-dd. */
    static long millis(String v) {
        if (v.matches("\\d+")) return v.length() <= 10 ? Long.parseLong(v) * 1000 : Long.parseLong(v);
        try {
            if (v.contains("T")) return java.time.Instant.parse(v).toEpochMilli();
            return java.time.LocalDate.parse(v.substring(0, 10)).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw new ApiError(400, 400, "bad date " + v);
        }
    }

    // ---- files -------------------------------------------------------------------------------

    static List<Map<String, Object>> visibleFiles(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : r.team.files.values()) {
            boolean visible = r.uid.equals(f.get("uid"));
            for (String vid : (List<String>) f.get("vcids")) visible |= r.team.canRead(r.uid, vid);
            if (visible) out.add(0, f);
        }
        return out;
    }

    static Map<String, Object> fileOf(Req r) {
        Map<String, Object> f = r.team.files.get(r.p("file_id"));
        if (f == null) throw notFound("file");
        return f;
    }

    static Map<String, Object> postFileMessage(Req r, Map<String, Object> f, String vid) {
        ((List<String>) f.get("vcids")).add(vid);
        boolean image = "image".equals(f.get("category"));
        Map<String, Object> extra = m("subtype", "file", "file", r.team.file(f));
        if (image) extra.put("image", m("url", f.get("url"), "width", f.get("width"), "height", f.get("height")));
        return r.team.post(r.uid, vid, (String) f.get("title"), extra, null);
    }

    static Map<String, Object> shareFile(Req r, String fileId, String toVid) {
        Map<String, Object> f = r.team.files.get(fileId);
        if (f == null) throw notFound("file");
        String vid = r.team.vidOf(toVid);
        if (r.team.audience(vid) == null || !r.team.audience(vid).contains(r.uid)) throw notFound("vchannel");
        Map<String, Object> v = r.team.file(f);
        v.put("message", r.team.message(r.uid, postFileMessage(r, f, vid)));
        return v;
    }

    static void files(ChatServer s) {
        s.route("GET", "/api/files", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : visibleFiles(r)) {
                if (r.p("user_id") != null && !r.p("user_id").equals(f.get("uid"))) continue;
                String ft = r.p("file_type");
                if (ft != null && !ft.isEmpty() && !ft.equals("all") && !ft.equals(f.get("category")) && !ft.equals(f.get("type"))) continue;
                out.add(r.team.file(f));
            }
            return page(out, r.num("start", 0), r.num("limit", 20));
        });
        s.route("POST", "/api/files", true, r -> {
            String url = r.need("url");
            String mime = r.p("mime") == null ? "application/octet-stream" : r.p("mime");
            String name = r.p("name") == null ? url.substring(url.lastIndexOf('/') + 1) : r.p("name");
            String id = r.team.newId("f");
            long ts = s.nextTs();
            boolean image = mime.startsWith("image/");
            Map<String, Object> f = m("id", id, "uid", r.uid, "team_id", r.team.info.get("id"), "name", name, "filename", name,
                    "title", r.p("title") == null ? name : r.p("title"), "mime", mime, "size", typed(r.p("size")),
                    "url", url, "image_url", image ? url : null, "preview_url", image ? url : null,
                    "width", typed(r.p("width")), "height", typed(r.p("height")), "orientation", typed(r.p("orientation")),
                    "category", image ? "image" : "document", "type", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "",
                    "source", "internal", "is_public", false, "inactive", false, "deleted", false,
                    "created", Team.iso(ts), "updated", Team.iso(ts), "vcids", new ArrayList<String>());
            r.team.files.put(id, f);
            Map<String, Object> v;
            String vid = r.p("vchannel_id");
            if (vid != null && !vid.isEmpty()) {
                v = shareFile(r, id, vid);
            } else {
                v = r.team.file(f);
            }
            return v;
        });
        s.route("DELETE", "/api/files/{file_id}", true, r -> {
            Map<String, Object> f = fileOf(r);
            if (!r.uid.equals(f.get("uid")) && !isAdmin(r)) throw forbidden("not your file");
            r.team.files.remove(f.get("id"));
            List<Object> commentMessages = new ArrayList<>(r.team.comments.getOrDefault((String) f.get("id"), List.of()));
            r.team.comments.remove(f.get("id"));
            r.team.emit("delete_file", "file", "delete", m("id", f.get("id"), "comment_messages", commentMessages), null);
            return m("id", f.get("id"));
        });
        s.route("POST", "/api/files/{file_id}/share", true, r -> shareFile(r, (String) fileOf(r).get("id"), r.need("vchannel_id")));
        s.route("GET", "/api/files/{file_id}/comments", true, r -> {
            List<Object> all = new ArrayList<>(r.team.comments.getOrDefault((String) fileOf(r).get("id"), List.of()));
            return page(all, r.num("start", 0), r.num("limit", 20));
        });
        s.route("POST", "/api/files/{file_id}/comments", true, r -> {
            Map<String, Object> f = fileOf(r);
            long ts = s.nextTs();
            Map<String, Object> c = m("id", r.team.newId("fc"), "file_id", f.get("id"), "team_id", r.team.info.get("id"),
                    "uid", r.uid, "text", r.need("text"), "created", Team.iso(ts), "created_ts", ts, "updated", Team.iso(ts));
            r.team.comments.computeIfAbsent((String) f.get("id"), k -> new ArrayList<>()).add(c);
            r.team.emit("add_file_comment", "file", "update", c, fileAudience(r.team, f));
            return c;
        });
        s.route("DELETE", "/api/files/{file_id}/comments/{comment_id}", true, r -> {
            Map<String, Object> f = fileOf(r);
            List<Map<String, Object>> list = r.team.comments.getOrDefault((String) f.get("id"), new ArrayList<>());
            for (Map<String, Object> c : list) {
                if (!c.get("id").equals(r.p("comment_id"))) continue;
                if (!r.uid.equals(c.get("uid")) && !isAdmin(r)) throw forbidden("not your comment");
                list.remove(c);
                r.team.emit("delete_file_comment", "file", "update", c, fileAudience(r.team, f));
                return c;
            }
            throw notFound("comment");
        });
    }

    static List<String> fileAudience(Team t, Map<String, Object> f) {
        List<String> out = new ArrayList<>();
        out.add((String) f.get("uid"));
        for (String vid : (List<String>) f.get("vcids")) for (String uid : t.audience(vid)) if (!out.contains(uid)) out.add(uid);
        return out;
    }

    // ---- robots, stickers, feedback, invitations, join requests, meetings --------------------

    static Map<String, Object> robotOf(Req r) {
        Map<String, Object> robot = r.team.robots.get(r.p("id") != null ? r.p("id") : r.p("robot_id"));
        if (robot == null || Boolean.TRUE.equals(robot.get("deleted"))) throw notFound("robot");
        return robot;
    }

    static void misc(ChatServer s) {
        s.route("GET", "/api/robots", true, r -> r.team.robotsFor(r.uid));
        s.route("PATCH", "/api/robots/{id}", true, r -> {
            Map<String, Object> robot = robotOf(r);
            for (Map.Entry<String, String> e : r.fields().entrySet()) {
                if (Arrays.asList("name", "description", "avatar_url", "channel_id").contains(e.getKey())) robot.put(e.getKey(), e.getValue());
                Map<String, Object> channel = e.getKey().equals("vchannel_id") ? r.team.channelByVid(e.getValue()) : null;
                if (channel != null) robot.put("channel_id", channel.get("id"));   // the app names the channel it posts to by its vchannel
            }
            robot.put("updated", Team.iso(s.nextTs()));
            Map<String, Object> shown = r.team.robot(r.uid, robot);
            r.team.emit("update_robot", "robot", "update", shown, null);
            return shown;
        });
        for (String action : new String[]{"archive", "unarchive"}) {
            s.route("POST", "/api/robots/{id}/" + action, true, r -> {
                Map<String, Object> robot = robotOf(r);
                robot.put("inactive", action.equals("archive"));
                r.team.emit("update_robot", "robot", "update", robot, null);
                return r.team.robot(r.uid, robot);
            });
        }
        s.route("DELETE", "/api/robots/{robot_id}", true, r -> {
            Map<String, Object> robot = robotOf(r);
            robot.put("deleted", true);
            r.team.emit("delete_robot", "robot", "delete", m("id", robot.get("id")), null);
            return m("id", robot.get("id"));
        });
        s.route("POST", "/api/custom_stickers", true, r -> {
            String url = r.need("url");
            Map<String, Object> st = m("id", r.team.newId("cst"), "uid", r.uid, "name", url.substring(url.lastIndexOf('/') + 1),
                    "pack", "custom", "type", "image", "url", url, "width", typed(r.p("width")), "height", typed(r.p("height")));
            r.team.customStickers.add(st);
            r.team.emit("add_sticker", "sticker", "create", st, List.of(r.uid));
            return st;
        });
        s.route("DELETE", "/api/custom_stickers_bulk", true, r -> {
            List<String> ids = r.all("sticker_ids");
            for (Map<String, Object> st : new ArrayList<>(r.team.customStickers)) {
                if (!ids.contains(st.get("id")) || !r.uid.equals(st.get("uid"))) continue;
                r.team.customStickers.remove(st);
                r.team.emit("delete_sticker", "sticker", "delete", m("id", st.get("id")), List.of(r.uid));
            }
            return m();
        });
        s.route("POST", "/api/v2/feedback", true, r -> {
            Map<String, Object> f = m("id", r.team.newId("fb"), "uid", r.uid, "description", r.need("description"),
                    "image_urls", r.json.get("image_urls"), "created", Team.iso(s.nextTs()));
            r.team.feedback.add(f);
            return f;
        });
        s.route("POST", "/api/v2/invite", true, r -> {
            if (!isAdmin(r)) throw forbidden("only admins invite");
            List<Object> out = new ArrayList<>();
            for (String account : r.need("accounts").split("[,;\\s]+")) {
                if (account.isEmpty()) continue;
                Map<String, Object> inv = m("account", account, "role", r.p("role"), "channels", r.p("channels"),
                        "inviter", r.uid, "created", Team.iso(s.nextTs()));
                r.team.invitations.removeIf(x -> account.equals(x.get("account")));
                r.team.invitations.add(inv);
                out.add(inv);
            }
            return out;
        });
        s.route("GET", "/api/v2/invitations", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> inv : r.team.invitations) {
                Map<String, Object> v = new LinkedHashMap<>(inv);
                List<Object> ids = new ArrayList<>();   // the client stores each channel id as {string}
                if (inv.get("channels") != null) for (String id : ((String) inv.get("channels")).split(",")) ids.add(m("string", id));
                v.put("channels", ids);
                out.add(v);
            }
            return out;
        });
        s.route("DELETE", "/api/v2/invitations", true, r -> {
            String account = r.need("account");
            if (!r.team.invitations.removeIf(x -> account.equals(x.get("account")))) throw notFound("invitation");
            return m("account", account);
        });
        s.route("GET", "/api/invite_token", true, r -> {
            if (r.team.inviteToken == null) throw notFound("invite token");
            return r.team.inviteToken;
        });
        s.route("POST", "/api/invite_token", true, r -> {
            r.team.inviteToken = m("token", ChatServer.hex(8), "expire_at", (System.currentTimeMillis() / 1000) + 7 * 86400);
            return r.team.inviteToken;
        });
        s.route("PATCH", "/api/invite_token", true, r -> {
            if (r.team.inviteToken == null) throw notFound("invite token");
            for (Map.Entry<String, String> e : r.fields().entrySet()) r.team.inviteToken.put(e.getKey(), typed(e.getValue()));
            return r.team.inviteToken;
        });
        s.route("DELETE", "/api/invite_token", true, r -> {
            if (r.team.inviteToken == null) throw notFound("invite token");
            Map<String, Object> old = r.team.inviteToken;
            r.team.inviteToken = null;
            return old;
        });
        s.route("GET", "/api/join_requests", true, r -> r.team.joinRequests);
        s.route("POST", "/api/v2/join_requests/approve", true, r -> {
            Map<String, Object> req = joinRequest(r);
            req.put("status", "joined");
            String account = (String) req.get("account");
            String uid = r.team.newId("=");
            long ts = s.nextTs();
            String name = account.replaceAll("@.*", "");
            r.team.users.put(uid, m("id", uid, "name", name, "full_name", req.get("name"), "email", account.contains("@") ? account : null,
                    "mobile", account.contains("@") ? null : account, "role", "normal", "type", "normal", "presence", "offline",
                    "avatar_url", s.baseUrl(r.team.subdomain) + "/s3/public/avatars/default.png", "created", Team.iso(ts),
                    "updated", Team.iso(ts), "inactive", false, "index_symbol", Team.indexSymbol(name)));
            for (Map<String, Object> c : r.team.channels.values()) if (Boolean.TRUE.equals(c.get("general"))) r.team.memberSets.get(c.get("vchannel_id")).add(uid);
            for (String to : r.team.users.keySet()) r.team.emit("new_team_member", "user", "create", r.team.member(to, uid), List.of(to));
            return r.team.member(r.uid, uid);
        });
        s.route("POST", "/api/join_requests/refuse", true, r -> {
            Map<String, Object> req = joinRequest(r);
            req.putAll(m("status", "rejected", "reason", r.p("reason")));
            return req;
        });
        s.route("POST", "/api/meetings", true, r -> {
            String vid = r.team.vidOf(r.need("vchannel_id"));
            if (r.team.audience(vid) == null || !r.team.audience(vid).contains(r.uid)) throw notFound("vchannel");
            long ts = s.nextTs();
            String id = r.team.newId("mt");
            Map<String, Object> c = r.team.channelByVid(vid);
            if (c == null) c = r.team.sessionByVid(vid);
            // the caller and the members it chose among those who see the vchannel (all of them when it names none)
            Set<String> uids = new LinkedHashSet<>(List.of(r.uid));
            for (String uid : r.all("user_ids").isEmpty() ? r.team.audience(vid) : r.all("user_ids")) {
                if (r.team.audience(vid).contains(uid)) uids.add(uid);
            }
            List<Map<String, Object>> members = new ArrayList<>();
            Map<String, Object> meeting = m("id", id, "type", r.p("type") == null ? "video" : r.p("type"),
                    "name", c == null ? "call" : c.get("name"), "team_id", r.team.info.get("id"), "vchannel_id", vid,
                    "channel_name", "meeting-" + id, "status", "CREATED", "members", members, "started_at", Team.iso(ts),
                    "created_at", Team.iso(ts), "updated_at", Team.iso(ts), "team_member_id", r.uid, "duration", 0, "started_ts", ts);
            r.team.meetings.put(id, meeting);
            for (String uid : uids) members.add(newMeetingMember(meeting, uid));
            for (String uid : uids) if (!uid.equals(r.uid)) r.team.emit("invited_to_meeting", null, "create", meeting, List.of(uid));
            return m("meeting", meeting, "member", meetingMember(meeting, r.uid), "rtm", rtm(s));
        });
        s.route("PATCH", "/api/meetings/{meeting_id}", true, r -> {
            Map<String, Object> meeting = meetingOf(r);
            List<String> invited = r.all("user_ids");
            for (Map.Entry<String, String> e : r.fields().entrySet()) if (!e.getKey().equals("user_ids")) meeting.put(e.getKey(), typed(e.getValue()));
            meeting.put("updated_at", Team.iso(s.nextTs()));
            // an update names the members invited to the running meeting
            List<Map<String, Object>> members = (List<Map<String, Object>>) meeting.get("members");
            for (String uid : invited) {
                if (!r.team.users.containsKey(uid) || meetingMember(meeting, uid) != null) continue;
                members.add(newMeetingMember(meeting, uid));
                r.team.emit("invited_to_meeting", null, "create", meeting, List.of(uid));
            }
            if ("ENDED".equals(meeting.get("status"))) endMeeting(r.team, meeting);
            else r.team.emit("meeting_updated", null, "update", m("meeting", meeting), meetingUids(meeting));
            return m("meeting", meeting, "member", meetingMember(meeting, r.uid), "rtm", rtm(s));
        });
        for (String method : new String[]{"PUT", "PATCH"}) {
            s.route(method, "/api/meetings/{meeting_id}/members/current_user", true, r -> {
                Map<String, Object> meeting = meetingOf(r);
                Map<String, Object> mm = meetingMember(meeting, r.uid);
                if (mm == null) throw forbidden("not invited");
                if ("ENDED".equals(meeting.get("status"))) throw forbidden("meeting ended");
                if (method.equals("PUT")) {
                    mm.put("status", "JOINED");
                    meeting.put("status", "STARTED");
                }
                for (Map.Entry<String, String> e : r.fields().entrySet()) mm.put(e.getKey(), typed(e.getValue()));
                // the joined member itself to its own sessions (an answer elsewhere), the update to every member
                if (method.equals("PUT")) r.team.emit("meeting_member_joined", null, "update", mm, meetingUids(meeting));
                r.team.emit("meeting_member_updated", null, "update", m("meeting_id", meeting.get("id"), "member", mm), meetingUids(meeting));
                return m("meeting", meeting, "member", mm, "rtm", rtm(s));
            });
        }
        s.route("GET", "/api/meetings/quota", true, r -> {
            String month = r.p("year_month");
            List<Object> ended = new ArrayList<>();
            long usage = 0;
            for (Map<String, Object> mt : r.team.meetings.values()) {
                if (!"ENDED".equals(mt.get("status")) || (month != null && !String.valueOf(mt.get("started_at")).startsWith(month))) continue;
                if (!meetingUids(mt).contains(r.uid)) continue;
                ended.add(mt);
                usage += ((Number) mt.get("duration")).longValue();
            }
            return m("quota", 600 * 60, "usage", usage, "ended_meetings", ended);
        });
    }

    /** Where the meeting socket is: the same socket server, authenticated with a member's token. */
    static Map<String, Object> rtm(ChatServer s) {
        return m("ws_host", "localhost:" + s.getTcpPort(), "tcp", m("url", "localhost:" + s.getTcpPort(), "key", ""));
    }

    /** An invited member: its key and name in the media channel, its number there (_id) and its meeting socket token. */
    static Map<String, Object> newMeetingMember(Map<String, Object> meeting, String uid) {
        return m("meeting_id", meeting.get("id"), "team_member_id", uid, "user_id", uid, "channel_key", ChatServer.hex(8),
                "channel_name", meeting.get("channel_name"), "_id", ((List<Object>) meeting.get("members")).size() + 1,
                "is_video_enabled", "video".equals(meeting.get("type")), "is_voice_enabled", true,
                "token", ChatServer.hex(12), "status", "INVITED");
    }

    /** Ends a meeting: its end time and length in seconds, and the news to its members. */
    static void endMeeting(Team team, Map<String, Object> meeting) {
        long ts = team.server.nextTs();
        meeting.put("status", "ENDED");
        meeting.put("updated_at", Team.iso(ts));
        if (meeting.get("ended_at") == null) {
            meeting.put("ended_at", Team.iso(ts));
            meeting.put("duration", (ts - (Long) meeting.get("started_ts")) / 1000);
        }
        team.emit("meeting_ended", null, "update", m("meeting", meeting), meetingUids(meeting));
    }

    /** A member's meeting socket closed: it left, and the meeting ends once nobody is connected to it. */
    static void leftMeeting(Team team, Map<String, Object> mm, boolean othersConnected) {
        Map<String, Object> meeting = team.meetings.get(mm.get("meeting_id"));
        if (meeting == null || "ENDED".equals(meeting.get("status"))) return;
        mm.put("status", "LEFT");
        team.emit("meeting_member_updated", null, "update", m("meeting_id", meeting.get("id"), "member", mm), meetingUids(meeting));
        if (!othersConnected) endMeeting(team, meeting);
    }

    static Map<String, Object> joinRequest(Req r) {
        String account = r.need("account");
        for (Map<String, Object> req : r.team.joinRequests) {
            if (account.equals(req.get("account")) && "new".equals(req.get("status"))) {
                req.put("updated", r.team.server.nextTs());
                return req;
            }
        }
        throw notFound("join request");
    }

    static Map<String, Object> meetingOf(Req r) {
        Map<String, Object> mt = r.team.meetings.get(r.p("meeting_id"));
        if (mt == null || !meetingUids(mt).contains(r.uid)) throw notFound("meeting");
        return mt;
    }

    static Map<String, Object> meetingMember(Map<String, Object> meeting, String uid) {
        for (Map<String, Object> mm : (List<Map<String, Object>>) meeting.get("members")) if (uid.equals(mm.get("team_member_id"))) return mm;
        return null;
    }

    static List<String> meetingUids(Map<String, Object> meeting) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> mm : (List<Map<String, Object>>) meeting.get("members")) out.add((String) mm.get("team_member_id"));
        return out;
    }
}
