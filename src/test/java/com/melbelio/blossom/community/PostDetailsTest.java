/*
 * Robolectric tests for a post's details screen, logged in as the second seed user, who follows
 * the post's author. open() taps the author's first post in the Community feed and waits for its
 * comments, and send() fills and sends the comment input popup. The tests check comment order,
 * likes, the follow toggle, the replies popup and paging against what the server stores.
 * answered() waits for OkHttp's dispatcher to empty without running the main looper, so network
 * answers pile up and can be released step by step to reproduce one ordering of callbacks.
 */
package com.melbelio.blossom.community;

import static com.melbelio.blossom.TestSupport.at;
import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.count;
import static com.melbelio.blossom.TestSupport.next;
import static com.melbelio.blossom.TestSupport.popup;
import static com.melbelio.blossom.TestSupport.row;
import static com.melbelio.blossom.TestSupport.text;
import static com.melbelio.blossom.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.community.PostDetailsActivity;
import com.melbelio.blossom.activity.main.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A post's details: comments, a new comment, replies, a reply, a comment like, the author. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        // Her follow of the author is what makes the post's attention button unfollow when it is
        // tapped.
        TestSupport.login("13800000002", "123456");  // 阿明, who follows 小花
    }

    @After
    public void tearDown() {
        // Drops pending requests so their callbacks cannot touch the next test.
        TestSupport.cancelAll();
    }

    /** 小花's first post (the last in the feed), opened from the Community tab, its comments shown. */
    private static RecyclerView open() {
        MainActivity main = Community.tab();
        // Row 5 is the last feed row, which holds the author's oldest post.
        row(main.findViewById(R.id.fragment_community_view), 5).performClick();
        RecyclerView list = next(main, PostDetailsActivity.class).findViewById(R.id.post_details_comment_list);
        // A bound comment at row 1 means at least two comments have loaded, so callers can read
        // rows 0 and 1.
        TestSupport.waitFor("comments", () -> at(list, 1, R.id.details_comment) != null);
        return list;
    }

    private static void send(String text) {
        ((EditText) popup().getContentView().findViewById(R.id.ed_input)).setText(text);
        // The counter shows the characters left out of 300, so "写得真好" (4 characters) must read
        // "296字" before it is sent.
        assertEquals((300 - text.length()) + "字", text(popup().getContentView(), R.id.tv_num));
        click(popup().getContentView(), R.id.btn_send);
        // Returns only after the success toast, so callers can then wait for the list to change.
        waitToast("评论成功");
    }

    @Test
    public void commentsANewCommentALikeAndFollowingTheAuthor() {
        RecyclerView list = open();
        View details = list.getRootView();
        assertEquals("大家好，第一次发帖", text(details, R.id.post_details_content));
        // A comment with replies shows its first reply inline as the reply's author name, " :  "
        // and the reply text.
        assertEquals("小花 :  谢谢", at(list, 1, R.id.details_comment_commentary_one));

        click(details, R.id.post_details_btn_comment);
        send("写得真好");
        // A new comment is inserted at index 0, so the two earlier comments move to rows 1 and 2.
        TestSupport.waitFor("new comment first", () -> count(list) == 3 && "写得真好".equals(at(list, 0, R.id.details_comment)));
        // Row 2 is what was row 1 before the new comment, and its like count goes from 0 to 1 at
        // once.
        click(row(list, 2), R.id.details_dz);
        assertEquals("1", at(list, 2, R.id.details_comment_fabulous));
        click(details, R.id.post_details_attention);
        // She followed the author, so tapping the button unfollows and the label switches to the
        // follow prompt.
        assertEquals("+  关注", text(details, R.id.post_details_attention_text));
        TestSupport.settle();

        RecyclerView again = open();
        // Reopening the post reads the like and the follow state from the server, confirming that
        // both requests were stored.
        assertEquals("as the server keeps it", "1", at(again, 2, R.id.details_comment_fabulous));
        assertEquals("+  关注", text(again.getRootView(), R.id.post_details_attention_text));
    }

    @Test
    public void repliesOfACommentAndAReply() {
        // The reply button of comment row 1 opens a popup headed by that comment's text.
        click(row(open(), 1), R.id.details_comment_commentary);
        View replies = popup().getContentView();
        assertEquals("欢迎欢迎", text(replies, R.id.pop_sub_comment));
        RecyclerView list = replies.findViewById(R.id.pop_sub_recycler_view);
        TestSupport.waitFor("replies", () -> "谢谢".equals(at(list, 0, R.id.details_sun_comment)));
        // settle lets the popup's own load-more run to its end, and the count must then stay at
        // the one reply shown.
        TestSupport.settle();
        assertEquals("the popup's load-more adds no reply twice", 1, count(list));

        click(replies, R.id.pop_sub_comment_reply);
        send("不客气");
        // A reply goes to the end of the popup list (index 1), unlike a new comment, which is
        // inserted at the top of the main list.
        TestSupport.waitFor("the reply listed", () -> count(list) == 2 && "不客气".equals(at(list, 1, R.id.details_sun_comment)));
    }

    @Test
    public void loadMoreAppendsTheNextCommentsAfterTheShownOnes() throws Exception {
        for (int i = 1; i <= 50; i++) {
            // Fifty comments added on the server plus the two seeded ones make 52, more than a
            // 50-row first page.
            TestSupport.call("hmc/addHotdy", "ltrendsId", "p1", "content", "第" + i + "条");
        }
        RecyclerView list = open();
        TestSupport.waitFor("52 comments", () -> count(list) == 52);
        TestSupport.settle();
        // Newest first: the 50th added comment is at row 0, and the second page brings the two
        // seeded comments at rows 50 and 51, after the shown rows and not over them.
        assertEquals("第50条", at(list, 0, R.id.details_comment));
        assertEquals("你好", at(list, 50, R.id.details_comment));
        assertEquals("欢迎欢迎", at(list, 51, R.id.details_comment));
    }

    /** Waits, running nothing on the screen, until every request is answered (the answers wait on the main looper). */
    private static void answered() throws InterruptedException {
        // The running and queued call counts come from OkHttp's dispatcher. Their sum is zero only
        // once every request has its answer; the answers' callbacks stay posted on the main
        // looper, which this loop never runs.
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
            Thread.sleep(20);
        }
    }

    @Test
    public void theReplyPopupLeavesTheCommentListsOffsetAlone() throws Exception {
        String newest = null;
        for (int i = 1; i <= 50; i++) {
            // Keeps the id of the last comment added, the newest one, so the reply below is
            // attached to the comment shown at row 1 after the new comment.
            newest = TestSupport.call("hmc/addHotdy", "ltrendsId", "p1", "content", "第" + i + "条").getAsJsonObject("result").get("_id").getAsString();
        }
        // This reply is what the replies popup for row 1 must show later.
        TestSupport.call("hmc/addReplies", "vid", newest, "content", "回复第50条");
        MainActivity main = Community.tab();
        TestSupport.settle();
        TestSupport.network(false);  // the first page fails
        row(main.findViewById(R.id.fragment_community_view), 5).performClick();
        PostDetailsActivity details = next(main, PostDetailsActivity.class);
        // The details screen's first comment page fails with the network off, so the list starts
        // out empty.
        waitToast("网络异常");
        TestSupport.settle();
        TestSupport.network(true);
        // Sending a comment is what makes the screen ask for the first page again.
        click(details, R.id.post_details_btn_comment);  // a comment asks the first page again
        ((EditText) popup().getContentView().findViewById(R.id.ed_input)).setText("写得真好");
        popup().getContentView().findViewById(R.id.btn_send).performClick();
        // The send has been answered, but its callback is still waiting on the main looper.
        answered();
        // Runs main-looper tasks one at a time, up to 1000, only until the success toast appears,
        // so the callback that asks for the first page runs and nothing after it does.
        for (int i = 0; i < 1000 && !"评论成功".equals(ShadowToast.getTextOfLatestToast()); i++) {  // its answer, which asks the first page again
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        answered();
        // The first page's answer is in, and cutting the network now makes the load-more that the
        // page starts fail, leaving exactly 50 rows.
        TestSupport.network(false);  // the first page is in; the load-more it starts fails
        RecyclerView list = details.findViewById(R.id.post_details_comment_list);
        TestSupport.waitFor("first page", () -> count(list) == 50);
        TestSupport.settle();
        assertEquals(50, count(list));
        TestSupport.network(true);

        // Opening the replies popup runs its own reply paging, and the comment list's paging
        // offset must not be changed by it.
        click(row(list, 1), R.id.details_comment_commentary);
        RecyclerView replies = popup().getContentView().findViewById(R.id.pop_sub_recycler_view);
        TestSupport.waitFor("the reply", () -> "回复第50条".equals(at(replies, 0, R.id.details_sun_comment)));
        TestSupport.settle();
        // A like rebinds the rows, and binding near the end makes the list ask for more comments.
        click(row(list, 0), R.id.details_dz);  // the rows bind again, and the list loads more
        TestSupport.settle();
        // There are 53 comments (2 seeded, 50 added, 1 sent), so exactly three come after the 50
        // shown; this only holds if the offset is the shown count of 50.
        assertEquals("the three comments after the first page, from the count shown", 53, count(list));
        // The oldest added comment follows the first page at row 50, and the oldest seeded comment
        // is last at row 52.
        assertEquals("第1条", at(list, 50, R.id.details_comment));
        assertEquals("欢迎欢迎", at(list, 52, R.id.details_comment));
    }
}
