/*
 * Tests the search screens: SearchKeywordActivity with its hot list and history, and
 * SearchListActivity with paged results. setUp logs in, collects videos 7 and 5, and builds the
 * keyword screen once. The controller is kept so that comeBack() can pause and resume that same
 * screen, which is when its history is shown again. type() sets the text and fires the keyboard's
 * search action. Results are checked through row texts, toasts and the extras of the Intents the
 * screens start.
 */
package com.melbelio.blossom.video;

import static com.melbelio.blossom.TestSupport.base;
import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.count;
import static com.melbelio.blossom.TestSupport.next;
import static com.melbelio.blossom.TestSupport.row;
import static com.melbelio.blossom.TestSupport.text;
import static com.melbelio.blossom.TestSupport.texts;
import static com.melbelio.blossom.video.Video.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.main.VideoDetailsActivity;
import com.melbelio.blossom.activity.search.SearchKeywordActivity;
import com.melbelio.blossom.activity.search.SearchListActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Hot list, history, a keyword with paged results, clearing the history, an empty keyword. */
@RunWith(RobolectricTestRunner.class)
public class VideoSearchTest {

    /**
     * Kept so that comeBack() can drive the same instance through pause and resume.
     */
    private ActivityController<SearchKeywordActivity> controller;
    private SearchKeywordActivity search;
    private RecyclerView history;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.login("13800000001", "123456");
        // Collecting 7 and 5 makes both videos show isyc 1 in the extras checked below.
        TestSupport.call("collection/add", "vsid", "7");
        TestSupport.call("collection/add", "vsid", "5");
        controller = Robolectric.buildActivity(SearchKeywordActivity.class).setup();
        search = controller.get();
        history = search.findViewById(R.id.search_history_list);
        TestSupport.settle();
    }

    @After
    public void tearDown() {
        TestSupport.cancelAll();
    }

    /** Types a keyword and presses the keyboard's search key. */
    private static void type(EditText box, String keyword) {
        box.setText(keyword);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the screen's editor listener, as the
        // keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
    }

    private void comeBack() {
        // Pausing and then resuming replays a return from another screen. The history rows
        // asserted after each call only appear through this step.
        controller.pause().resume();
        TestSupport.settle();
    }

    @Test
    public void hotListKeywordResultsAndHistory() {
        RecyclerView hot = search.findViewById(R.id.search_hot_list);
        // The hot list has 6 entries. Row 1 is video 7.
        assertEquals(6, count(hot));
        assertEquals("城市美食地图", text(row(hot, 0), R.id.search_hot_name));
        click(row(hot, 1));
        assertEquals("7|科技前沿|王芳|" + base() + "img/v/7.jpg|1",
                extras(search, VideoDetailsActivity.class, "videoID", "title", "actor", "userimg", "isyc"));

        // The spaces around the keyword are trimmed: the history later shows 美食 without them.
        type(search.findViewById(R.id.search_keyword_edt), " 美食 ");
        SearchListActivity results = next(search, SearchListActivity.class);
        TestSupport.settle();
        RecyclerView list = results.findViewById(R.id.search_recycler_view);
        // Three titles contain the keyword, fewer than a page, so the pull-up below adds nothing.
        TestSupport.waitFor("results", () -> count(list) == 3);
        assertEquals("城市美食地图", text(row(list, 0), R.id.video_item_name));
        click(row(list, 2));
        assertEquals("5|夜市美食记|张伟|" + base() + "img/v/5.jpg|1",
                extras(results, VideoDetailsActivity.class, "videoID", "title", "actor", "userimg", "isyc"));
        Video.pullUp(results.findViewById(R.id.search_list_refresh), list);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(3, count(list));

        // a new keyword on the results screen: "节目简介" is in all 74 descriptions, 30 a page
        type(results.findViewById(R.id.search_list_edt), "节目简介");
        // The count is 30, not 33, so a new keyword replaces the old results instead of appending
        // to them.
        assertEquals(30, count(list));
        // a keyword with no hits empties the list
        type(results.findViewById(R.id.search_list_edt), "无此节目");
        // With no hits, the 30 rows are cleared rather than kept.
        assertEquals(0, texts(list, R.id.video_item_name).size());

        comeBack();
        // History is newest first: 无此节目, 节目简介, 美食. That puts the first keyword at row 2.
        assertEquals("无此节目", text(row(history, 0), R.id.search_history_name));
        assertEquals("美食", text(row(history, 2), R.id.search_history_name));
        // Tapping a history row opens the results screen with that keyword.
        click(row(history, 2));
        assertEquals("美食", extras(search, SearchListActivity.class, "keyword"));
    }

    @Test
    public void clearHistoryAndEmptyKeyword() throws Exception {
        // A keyword of only spaces counts as empty: the screen shows a toast and starts no new
        // screen.
        type(search.findViewById(R.id.search_keyword_edt), "   ");
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        // Clearing an empty history only reports that it is empty.
        click(search.findViewById(R.id.clear_search_history));
        assertEquals("当前历史为空", ShadowToast.getTextOfLatestToast());

        // A search made directly on the server also enters the history, and it shows once the
        // screen comes back.
        TestSupport.call("homevideo/search", "search", "晚会");
        comeBack();
        assertEquals("晚会", text(row(history, 0), R.id.search_history_name));
        click(search.findViewById(R.id.clear_search_history));
        TestSupport.settle();
        // After clearing, the list holds one blank row, not zero rows.
        assertEquals(1, count(history));
        assertEquals("", text(row(history, 0), R.id.search_history_name));

        // the history emptied elsewhere: coming back shows it empty, not the old rows
        TestSupport.call("homevideo/search", "search", "访谈");
        comeBack();
        assertEquals("访谈", text(row(history, 0), R.id.search_history_name));
        TestSupport.call("searchhistory/delHistory");
        comeBack();
        // The extra 50 ms give the list time to lay out its rebound row before the first child is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("", text(history.getChildAt(0), R.id.search_history_name));
    }
}
