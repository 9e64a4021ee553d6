package com.dradarix.nimbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ChatServer;

/**
 * The chat socket against the stand-in server: auth with the session key, ping, send, pushes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NimbusClientTest {
    private static final ChatServer server = new ChatServer();
    private static final OkHttpClient http = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static JSONObject signin(String identity, String password) throws Exception {
        Request request = new Request.Builder().url("http://demo.localhost:8765/api/login")
                .post(new FormBody.Builder().add("identity", identity).add("password", password).build()).build();
        return new JSONObject(http.newCall(request).execute().body().string()).getJSONObject("result");
    }

    /** A client for the session of identity; it counts as connected once its auth is answered. */
    private static NimbusClient connect(String identity, String password, MessageHandler handler) throws Exception {
        String[] url = signin(identity, password).getJSONObject("tcp").getString("url").split(":");
        String key = signin(identity, password).getJSONObject("tcp").getString("key");
        BlockingQueue<String> authed = new ArrayBlockingQueue<>(1);
        NimbusClient client = new NimbusClient(url[0], Integer.parseInt(url[1]), "key", key, true,
                new NimbusEventListener() {
                    public void didRawConnect(NimbusClient c) {}
                    public void didConnectAndAuth(NimbusClient c) { authed.add("authed"); }
                    public void didDisconnect(NimbusClient c) {}
                }, handler);
        assertEquals("authed", authed.poll(10, TimeUnit.SECONDS));
        return client;
    }

    private static Map<String, Object> call(NimbusClient client, Map<String, Object> message) throws Exception {
        BlockingQueue<Object> reply = new ArrayBlockingQueue<>(1);
        client.send(message, (e, map) -> reply.add(e != null ? e : map));
        Object answer = reply.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(answer), answer instanceof Map);
        return (Map<String, Object>) answer;
    }

    @Test
    public void authenticatesAnswersPingAndSendsAMessage() throws Exception {
        NimbusClient client = connect("alice@demo.example", "alice-pass", null);
        Map<String, Object> ping = new HashMap<>();
        ping.put("type", "ping");
        assertEquals("reply", call(client, ping).get("type"));

        Map<String, Object> message = new HashMap<>();
        message.put("type", "message");
        message.put("vchannel_id", "v_c_general");
        message.put("text", "hello over the socket");
        Map<String, Object> reply = call(client, message);
        assertNull(reply.get("error"));
        assertTrue(reply.get("ts") instanceof Long);
        assertTrue(((String) reply.get("key")).length() > 0);
        client.disconnect();
    }

    @Test
    public void messageOfAnotherMemberIsPushed() throws Exception {
        BlockingQueue<Map<String, Object>> pushed = new ArrayBlockingQueue<>(100);
        NimbusClient alice = connect("alice@demo.example", "alice-pass", (type, map) -> {
            if ("from bob".equals(map.get("text"))) pushed.add(map);
        });
        NimbusClient bob = connect("bob@demo.example", "bob-pass", null);
        Map<String, Object> message = new HashMap<>();
        message.put("type", "message");
        message.put("vchannel_id", "v_c_general");
        message.put("text", "from bob");
        call(bob, message);
        Map<String, Object> event = pushed.poll(10, TimeUnit.SECONDS);
        assertEquals("u_bob", event.get("uid"));
        assertTrue(event.get("ts") instanceof Long);
        alice.disconnect();
        bob.disconnect();
    }
}
