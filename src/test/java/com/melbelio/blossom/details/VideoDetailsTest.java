/*
 * Robolectric tests for the video details screen, which is opened directly with the intent extras
 * a video list passes for seed video 1. setUp resets the server state and reports a connected
 * Wi-Fi network through the ConnectivityManager shadow, and one test switches to mobile to reach
 * the playback prompt. All view helpers read the details field that open() sets, so open must run
 * first. server() and videoComment() read the server's data after settle, so each test can check a
 * tap both on screen and as stored.
 */
package com.melbelio.blossom.details;

import static com.melbelio.blossom.TestSupport.at;
import static com.melbelio.blossom.TestSupport.base;
import static com.melbelio.blossom.TestSupport.call;
import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.count;
import static com.melbelio.blossom.TestSupport.popup;
import static com.melbelio.blossom.TestSupport.row;
import static com.melbelio.blossom.TestSupport.started;
import static com.melbelio.blossom.TestSupport.text;
import static com.melbelio.blossom.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.login.LoginActivity;
import com.melbelio.blossom.activity.main.VideoDetailsActivity;
import com.melbelio.blossom.config.MySharedPreferences;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** A video's details: play, history, episodes, comments, likes, replies, collect, share. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest {

    /**
     * Set only by open(); view(), player() and comments() fail on null until open has run.
     */
    private VideoDetailsActivity details;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Wi-Fi by default means playback starts without the mobile-network prompt unless a test
        // switches the network.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        TestSupport.cancelAll();
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected, available network of the given type with subtype
        // 0; the screen reads this to choose between playing at once and asking first.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens seed video 1 with the extras a video list passes. */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                .putExtra("videoID", "1").putExtra("vid", "pv0001").putExtra("title", "城市美食地图")
                .putExtra("content", "城市美食地图，节目简介").putExtra("actor", "王芳").putExtra("isyc", 0)
                .putExtra("userimg", base() + "img/v/1.jpg");
        // setup() takes the activity through create, start and resume, and idling the main looper
        // then runs the work those steps posted.
        details = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return details.findViewById(id);
    }

    private PolyvVideoView player() {
        return details.findViewById(R.id.polyv_video_view);
    }

    private RecyclerView comments() {
        return details.findViewById(R.id.detils_comment_recycler_view);
    }

    /** Opens video 1 and waits for its two seeded comments; their list. */
    private RecyclerView openWithComments() {
        open();
        RecyclerView list = comments();
        // Video 1 is seeded with two comments, so a count of 2 means the first load is complete.
        TestSupport.waitFor("comments", () -> count(list) == 2);
        return list;
    }

    /** The stand-in server's answer's result (list), asked in the app's session. */
    private static JsonArray server(String path, String... params) {
        JsonObject answer = call(path, params);
        // Some endpoints return their list as the result itself and others wrap it in a "list"
        // field; either way the caller gets the array.
        return answer.get("result").isJsonArray() ? answer.getAsJsonArray("result") : answer.getAsJsonObject("result").getAsJsonArray("list");
    }

    /** Video 1's comment id as the server has it, once the app's requests are done. */
    private static JsonObject videoComment(String id) throws Exception {
        // settle first, so pending like or reply requests have reached the server before it is
        // read.
        TestSupport.settle();
        // Asks for up to 100 comments from offset 0 in one page and matches them by _id. An id
        // that is not found fails the test instead of returning null.
        for (JsonElement c : server("vmc/searchVMC", "videoId", "1", "pageSize", "100", "skipNum", "0")) {
            if (id.equals(c.getAsJsonObject().get("_id").getAsString())) {
                return c.getAsJsonObject();
            }
        }
        throw new AssertionError("no comment " + id);
    }

    @Test
    public void playsRecordsTheWatchAndListsTheEpisodes() throws Exception {
        TestSupport.login("13800000001", "123456");
        open();
        // On Wi-Fi, playback starts without any prompt.
        TestSupport.waitFor("playing", () -> player().isPlaying());
        assertEquals("城市美食地图", text(details, R.id.details_title));
        // The actor extra is shown with the "表演者：" prefix.
        assertEquals("表演者：王芳", text(details, R.id.details_name));
        RecyclerView pieces = details.findViewById(R.id.video_piece_recycler_view);
        TestSupport.waitFor("episodes", () -> view(R.id.piece_null).getVisibility() == View.VISIBLE && count(pieces) == 2);
        assertEquals("城市美食地图 上", at(pieces, 0, R.id.piece_title));
        TestSupport.settle();
        // After settle, the viewing history's first entry is video 1, which shows that opening the
        // video recorded the watch.
        assertEquals("1", server("vb/vediohistory", "pageSize", "10", "currentPage", "1").get(0).getAsJsonObject().get("ID").getAsString());
    }

    @Test
    public void onAMobileNetworkWithAutoplayOffItAsksFirst() {
        // With this preference at "0" and a mobile network, the screen must ask before playing,
        // and the player stays out of its playback state until the user answers.
        MySharedPreferences.save(RuntimeEnvironment.getApplication(), "playChecked", "0");
        network(ConnectivityManager.TYPE_MOBILE);
        open();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertFalse(player().isInPlaybackState());
        click(ask.getWindow().getDecorView(), R.id.updater_cancel);
        // Cancelling the prompt shows the error layout, with a message about the mobile network in
        // place of the video.
        assertEquals(View.VISIBLE, view(R.id.video_error_layout).getVisibility());
        assertEquals("当前是移动网络", text(details, R.id.video_error_content));

        click(details, R.id.video_error_retry);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Retry builds a new dialog instead of reshowing the old one, and confirming it starts
        // playback.
        assertTrue(again != ask && again.isShowing());
        click(again.getWindow().getDecorView(), R.id.updater_confirm);
        TestSupport.waitFor("playing after yes", () -> player().isPlaying());
    }

    @Test
    public void commentsAreListedAndANewOneIsWrittenButNotAnEmptyOne() {
        TestSupport.login("13800000001", "123456");
        RecyclerView list = openWithComments();
        assertEquals("主持人很专业", at(list, 0, R.id.details_comment));
        assertEquals("小花 :  同意", at(list, 1, R.id.details_comment_commentary_one));

        click(details, R.id.details_edt);
        View input = popup().getContentView();
        // An empty send is refused locally with a toast and no request.
        click(input, R.id.btn_send);
        assertEquals("评论内容不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.ed_input)).setText("拍得真好看");
        // Five characters typed out of 300 leave 295.
        assertEquals("295字", text(input, R.id.tv_num));
        click(input, R.id.btn_send);
        waitToast("评论成功");
        TestSupport.waitFor("new comment first", () -> count(list) == 3 && "拍得真好看".equals(at(list, 0, R.id.details_comment)));
        assertEquals("小花", at(list, 0, R.id.details_comment_username));
    }

    @Test
    public void commentPagesAreAppendedFromTheCountShown() throws Exception {
        TestSupport.login("13800000002", "123456");
        // 103 added plus the 2 seeded make 105 comments, which arrive over several pages; the
        // newest added is first and the oldest seeded is last, at row 104.
        for (int i = 1; i <= 103; i++) {
            server("vmc/addVMC", "videoId", "1", "content", "第" + i + "条");
        }
        open();
        RecyclerView list = comments();
        TestSupport.waitFor("105 comments", () -> count(list) == 105);
        TestSupport.settle();
        assertEquals(105, count(list));
        assertEquals("第103条", at(list, 0, R.id.details_comment));
        assertEquals("好看", at(list, 104, R.id.details_comment));
        // Tapping row 104's reply button must open the popup for that comment, so rows appended by
        // later pages still map to the right comments.
        click(row(list, 104), R.id.details_comment_commentary);
        assertEquals("the tapped comment", "好看", text(popup().getContentView(), R.id.pop_sub_comment));
    }

    @Test
    public void aCommentThatFailsOnTheNetworkIsToldAndKeptToSendAgain() {
        TestSupport.login("13800000001", "123456");
        RecyclerView list = openWithComments();
        TestSupport.settle();
        // The network is cut only after the first load has settled, so only the send fails.
        TestSupport.network(false);
        click(details, R.id.details_edt);
        PopupWindow input = popup();
        ((EditText) input.getContentView().findViewById(R.id.ed_input)).setText("拍得真好看");
        click(input.getContentView(), R.id.btn_send);
        waitToast("网络异常");
        // After the failure the input popup stays open with the text kept, so the same send can be
        // retried without retyping.
        assertTrue(input.isShowing());
        assertEquals("拍得真好看", text(input.getContentView(), R.id.ed_input));

        TestSupport.network(true);
        click(input.getContentView(), R.id.btn_send);
        waitToast("评论成功");
        TestSupport.waitFor("the comment listed", () -> count(list) == 3 && "拍得真好看".equals(at(list, 0, R.id.details_comment)));
    }

    @Test
    public void aCommentIsLikedAndUnliked() throws Exception {
        TestSupport.login("13800000001", "123456");
        RecyclerView list = openWithComments();
        // Row 0 is the comment with server id vc2. Each tap toggles the shown count between 1 and
        // 0, and the server's is_likes flag must follow each time.
        click(row(list, 0), R.id.details_dz);
        assertEquals("1", at(list, 0, R.id.details_comment_fabulous));
        assertTrue(videoComment("vc2").get("is_likes").getAsBoolean());
        click(row(list, 0), R.id.details_dz);
        assertEquals("0", at(list, 0, R.id.details_comment_fabulous));
        assertFalse(videoComment("vc2").get("is_likes").getAsBoolean());
    }

    @Test
    public void repliesAreReadAndAReplyIsSentAsTheReplier() throws Exception {
        TestSupport.login("13800000001", "123456");  // 小花 replies to 阿明's comment
        RecyclerView list = openWithComments();
        click(row(list, 1), R.id.details_comment_commentary);
        View replies = popup().getContentView();
        assertEquals("好看", text(replies, R.id.pop_sub_comment));
        assertEquals("阿明", text(replies, R.id.pop_sub_comment_username));
        RecyclerView replyList = replies.findViewById(R.id.pop_sub_recycler_view);
        TestSupport.waitFor("replies", () -> count(replyList) == 2);
        // The second reply's text is "+1".
        assertEquals("+1", at(replyList, 1, R.id.details_sun_comment));
        TestSupport.settle();

        click(replies, R.id.pop_sub_comment_reply);
        ((EditText) popup().getContentView().findViewById(R.id.ed_input)).setText("我也觉得");
        click(popup().getContentView(), R.id.btn_send);
        waitToast("评论成功");
        TestSupport.waitFor("the reply is listed", () -> count(replyList) == 3 && "我也觉得".equals(at(replyList, 2, R.id.details_sun_comment)));
        // The new reply is the third in vc1's replies, so vc1 is the comment shown at row 1.
        JsonObject reply = videoComment("vc1").getAsJsonArray("replies").get(2).getAsJsonObject();
        // The reply's userimg is the image path of user 10001, the logged-in replier, and not that
        // of the comment's author.
        assertEquals("sent as 小花 (10001), not as the comment's author",
                base() + "img/head/10001.png", reply.get("userimg").getAsString());
    }

    @Test
    public void collectAndUncollect() throws Exception {
        TestSupport.login("13800000001", "123456");
        open();
        ImageButton collect = details.findViewById(R.id.details_collect);
        click(details, R.id.details_collect);
        // The icon is checked by the drawable resource it was created from: the selected icon
        // after collecting, the normal icon after uncollecting.
        assertEquals(R.drawable.collect_big_sel_i, shadowOf(collect.getDrawable()).getCreatedFromResId());
        TestSupport.settle();
        // After settle, the collection list's first entry is video 1; after uncollecting, the list
        // is empty.
        assertEquals("1", server("collection/list", "currPage", "1", "pageSize", "10").get(0).getAsJsonObject().get("ID").getAsString());
        click(details, R.id.details_collect);
        assertEquals(R.drawable.collect_big_nor_i, shadowOf(collect.getDrawable()).getCreatedFromResId());
        TestSupport.settle();
        assertEquals(0, server("collection/list", "currPage", "1", "pageSize", "10").size());
    }

    @Test
    public void loggedOutCollectAsksToLogIn() {
        open();
        click(details, R.id.details_collect);
        // Without a login, collecting shows a toast and starts the login screen instead of sending
        // a request.
        assertEquals("请先登录在添加收藏", ShadowToast.getTextOfLatestToast());
        started(details, LoginActivity.class);
    }

    @Test
    public void shareReportsItsOutcome() {
        open();
        click(details, R.id.details_share);
        PopupWindow share = popup();
        View qq = share.getContentView().findViewById(R.id.share_qq);
        // The share button is disabled as soon as it is tapped and enabled again only with the
        // result toast, and the popup is closed within a second after that.
        qq.performClick();
        assertFalse(qq.isClickable());
        waitToast("分享成功");
        assertTrue(qq.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(share.isShowing());
    }
}
