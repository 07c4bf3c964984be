package com.melbelio.blossom.settings;

import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.count;
import static com.melbelio.blossom.TestSupport.next;
import static com.melbelio.blossom.TestSupport.row;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Steps the Me-tab tests share: opening a screen from the Me tab, the texts of a list's rows. */
final class Me {

    private Me() {
    }

    /** The main screen, its Me tab, a tap on the menu entry id, and the screen that tap starts. */
    static <T extends Activity> T open(int id, Class<T> kind) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_center));
        click(main.findViewById(id));
        return next(main, kind);
    }

    /** The text of view id in every row shown (none when the empty view shows). */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            TextView view = row(list, i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }
}
