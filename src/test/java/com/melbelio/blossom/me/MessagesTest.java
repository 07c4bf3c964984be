/*
 * These tests exercise the message hub: its comment and like counts, the four lists it opens, and
 * clear-all, which zeroes the counts and later hides the Me-tab badge. The hub's numbers are read
 * first and then used as the row counts the received-comments and received-likes lists must reach.
 * The fans and system lists must each reach two rows. A second test shows that a system message
 * row opens a web page at its URL, and that the loading view hides once the page finishes.
 */
package com.melbelio.blossom.me;

import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.count;
import static com.melbelio.blossom.TestSupport.drag;
import static com.melbelio.blossom.TestSupport.open;
import static com.melbelio.blossom.TestSupport.row;
import static com.melbelio.blossom.TestSupport.started;
import static com.melbelio.blossom.TestSupport.text;
import static com.melbelio.blossom.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.center.FabulousActivity;
import com.melbelio.blossom.activity.center.MessageCommentActivity;
import com.melbelio.blossom.activity.center.MyMessageActivity;
import com.melbelio.blossom.activity.center.SystemActivity;
import com.melbelio.blossom.activity.center.WebViewActivity;
import com.melbelio.blossom.activity.community.MyFansJushActivity;
import com.melbelio.blossom.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The message hub and its lists, clear-all; a system message opening its page. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() {
        // Gives each test the same starting state, so the counts and row numbers below do not
        // depend on test order.
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.cancelAll();
    }

    @Test
    public void theHubOpensEachListAndClearsAll() {
        TestSupport.login("13800000001", "123456");
        ActivityController<MainActivity> controller = Me.tab();
        MainActivity main = controller.get();
        View badge = main.findViewById(R.id.sys_num);
        // The hub is opened only after the badge shows, so the counts it reads are the ones the
        // tab has already seen.
        TestSupport.waitFor("badge", () -> badge.getVisibility() == View.VISIBLE);
        MyMessageActivity hub = open(main, R.id.center_msg, MyMessageActivity.class);
        // The counts are parsed from the hub's text views, and each must be greater than one, so
        // the list checks below compare against counts of two or more.
        int comments = Integer.parseInt(text(hub, R.id.my_message_comment_num));
        int likes = Integer.parseInt(text(hub, R.id.my_message_like_num));
        assertTrue(comments > 1 && likes > 1);

        // The comment entry opens FabulousActivity, whose list must reach exactly the comment
        // count shown on the hub.
        FabulousActivity received = open(hub, R.id.my_message_comment, FabulousActivity.class);
        TestSupport.waitFor("received comments", () -> count(received.findViewById(R.id.fabulous_recycler_view)) == comments);
        // The like entry opens MessageCommentActivity, whose list must reach exactly the like
        // count.
        MessageCommentActivity liked = open(hub, R.id.my_message_like, MessageCommentActivity.class);
        TestSupport.waitFor("received likes", () -> count(liked.findViewById(R.id.comment_recycler_view)) == likes);
        MyFansJushActivity fans = open(hub, R.id.my_message_fans, MyFansJushActivity.class);
        // Fans and system messages are expected to be two rows each.
        TestSupport.waitFor("fans", () -> count(fans.findViewById(R.id.fans_recycler_view)) == 2);
        SystemActivity system = open(hub, R.id.my_message_system, SystemActivity.class);
        TestSupport.waitFor("system messages", () -> count(system.findViewById(R.id.system_recycler_view)) == 2);

        click(hub, R.id.my_message_clear);
        // Only the comment count is awaited; the like count is then asserted at once, so both must
        // be updated by the same answer.
        TestSupport.waitFor("counts cleared", () -> "0".equals(text(hub, R.id.my_message_comment_num)));
        assertEquals("0", text(hub, R.id.my_message_like_num));
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        // none received since: a refresh of the received comments empties that list
        drag(received.findViewById(R.id.fabulous_list_refresh), true);
        TestSupport.waitFor("received comments emptied", () -> texts(received.findViewById(R.id.fabulous_recycler_view), R.id.fabulous_desc).isEmpty());

        // back on the Me tab the badge is gone
        controller.pause().stop().start().resume();
        TestSupport.waitFor("badge gone", () -> badge.getVisibility() == View.GONE);
        TestSupport.settle();
    }

    @Test
    public void aSystemMessageOpensItsPage() {
        // Built without logging in, the system list still fills with its two rows.
        SystemActivity system = Robolectric.buildActivity(SystemActivity.class).setup().get();
        TestSupport.waitFor("system messages", () -> count(system.findViewById(R.id.system_recycler_view)) == 2);
        // Tapping the first row must start WebViewActivity with a "url" extra ending in the
        // privacy-policy path.
        click(row(system.findViewById(R.id.system_recycler_view), 0));
        Intent intent = started(system, WebViewActivity.class);
        String url = intent.getExtras().getString("url");
        assertTrue(url, url.endsWith("/apphtml/privacyPolicy"));

        // The started intent is reused, so the page must load exactly the URL it carries.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.function_web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView does not load pages, so the client's onPageFinished is called by
        // hand. After that call the loading view must be gone.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, page.findViewById(R.id.function_load_view).getVisibility());
    }
}
