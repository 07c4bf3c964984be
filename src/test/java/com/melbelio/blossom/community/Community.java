package com.melbelio.blossom.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.main.MainActivity;
import com.melbelio.blossom.config.MySharedPreferences;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the community tests share. */
final class Community {

    /** The main screen on its Community tab, the hot feed loaded. */
    static MainActivity tab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_community);
        RecyclerView list = main.findViewById(R.id.fragment_community_view);
        TestSupport.waitFor("hot feed", () -> count(list) == 6);
        return main;
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of view id in the row at position; null while there is no such row or view. */
    static String at(RecyclerView list, int position, int id) {
        TextView view = count(list) <= position ? null : row(list, position).findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static View view(Object in, int id) {
        return (in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in).findViewById(id);
    }

    static String text(Object in, int id) {
        return ((TextView) view(in, id)).getText().toString();
    }

    static void click(Object in, int id) {
        view(in, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The load-more gesture: a drag up on a refresh layout whose list is at its end. */
    static void pullUp(View layout) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 50, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Starts the screen the last click asked for, with the app's intent. */
    static <T extends Activity> T next(Activity from, Class<T> kind) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(kind.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(kind, intent).setup().get();
    }

    /** A comment written straight to the stand-in server by the logged-in user. */
    static void comment(String post, String content) throws Exception {
        String sid = MySharedPreferences.getValueByKey(RuntimeEnvironment.getApplication(), "sid");
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestSupport.server().port()
                + "/hmc/addHotdy?ltrendsId=" + post + "&content=" + URLEncoder.encode(content, "UTF-8") + "&session_id=" + sid).openConnection();
        assertEquals(200, c.getResponseCode());
    }
}
