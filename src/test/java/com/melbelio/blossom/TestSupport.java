package com.melbelio.blossom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melbelio.blossom.config.MySharedPreferences;
import com.melbelio.blossom.server.StubServer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.Dispatcher;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by all tests: the stand-in server on a free loopback port (one per Robolectric sandbox),
 * the settings that point the app at it, a login, waits for the main looper and the network,
 * requests to the server, and the steps on screens every area takes (taps, texts, rows, the next screen).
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

    /** For @Before: a fresh store, served, and no preferences cached from an earlier test. */
    public static void reset() {
        network(true);
        server().reset();
        MySharedPreferences.mSharedPreferences = null;
    }

    /** Logs in through user/login with the stored sid and stores what the app stores on a login. */
    public static void login(String phone, String password) {
        Application app = RuntimeEnvironment.getApplication();
        if (pref("sid") == null) {
            MySharedPreferences.save(app, "sid", UUID.randomUUID().toString());
        }
        JsonObject answer = call("user/login", "type", "0", "name", phone, "password", password);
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

    /** Turns the network to the server on or off (off: connections are refused). */
    public static void network(boolean on) {
        try {
            server().listen(on);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** For @After: cancels the requests a test left under way, so that no answer reaches the next test. */
    public static void cancelAll() {
        Set<Call> calls = OkHttpUtils.getInstance().getCalls();
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
    }

    public static String pref(String key) {
        return MySharedPreferences.getValueByKey(RuntimeEnvironment.getApplication(), key);
    }

    /** The server's address, ending in a slash. */
    public static String base() {
        return "http://127.0.0.1:" + server().port() + "/";
    }

    /** What the server answers at url. */
    public static byte[] get(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(url, 200, c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int b; (b = in.read()) >= 0; ) {
                    out.write(b);
                }
                return out.toByteArray();
            }
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** A request to the server in the stored session (to set up or read data): path, then names and values; its answer. */
    public static JsonObject call(String path, String... params) {
        StringBuilder url = new StringBuilder(base() + path + "?session_id=" + pref("sid"));
        try {
            for (int i = 0; i < params.length; i += 2) {
                url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return new JsonParser().parse(new String(get(url.toString()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Idles the main looper until done holds; fails with what after 10 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (done.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException changed) { // the list changed under a look at its rows: look again
                if (System.currentTimeMillis() > end) {
                    throw changed;
                }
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

    public static void waitToast(String text) {
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The laid-out row at adapter position (scrolled to it). */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of view id in the row at position; null while there is no such row or view. */
    public static String at(RecyclerView list, int position, int id) {
        TextView view = count(list) <= position ? null : row(list, position).findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The text of view id in every row shown (none when the empty view shows). */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            TextView view = row(list, i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** A vertical drag on a refresh layout: down pulls to refresh, up loads more at the list's end. */
    public static void drag(View layout, boolean down) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, down ? 100 : 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, down ? 300 : 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, down ? 300 : 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The Intent of the screen the last tap asked for, checked to be for kind. */
    public static Intent started(Activity from, Class<?> kind) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(kind.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the last tap asked for, with the app's Intent. */
    public static <T extends Activity> T next(Activity from, Class<T> kind) {
        return Robolectric.buildActivity(kind, started(from, kind)).setup().get();
    }

    /** A tap on id and the screen it starts, checked to be kind. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> kind) {
        click(from, id);
        return next(from, kind);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
