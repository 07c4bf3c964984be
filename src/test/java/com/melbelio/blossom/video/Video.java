package com.melbelio.blossom.video;

import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.count;
import static com.melbelio.blossom.TestSupport.started;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbelio.blossom.TestSupport;

import java.time.Duration;

/** Steps the video tests share: tabs, the pull-up gesture and the next screen's extras. */
final class Video {

    private Video() {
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
        TestSupport.drag(layout, false);
        TestSupport.settle();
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
}
