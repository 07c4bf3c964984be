package com.melbelio.blossom.me;

import static com.melbelio.blossom.TestSupport.click;

import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps the Me-tab tests share. */
public final class Me {

    private Me() {
    }

    /** The main screen, switched to its Me tab. */
    public static ActivityController<MainActivity> tab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.main_tab_center);
        return main;
    }
}
