/*
 * Tests the Community tab of MainActivity against the local server: the hot and followed feeds,
 * likes, deleting an own post, post search, and a followed feed the server refuses. Rows are read
 * through TestSupport's row and at helpers, which scroll the RecyclerView and read one text view.
 * reload waits for outstanding requests to settle before switching tabs, so an older answer cannot
 * overwrite the count the test then waits for. Community.tab opens the tab and waits for its six
 * hot posts.
 */
package com.melbelio.blossom.community;

import static com.melbelio.blossom.TestSupport.at;
import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.count;
import static com.melbelio.blossom.TestSupport.next;
import static com.melbelio.blossom.TestSupport.open;
import static com.melbelio.blossom.TestSupport.popup;
import static com.melbelio.blossom.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.community.CommunityPostActivity;
import com.melbelio.blossom.activity.community.PostDetailsActivity;
import com.melbelio.blossom.activity.login.LoginActivity;
import com.melbelio.blossom.activity.main.MainActivity;
import com.melbelio.blossom.activity.search.SearchPostListActivity;
import com.melbelio.blossom.adapter.PostListAdapter;
import com.melbelio.blossom.bean.PostListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Hot and followed feeds, like, delete, post search. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.cancelAll();
    }

    private static RecyclerView feed(MainActivity main) {
        return main.findViewById(R.id.fragment_community_view);
    }

    /** The feed's pull-to-refresh header, shown while a refresh is under way. */
    private static View header(MainActivity main) {
        // Scans the refresh layout's children until it finds the SinaRefreshView header.
        ViewGroup layout = main.findViewById(R.id.fragment_community_refresh);
        for (int i = 0; ; i++) {
            if (layout.getChildAt(i) instanceof SinaRefreshView) {
                return layout.getChildAt(i);
            }
        }
    }

    /** Taps a feed tab, once the requests under way have landed, and waits for the posts it loads. */
    private static void reload(MainActivity main, int tab, int posts) {
        // Settling first means an answer still under way from an earlier tap cannot land after the
        // tab switch and change the list being counted.
        TestSupport.settle();
        click(main, tab);
        // The content check makes sure the rows are bound posts and not the empty view, whose row
        // has no post_tv_content.
        TestSupport.waitFor(posts + " posts", () -> count(feed(main)) == posts && at(feed(main), 0, R.id.post_tv_content) != null);
    }

    @Test
    public void hotAndFollowedFeeds() {
        MainActivity main = Community.tab();
        // Position 5 is the last of the six hot posts.
        assertEquals("大家好，第一次发帖", at(feed(main), 5, R.id.post_tv_content));

        click(main, R.id.post_btn_attention);
        TestSupport.settle();
        // Logged out, the followed tab shows a single empty-view row with the login prompt.
        assertEquals("登陆后可查看您关注的内容", at(feed(main), 0, R.id.list_empty_text));
        click(main, R.id.fragment_community_edt);
        // The search box on this tab leads to LoginActivity while no one is logged in.
        next(main, LoginActivity.class);

        TestSupport.login("13800000003", "123456");  // 老周 follows 小花 and 阿明
        // The five posts are those of the two users followed by 13800000003.
        reload(main, R.id.post_btn_attention, 5);
        assertEquals("今天的晚霞", at(feed(main), 2, R.id.post_tv_content));
    }

    @Test
    public void likeAndUnlikeAPost() {
        TestSupport.login("13800000001", "123456");
        MainActivity main = Community.tab();
        // Two rounds: the first tap likes post 0 (1 like) and the second unlikes it (0); each
        // count is checked on the row right away, then again after a fresh load from the server.
        for (String likes : new String[]{"1", "0"}) {
            click(row(feed(main), 0), R.id.post_btn_like);
            assertEquals(likes, at(feed(main), 0, R.id.post_tv_like));
            reload(main, R.id.post_btn_hot, 6);
            assertEquals("as the server keeps it", likes, at(feed(main), 0, R.id.post_tv_like));
        }
    }

    @Test
    public void deleteAnOwnPost() {
        TestSupport.login("13800000001", "123456");
        MainActivity main = Community.tab();
        // Row 0 belongs to another user, so its delete control is hidden; row 1 is an own post.
        assertEquals(View.GONE, row(feed(main), 0).findViewById(R.id.post_tv_del).getVisibility());
        assertEquals("做了一道家乡菜", at(feed(main), 1, R.id.post_tv_content));
        click(row(feed(main), 1), R.id.post_tv_del);
        click(popup().getContentView(), R.id.delete_confirm);
        // The row is removed from the list at once, before the server answers.
        assertEquals(5, count(feed(main)));
        // Letting the delete request finish first makes the reload read the store without the
        // deleted post, so the former row 2 moves up to row 1.
        TestSupport.settle();
        reload(main, R.id.post_btn_hot, 5);
        assertEquals("老房子", at(feed(main), 1, R.id.post_tv_content));
    }

    @Test
    public void searchPostsAndAnEmptyKeyword() {
        TestSupport.login("13800000001", "123456");
        MainActivity main = Community.tab();
        SearchPostListActivity search = open(main, R.id.fragment_community_edt, SearchPostListActivity.class);
        RecyclerView list = search.findViewById(R.id.search_post_list);
        EditText box = search.findViewById(R.id.search_post_edt);

        box.setText("  ");
        click(search, R.id.search_post_search);
        // A keyword of only spaces is refused on the spot with a toast and no request, and the
        // list shows an empty view with empty text.
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertEquals("", at(list, 0, R.id.list_empty_text));

        box.setText("阿明");  // his nickname
        click(search, R.id.search_post_search);
        TestSupport.waitFor("his posts", () -> count(list) == 2 && at(list, 0, R.id.post_tv_content) != null);
        assertEquals("黄山日出", at(list, 1, R.id.post_tv_content));
        // An upward drag asks for the next page, starting after the 2 results already shown; the
        // server has no more, so the toast shows and the count stays 2.
        TestSupport.drag(search.findViewById(R.id.search_post_refresh), false);
        TestSupport.waitFor("skipNum 2 gives nothing more", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, count(list));

        row(list, 1).performClick();
        PostDetailsActivity details = next(search, PostDetailsActivity.class);
        // The details screen gets the tapped row's post as a Serializable extra; row 1 is post p2.
        assertEquals("p2", ((PostListBean.PostItem) details.getIntent().getSerializableExtra("post")).ltrendsId);

        box.setText("小花");  // her own posts: 删除 deletes one
        click(search, R.id.search_post_search);
        TestSupport.waitFor("her posts", () -> count(list) == 3 && at(list, 0, R.id.post_tv_content) != null);
        // Her own results show a delete control; confirming it drops the first row, leaving 2 of
        // 3.
        click(row(list, 0), R.id.post_tv_del);
        click(popup().getContentView(), R.id.delete_confirm);
        TestSupport.waitFor("the deleted post gone", () -> count(list) == 2);
        assertEquals("今天的晚霞", at(list, 0, R.id.post_tv_content));

        box.setText("没有这样的帖子");
        click(search, R.id.search_post_search);
        TestSupport.waitFor("no results", () -> at(list, 0, R.id.list_empty_text) != null);
        // A keyword with no match shows the empty view with its no-results text.
        assertEquals("暂无相关内容", at(list, 0, R.id.list_empty_text));
    }

    @Test
    public void aRefusedFollowedFeedStopsItsSpinnerAndALateReplyIsDropped() {
        TestSupport.login("13800000003", "123456");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        click(main, R.id.main_tab_community);
        TestSupport.settle();
        // Ends the session on the server through the stored sid while the app's preferences still
        // mark the user logged in, so the next followed-feed request is refused.
        TestSupport.call("user/loginOut");  // the server's session ends; the app still counts as logged in
        click(main, R.id.post_btn_attention);
        TestSupport.settle();
        // After a refused answer, the pull-to-refresh header must be hidden again and not left
        // spinning.
        assertEquals("the header is gone", View.GONE, header(main).getVisibility());

        synchronized (TestSupport.server()) {  // the server answers the hot feed only once the screen is gone
            click(main, R.id.post_btn_hot);
            screen.pause().stop().destroy();
        }
        // The lock is released at the end of the block, so the hot-feed reply arrives after the
        // screen was destroyed; the test passes if handling it on the main looper throws nothing.
        TestSupport.settle();
    }

    @Test
    public void aLongPressOnPublishAndAnHttpsVideoThumbnail() {
        MainActivity main = Community.tab();
        View publish = main.findViewById(R.id.fragment_community_publish);
        long t = SystemClock.uptimeMillis();
        publish.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the looper past the long-press timeout, plus 100 ms, makes the long press fire
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        publish.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("text", next(main, CommunityPostActivity.class).getIntent().getStringExtra("type"));
        // The long press starts exactly one screen; the release must not also count as a tap.
        assertNull("no tap as well", shadowOf(main).getNextStartedActivity());

        // a video post whose thumbnail is on https shows it with its play button
        PostListBean page = new Gson().fromJson("{\"status\":\"200\",\"result\":[{\"userid\":\"10002\",\"ltrendsType\":\"3\","
                + "\"videoImg\":\"" + TestSupport.base().replace("http:", "https:") + "img/post/p2.jpg\"}]}", PostListBean.class);
        page.result.get(0).setItemType(1);
        // A new adapter over this one parsed item binds the row directly, without any request to
        // the server.
        feed(main).setAdapter(new PostListAdapter(main, page.result));
        assertEquals(View.VISIBLE, row(feed(main), 0).findViewById(R.id.post_iv_player).getVisibility());
    }
}
