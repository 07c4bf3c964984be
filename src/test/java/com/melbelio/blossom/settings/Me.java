package com.melbelio.blossom.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.main.MainActivity;
import com.melbelio.blossom.config.MySharedPreferences;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps the Me-tab tests share: opening a screen from the Me tab, rows, drags, server calls. */
final class Me {

    private Me() {
    }

    /** The main screen, its Me tab, a tap on the menu entry id, and the screen that tap starts. */
    static <T extends Activity> T open(int id, Class<T> kind) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_center));
        click(main.findViewById(id));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(kind.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(kind, intent).setup().get();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The laid-out row at position (scrolled to it). */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of view id in every row shown (none when the empty view shows). */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView view = row(list, i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** A vertical drag on a refresh layout: down pulls to refresh, up loads more at the list's end. */
    static void drag(View layout, boolean down) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, down ? 100 : 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, down ? 300 : 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, down ? 300 : 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitToast(String text) {
        TestSupport.waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A request to the stand-in server in the app's session (to set up or read data): its answer. */
    static String call(String path, String name, String value) throws Exception {
        String sid = MySharedPreferences.getValueByKey(RuntimeEnvironment.getApplication(), "sid");
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestSupport.server().port()
                + "/" + path + "?session_id=" + sid + "&" + name + "=" + value).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
