package com.melbelio.blossom.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.config.MySharedPreferences;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the video tests share: rows, taps, tabs, the pull-up gesture and the next screen. */
final class Video {

    private Video() {
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The laid-out row at adapter position (scrolled to it). */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps tab i of a TabLayout, as a finger would. */
    static void tab(TabLayout tabs, int i) {
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
    }

    /** The texts of a TabLayout's tabs, custom views included, joined with commas. */
    static String tabs(TabLayout tabs) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            s.append(i == 0 ? "" : ",").append(tab.getCustomView() == null ? tab.getText()
                    : ((TextView) tab.getCustomView()).getText());
        }
        return s.toString();
    }

    /** Drags up on a refresh layout with its list scrolled to the end: the load-more gesture. */
    static void pullUp(View layout, RecyclerView list) {
        list.scrollToPosition(count(list) - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.scrollBy(0, 100000);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 100, 0));
        TestSupport.settle();
    }

    /** The Intent the last tap started, checked to be for kind. */
    static Intent started(Activity from, Class<? extends Activity> kind) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(kind.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The extras of the Intent the last tap started for kind, the given keys joined with '|'. */
    static String extras(Activity from, Class<? extends Activity> kind, String... keys) {
        Bundle extras = started(from, kind).getExtras();
        StringBuilder s = new StringBuilder();
        for (String key : keys) {
            s.append(s.length() == 0 ? "" : "|").append(extras.get(key));
        }
        return s.toString();
    }

    /** Starts the screen the last tap asked for, with the app's Intent. */
    static <T extends Activity> T next(Activity from, Class<T> kind) {
        T next = Robolectric.buildActivity(kind, started(from, kind)).setup().get();
        TestSupport.settle();
        return next;
    }

    /** A request to the stand-in server in the stored session (to set up data): path, then names and values. */
    static void call(String path, String... params) throws Exception {
        StringBuilder url = new StringBuilder("http://127.0.0.1:" + TestSupport.server().port() + "/" + path
                + "?session_id=" + MySharedPreferences.getValueByKey(RuntimeEnvironment.getApplication(), "sid"));
        for (int i = 0; i < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
