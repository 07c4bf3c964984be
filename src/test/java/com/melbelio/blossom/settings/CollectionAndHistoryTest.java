/*
 * Drives the collection and watch-history screens under Robolectric. Each test seeds per-user
 * server state with call(), opens the screen from the Me tab and checks the RecyclerView rows, the
 * toasts and the Intents the screen starts. setUp resets TestSupport and then logs in, so every
 * test starts from the same state with a session the collection and history requests can use. The
 * delete checks go past the view: they read the server back or refresh the list, to show that rows
 * are really gone and are not just hidden.
 */
package com.melbelio.blossom.settings;

import static com.melbelio.blossom.TestSupport.base;
import static com.melbelio.blossom.TestSupport.call;
import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.count;
import static com.melbelio.blossom.TestSupport.drag;
import static com.melbelio.blossom.TestSupport.open;
import static com.melbelio.blossom.TestSupport.row;
import static com.melbelio.blossom.TestSupport.started;
import static com.melbelio.blossom.TestSupport.texts;
import static com.melbelio.blossom.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.center.MyCollectionActivity;
import com.melbelio.blossom.activity.center.RecordActivity;
import com.melbelio.blossom.activity.main.VideoDetailsActivity;
import com.melbelio.blossom.me.Me;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My collection, watch history with delete. */
@RunWith(RobolectricTestRunner.class)
public class CollectionAndHistoryTest {

    @Before
    public void setUp() {
        // The reset comes before the login so that the login belongs to the fresh state the test
        // uses.
        TestSupport.reset();
        TestSupport.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods after every test, including one that failed part way through.
        TestSupport.cancelAll();
    }

    @Test
    public void collectionListsLoadsMoreOpensAVideoAndEmptiesWhenNothingIsLeft() throws Exception {
        // Seeds three collected videos before the screen opens, so the first load already has
        // them. The titles asserted below come back newest first: ids 3, 2, 1.
        for (String id : new String[]{"1", "2", "3"}) {
            call("collection/add", "vsid", id);
        }
        MyCollectionActivity screen = open(Me.tab().get(), R.id.center_collection, MyCollectionActivity.class);
        RecyclerView list = screen.findViewById(R.id.my_collect_recycler_view);
        // The list fills asynchronously, so the count is polled instead of being read straight
        // after open.
        TestSupport.waitFor("three collected", () -> count(list) == 3);
        assertEquals(Arrays.asList("老街故事", "周末去哪儿", "城市美食地图"), texts(list, R.id.collection_item_title));

        // Passing false drags for load-more. Three rows are the whole collection, so the screen
        // must show the no-more-data toast and keep its three rows, neither clearing nor repeating
        // them.
        drag(screen.findViewById(R.id.my_collect_refresh), false);
        waitToast("没有更多数据了");
        assertEquals(3, texts(list, R.id.collection_item_title).size());

        // Row 1 is id 2. The asserts cover every extra VideoDetailsActivity is given: isyc is read
        // as an int with -1 as the default, so a missing or wrongly typed extra fails. The cover
        // is the server base followed by img/v/2.jpg.
        click(row(list, 1));
        Bundle extras = started(screen, VideoDetailsActivity.class).getExtras();
        assertEquals("2", extras.getString("videoID"));
        assertEquals("pv0002", extras.getString("vid"));
        assertEquals("周末去哪儿", extras.getString("title"));
        assertEquals("周末去哪儿，节目简介", extras.getString("content"));
        assertEquals("张伟", extras.getString("actor"));
        assertEquals(1, extras.getInt("isyc", -1));
        assertEquals(base() + "img/v/2.jpg", extras.getString("userimg"));

        // un-collected elsewhere: a pull-to-refresh shows the empty list, not the old rows
        for (String id : new String[]{"1", "2", "3"}) {
            // Deleting every id on the server after the screen has loaded makes the next refresh
            // answer with an empty page.
            call("collection/delete", "id", id);
        }
        // Passing true drags for a full refresh. The wait passes only once the old titles are
        // gone, so a screen that kept its rows on an empty answer would time out.
        drag(screen.findViewById(R.id.my_collect_refresh), true);
        TestSupport.waitFor("empty list", () -> texts(list, R.id.collection_item_title).isEmpty());
    }

    @Test
    public void historyDeletesTheTickedRows() throws Exception {
        // Records three watched videos, ids 1 to 3, on the server.
        for (String id : new String[]{"1", "2", "3"}) {
            call("vb/addvb", "vid", id);
        }
        RecordActivity screen = open(Me.tab().get(), R.id.center_record, RecordActivity.class);
        RecyclerView list = screen.findViewById(R.id.center_record_list);
        TestSupport.waitFor("three watched", () -> texts(list, R.id.record_title).size() == 3);

        // record_choice switches between edit mode, labelled 完成, and normal mode, labelled 编辑.
        // Leaving edit mode deletes the ticked rows.
        TextView edit = screen.findViewById(R.id.record_choice);
        click(edit);
        assertEquals("完成", edit.getText().toString());
        // Ticks rows 0 and 2. Whichever way the list is ordered, the untouched middle row is id 2,
        // which is what the server check below expects to remain.
        click(row(list, 0).findViewById(R.id.check_box));
        click(row(list, 2).findViewById(R.id.check_box));
        // Forcing a rebind shows that the ticks live in the adapter's state and not only in the
        // bound checkbox views. If they were lost, the second tap would delete nothing.
        list.getAdapter().notifyDataSetChanged();
        row(list, 0); // rebound: the ticks stay
        click(edit);
        assertEquals("编辑", edit.getText().toString());
        TestSupport.settle();
        assertEquals(Collections.singletonList("周末去哪儿"), texts(list, R.id.record_title));

        // Reads the history back from the server with a page of 50, enough for every row, to prove
        // the delete reached the server and not just the list.
        String left = call("vb/vediohistory", "pageSize", "50").toString();
        assertTrue(left, left.contains("\"ID\":\"2\"") && !left.contains("\"ID\":\"1\"") && !left.contains("\"ID\":\"3\""));
    }

    @Test
    public void emptyHistoryHasNothingToEdit() {
        // With nothing watched, entering edit mode is refused with a toast, and the label stays
        // 编辑.
        RecordActivity screen = open(Me.tab().get(), R.id.center_record, RecordActivity.class);
        TestSupport.settle();
        TextView edit = screen.findViewById(R.id.record_choice);
        click(edit);
        waitToast("暂无可编辑项");
        assertEquals("编辑", edit.getText().toString());
        assertTrue(texts(screen.findViewById(R.id.center_record_list), R.id.record_title).isEmpty());
    }
}
