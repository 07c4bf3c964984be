package com.melbelio.blossom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melbelio.blossom.config.MySharedPreferences;
import com.melbelio.blossom.server.StubServer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by all tests: the stand-in server on a free loopback port (one per Robolectric sandbox),
 * the settings that point the app at it, a login, and waits for the main looper and the network.
 */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the server once and points the app's addresses at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        String base = "http://127.0.0.1:" + server.port();
        System.setProperty("blossom.base.url", base + "/");
        System.setProperty("blossom.version.url", base + "/xyhk/update.json");
        System.setProperty("blossom.apk.url", base + "/xyhk/xyhk.apk");
        System.setProperty("blossom.oss.endpoint", base);
        System.setProperty("blossom.oss.bucket", "xyhk");
        return server;
    }

    /** For @Before: a fresh store and no preferences cached from an earlier test. */
    public static void reset() {
        server().reset();
        MySharedPreferences.mSharedPreferences = null;
    }

    /** Logs in through user/login with the stored sid and stores what the app stores on a login. */
    public static void login(String phone, String password) {
        Application app = RuntimeEnvironment.getApplication();
        String sid = MySharedPreferences.getValueByKey(app, "sid");
        if (sid == null) {
            sid = UUID.randomUUID().toString();
            MySharedPreferences.save(app, "sid", sid);
        }
        JsonObject answer;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server().port()
                    + "/user/login?type=0&name=" + phone + "&password=" + password + "&session_id=" + sid).openConnection();
            try (InputStream in = c.getInputStream()) {
                answer = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError("login request failed", e);
        }
        if (answer.get("status").getAsInt() != 200) {
            throw new AssertionError("login of " + phone + " answered " + answer);
        }
        JsonObject r = answer.getAsJsonObject("result");
        MySharedPreferences.save(app, "islogin", "islogin");
        MySharedPreferences.save(app, "pyqcurid", r.get("pyqcurid").getAsString());
        MySharedPreferences.save(app, "uid", r.get("user_id").getAsString());
        MySharedPreferences.save(app, "nickname", r.get("nickname").getAsString());
        MySharedPreferences.save(app, "HEAD_IMG", r.get("head_img").getAsString());
        MySharedPreferences.save(app, "SIGNATURE", r.get("profile").getAsString());
        MySharedPreferences.save(app, "name", phone);
        MySharedPreferences.save(app, "password", password);
    }

    /** Idles the main looper until done holds; fails with what after 10 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(what);
            }
            sleep();
        }
    }

    /** Idles until no request is under way and the main looper is idle, twice in a row. */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
