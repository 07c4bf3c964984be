package com.melbelio.blossom.community;

import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.count;

import android.support.v7.widget.RecyclerView;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.main.MainActivity;

import org.robolectric.Robolectric;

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
}
