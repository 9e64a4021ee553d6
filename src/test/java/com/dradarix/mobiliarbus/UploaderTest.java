package com.dradarix.mobiliarbus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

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
 * The signed S3 PUT of the uploader against the stand-in server, and the link it reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploaderTest {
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

    private static JSONObject get(String url, String token) throws Exception {
        Request request = new Request.Builder().url(url).header("Authorization", "bearer " + token).build();
        return new JSONObject(http.newCall(request).execute().body().string()).getJSONObject("result");
    }

    @Test
    public void uploadIsAcceptedAndItsLinkServesTheSameBytes() throws Exception {
        Request login = new Request.Builder().url("http://demo.localhost:8765/api/login")
                .post(new FormBody.Builder().add("identity", "alice@demo.example").add("password", "alice-pass").build()).build();
        String token = new JSONObject(http.newCall(login).execute().body().string())
                .getJSONObject("result").getJSONObject("oauth").getString("access_token");
        JSONObject keys = get("http://demo.localhost:8765/api/aws_key", token);
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), bytes);

        String[] link = new String[1];
        int[] code = new int[1];
        new Uploader("http://demo.localhost:8765/s3", "public").upload(keys.getString("access_key"),
                keys.getString("secret_key"), file.getPath(), null,
                (url, response) -> { link[0] = url; code[0] = response.code(); }, null, null);
        long end = System.currentTimeMillis() + 10000;
        while (link[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(200, code[0]);
        assertArrayEquals(bytes, http.newCall(new Request.Builder().url(link[0]).build()).execute().body().bytes());
    }
}
