// Stand-in for the chat service's realtime socket: plain TCP, each frame a 4-byte big-endian
// length and one MessagePack map. Auth with the session key (or a meeting member's token), ping,
// message send with reply, typing, and the events pushed to each user's connections.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.msgpack.jackson.dataformat.MessagePackFactory;

@SuppressWarnings("unchecked")
final class Realtime {

    /** One client connection; login is set once it authenticated with a session key. */
    static final class Conn {
        final Socket socket;
        final DataOutputStream out;
        volatile ChatServer.Login login;
        volatile Map<String, Object> meetingMember;
        volatile Team meetingTeam;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }
    }

    /** Reads frames the way the client does (msgpack-core under Jackson). */
    private static final ObjectMapper READER = new ObjectMapper(new MessagePackFactory());
    private final ChatServer server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private ServerSocket listener;
    private Thread acceptor;

    Realtime(ChatServer server) {
        this.server = server;
    }

    void start(InetAddress address, int port) throws IOException {
        listener = new ServerSocket(port, 50, address);
        acceptor = new Thread(this::acceptLoop, "chat-socket-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return listener == null ? -1 : listener.getLocalPort();
    }

    /** Closes the listener and every connection; the port is free once the accepting thread has left accept. */
    void stop() {
        try {
            if (listener != null) listener.close();
            if (acceptor != null) acceptor.join();
        } catch (IOException ignored) {
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (Conn c : conns) close(c);
    }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Conn c = new Conn(listener.accept());
                conns.add(c);
                Thread t = new Thread(() -> readLoop(c), "chat-socket-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(Conn c) {
        try (DataInputStream in = new DataInputStream(c.socket.getInputStream())) {
            while (true) {
                int length = in.readInt();
                byte[] frame = new byte[length];
                in.readFully(frame);
                Map<String, Object> msg = READER.readValue(frame, Map.class);
                synchronized (server) {
                    handle(c, msg);
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            close(c);
        }
    }

    private void handle(Conn c, Map<String, Object> msg) {
        String type = String.valueOf(msg.get("type"));
        Object callId = msg.get("call_id");
        if (type.equals("ping")) {
            reply(c, callId, ChatServer.m());
            return;
        }
        if (type.equals("auth")) {
            auth(c, callId, msg);
            return;
        }
        ChatServer.Login login = c.login;
        if (login == null) {
            reply(c, callId, ChatServer.m("code", 20, "error", "not authenticated"));
            return;
        }
        Team team = login.team;
        String vid = (String) msg.get("vchannel_id");
        switch (type) {
            case "message": {
                Set<String> audience = vid == null ? null : team.audience(vid);
                if (audience == null || !audience.contains(login.uid)) {
                    reply(c, callId, ChatServer.m("code", 404, "error", "no such vchannel"));
                    return;
                }
                Map<String, Object> extra = new LinkedHashMap<>();
                for (String k : new String[]{"subtype", "image", "refer_key", "attachments"}) {
                    if (msg.get(k) != null) extra.put(k, msg.get(k));
                }
                // a reply to a message (refer_key) carries the quoted message as its attachment
                Map<String, Object> quoted = msg.get("refer_key") == null ? null : team.findMessage(vid, (String) msg.get("refer_key"));
                if (quoted != null) {
                    Map<String, Object> author = team.users.get(quoted.get("uid"));
                    extra.put("attachments", new ArrayList<>(List.of(ChatServer.m("title", author == null ? null : author.get("name"),
                            "text", quoted.get("text"), "images", new ArrayList<>()))));
                }
                Map<String, Object> stored = team.post(login.uid, vid, (String) msg.get("text"), extra, c);
                Map<String, Object> r = team.message(login.uid, stored);
                r.put("ts", Team.ts(stored));
                if (msg.get("resource_key") != null) r.put("resource_key", msg.get("resource_key"));
                reply(c, callId, r);
                if (quoted != null) {
                    for (String to : audience) {
                        push(team, to, ChatServer.m("type", "update_attachments", "ts", server.nextTs(), "data", team.message(to, stored)), null);
                    }
                }
                return;
            }
            case "typing": {
                String to = (String) msg.get("to_uid");
                if (to != null) {
                    push(team, to, ChatServer.m("type", "typing", "uid", login.uid, "vchannel_id", vid, "to_uid", to), c);
                }
                return;
            }
            case "channel_typing": {
                Set<String> audience = vid == null ? null : team.audience(vid);
                if (audience != null) {
                    for (String to : audience) {
                        if (to.equals(login.uid)) continue;
                        push(team, to, ChatServer.m("type", "channel_typing", "uid", login.uid, "vchannel_id", vid,
                                "channel_id", msg.get("channel_id")), c);
                    }
                }
                return;
            }
            default:
                if (callId != null) reply(c, callId, ChatServer.m("code", 400, "error", "unknown type " + type));
        }
    }

    private void auth(Conn c, Object callId, Map<String, Object> msg) {
        if (msg.get("token") != null) {   // the meeting socket authenticates a meeting member
            for (Team team : server.teams.values()) {
                for (Map<String, Object> meeting : team.meetings.values()) {
                    for (Map<String, Object> member : (List<Map<String, Object>>) meeting.get("members")) {
                        if (msg.get("token").equals(member.get("token"))) {
                            String session = ChatServer.hex(8);
                            c.meetingMember = member;
                            c.meetingTeam = team;
                            reply(c, callId, ChatServer.m());
                            send(c, ChatServer.m("type", "auth_success", "ts", server.nextTs(), "session_id", session, "member", member));
                            Map<String, Object> joined = ChatServer.m("type", "member_joined", "ts", server.nextTs(),
                                    "meeting_id", meeting.get("id"), "member_id", member.get("_id"), "session_id", session);
                            for (Conn other : conns) {
                                Map<String, Object> om = other.meetingMember;
                                if (other != c && om != null && meeting.get("id").equals(om.get("meeting_id"))) send(other, joined);
                            }
                            return;
                        }
                    }
                }
            }
        }
        ChatServer.Login login = msg.get("key") == null ? null : server.loginByTcpKey(String.valueOf(msg.get("key")));
        if (login == null) {
            reply(c, callId, ChatServer.m("code", 20, "error", "invalid key"));
            close(c);
            return;
        }
        boolean wasOnline = online(login.team, login.uid);
        c.login = login;
        reply(c, callId, ChatServer.m("uid", login.uid));
        if (!wasOnline) {
            login.team.emit("update_user_connection", null, "update",
                    ChatServer.m("uid", login.uid, "connection", "connected"), null);
        }
    }

    private void reply(Conn c, Object callId, Map<String, Object> body) {
        if (callId == null) return;
        Map<String, Object> r = new LinkedHashMap<>(body);
        r.put("type", "reply");
        r.put("call_id", callId);
        send(c, r);
    }

    boolean online(Team team, String uid) {
        for (Conn c : conns) {
            ChatServer.Login l = c.login;
            if (l != null && l.team == team && l.uid.equals(uid)) return true;
        }
        return false;
    }

    /** Sends msg to every authenticated connection of uid in team, except one. */
    void push(Team team, String uid, Map<String, Object> msg, Object except) {
        for (Conn c : conns) {
            ChatServer.Login l = c.login;
            if (c != except && l != null && l.team == team && l.uid.equals(uid)) send(c, msg);
        }
    }

    /** Closes the connections opened with a login's key (sign-out). */
    void drop(ChatServer.Login login) {
        for (Conn c : conns) if (c.login == login) close(c);
    }

    private void send(Conn c, Map<String, Object> msg) {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            pack(new DataOutputStream(buf), msg);
            byte[] body = buf.toByteArray();
            synchronized (c) {
                c.out.writeInt(body.length);
                c.out.write(body);
                c.out.flush();
            }
        } catch (IOException e) {
            close(c);
        }
    }

    private void close(Conn c) {
        if (!conns.remove(c)) return;
        try {
            c.socket.close();
        } catch (IOException ignored) {
        }
        Map<String, Object> mm = c.meetingMember;
        if (mm != null) {
            boolean others = false;
            for (Conn o : conns) others |= o.meetingMember != null && mm.get("meeting_id").equals(o.meetingMember.get("meeting_id"));
            synchronized (server) {
                Api.leftMeeting(c.meetingTeam, mm, others);
            }
        }
        ChatServer.Login l = c.login;
        if (l != null && !online(l.team, l.uid)) {
            synchronized (server) {
                l.team.emit("update_user_connection", null, "update",
                        ChatServer.m("uid", l.uid, "connection", "disconnected"), null);
            }
        }
    }

    /**
     * MessagePack encoding, written out here: msgpack-core's packer probes android.os.Build when
     * its class loads, which fails on a desktop JVM that has the Android jar on its class path.
     */
    static void pack(DataOutputStream out, Object o) throws IOException {
        if (o == null) {
            out.writeByte(0xc0);
        } else if (o instanceof Boolean) {
            out.writeByte((Boolean) o ? 0xc3 : 0xc2);
        } else if ((o instanceof Double || o instanceof Float) && ((Number) o).doubleValue() != Math.rint(((Number) o).doubleValue())) {
            // A Double or Float is written as float64 (0xcb and eight bytes) only when it has a
            // fraction. A whole value such as 2.0 falls through to the integer branch and goes out
            // as the fixint 0x02. msgpack-core's packer writes every double as float64 and every
            // float as float32.
            out.writeByte(0xcb);
            out.writeDouble(((Number) o).doubleValue());
        } else if (o instanceof Number) {
            long v = ((Number) o).longValue();
            // Integers from -32 to 127 take the one-byte fixint form (-5 goes out as its low byte
            // 0xfb). Everything else takes the int32 or int64 form. So 200 costs five bytes here
            // (0xd2 and four bytes), where msgpack-core picks the 8- or 16-bit forms and writes
            // 0xcc 0xc8.
            if (v >= -32 && v <= 127) {
                out.writeByte((int) v);
            } else if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
                out.writeByte(0xd2);
                out.writeInt((int) v);
            } else {
                out.writeByte(0xd3);
                out.writeLong(v);
            }
        } else if (o instanceof Map) {
            List<Map.Entry<Object, Object>> entries = new ArrayList<>();
            // Entries whose value is null are dropped before the count is taken, so such a key
            // never reaches the client. The header is always map32 (0xdf and a four-byte count),
            // where msgpack-core's packer uses fixmap for fewer than 16 entries and map16 up to
            // 65535.
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) o).entrySet()) if (e.getValue() != null) entries.add(e);
            out.writeByte(0xdf);
            out.writeInt(entries.size());
            for (Map.Entry<Object, Object> e : entries) {
                pack(out, String.valueOf(e.getKey()));
                pack(out, e.getValue());
            }
        } else if (o instanceof Collection) {
            // Every collection, empty ones included, gets the array32 header (0xdd and a four-byte
            // count) instead of the fixarray or array16 that msgpack-core would choose by size.
            out.writeByte(0xdd);
            out.writeInt(((Collection<Object>) o).size());
            for (Object x : (Collection<Object>) o) pack(out, x);
        } else {
            // Any object not matched above, map keys included, is sent as the UTF-8 bytes of
            // String.valueOf. It always uses str32 (0xdb and a four-byte length), where
            // msgpack-core chooses fixstr, str8 or str16 by byte length.
            byte[] b = String.valueOf(o).getBytes(StandardCharsets.UTF_8);
            out.writeByte(0xdb);
            out.writeInt(b.length);
            out.write(b);
        }
    }
}
