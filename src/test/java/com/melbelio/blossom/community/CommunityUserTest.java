/*
 * Robolectric UI tests for a user's post centre and the fans and following lists, driven through
 * TestSupport helpers against the test server. Each test resets state and logs in as the first
 * seed user, then reaches a post centre through page(): another user's page from the avatar in
 * feed row 0, or her own page from the "my" control. Fans and following screens open through
 * list(), which waits until rows are bound. Taps send asynchronous requests, so each assertion
 * that depends on the server waits with waitFor or settle, and tearDown cancels calls that are
 * still pending.
 */
package com.melbelio.blossom.community;

import static com.melbelio.blossom.TestSupport.at;
import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.count;
import static com.melbelio.blossom.TestSupport.next;
import static com.melbelio.blossom.TestSupport.open;
import static com.melbelio.blossom.TestSupport.row;
import static com.melbelio.blossom.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.community.MyFansActivity;
import com.melbelio.blossom.activity.community.MyFansJushActivity;
import com.melbelio.blossom.activity.community.MyFollowActivity;
import com.melbelio.blossom.activity.community.PostCenterActivity;
import com.melbelio.blossom.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A user's page, fans and following lists. */
@RunWith(RobolectricTestRunner.class)
public class CommunityUserTest {

    @Before
    public void setUp() {
        // Reset runs before login so the session is made against fresh seed data; every test
        // relies on the follow relations noted here.
        TestSupport.reset();
        TestSupport.login("13800000001", "123456");  // 小花 follows 阿明; 阿明 and 老周 follow her
    }

    @After
    public void tearDown() {
        // Cancels requests still in flight so a late answer cannot reach the next test's screens.
        TestSupport.cancelAll();
    }

    /** A user's page opened from the feed: 阿明's by his avatar on row 0, her own by "my". */
    private static PostCenterActivity page(boolean own) {
        // The own page is reached from a control searched in the whole main window, while another
        // user's page needs the avatar inside feed row 0, so the click root and the view id are
        // both chosen by own.
        MainActivity main = Community.tab();
        click(own ? main.getWindow().getDecorView() : row(main.findViewById(R.id.fragment_community_view), 0),
                own ? R.id.fragment_community_my : R.id.post_iv_head);
        PostCenterActivity page = next(main, PostCenterActivity.class);
        // Waiting for the expected name means the profile request has answered before callers read
        // the follow button or the counts.
        TestSupport.waitFor("profile", () -> (own ? "小花" : "阿明").equals(text(page, R.id.post_center_name)));
        return page;
    }

    /**
     * Both the fans and the following screens use fans_recycler_view, so one helper opens either
     * one by its button id and activity class and returns only once row 0 has a bound name.
     */
    private static RecyclerView list(Activity screen, int id, Class<? extends Activity> kind) {
        RecyclerView list = open(screen, id, kind).findViewById(R.id.fans_recycler_view);
        TestSupport.waitFor("rows", () -> at(list, 0, R.id.fans_tv_name) != null);
        return list;
    }

    @Test
    public void aUsersPageWithAllAndOriginalPostsAndFollow() {
        PostCenterActivity page = page(false);
        RecyclerView posts = page.findViewById(R.id.post_center_list);
        // The "all" tab lists two posts for this user, and tab 1 narrows them to one, so one of
        // the two is not an original post.
        TestSupport.waitFor("all posts", () -> count(posts) == 2);
        assertEquals("已关注", text(page, R.id.post_center_att));
        assertEquals("2", text(page, R.id.post_center_fan_num));
        assertEquals("黄山日出", at(posts, 1, R.id.post_tv_content));

        ((TabLayout) page.findViewById(R.id.post_center_tab)).getTabAt(1).select();
        TestSupport.waitFor("original posts only", () -> count(posts) == 1);
        assertEquals("周末去爬山了，风景不错", at(posts, 0, R.id.post_tv_content));

        click(page, R.id.post_center_att);
        // The label flips as soon as it is tapped, before the server answers. settle lets the
        // unfollow finish, and a freshly opened page then shows the label the server state gives,
        // which is the plain follow text and not the tapped "+  关注" form.
        assertEquals("+  关注", text(page, R.id.post_center_att));
        TestSupport.settle();
        assertEquals("not followed any more", "关注", text(page(false), R.id.post_center_att));
    }

    @Test
    public void fansAndFollowingListsWithAFollowToggle() {
        PostCenterActivity own = page(true);
        // On one's own page the follow button is hidden entirely.
        assertEquals(View.GONE, own.findViewById(R.id.post_center_att).getVisibility());
        RecyclerView posts = own.findViewById(R.id.post_center_list);
        TestSupport.waitFor("her posts", () -> count(posts) == 3);
        // Reaching the last of her three posts would ask for a next page, and settle checks that
        // none arrives.
        row(posts, 2);  // at the end of all her posts: no next page
        TestSupport.settle();
        row(posts, 0);
        ((TabLayout) own.findViewById(R.id.post_center_tab)).getTabAt(1).select();
        TestSupport.settle();  // all three are original
        // The network is cut just before the original tab's last row is reached, so only that
        // tab's load-more fails and shows the network-error toast. The network is restored before
        // any other screen is opened.
        TestSupport.network(false);
        row(posts, 2);  // at the end of this tab its next page is asked for
        TestSupport.waitToast("网络异常");
        TestSupport.network(true);
        RecyclerView fans = list(own, R.id.btn_fans, MyFansActivity.class);
        assertEquals("我的粉丝", text(fans.getRootView(), R.id.fans_title));
        assertEquals("老周", at(fans, 0, R.id.fans_tv_name));
        // Row 0 is a fan she does not follow back, and row 1 is one she already follows.
        assertEquals("+  关注", at(fans, 0, R.id.fand_tv_follow));
        assertEquals("已关注", at(fans, 1, R.id.fand_tv_follow));
        click(row(fans, 0), R.id.fand_tv_follow);
        assertEquals("已关注", at(fans, 0, R.id.fand_tv_follow));
        // The follow-back must reach the server before the following list is loaded, or that list
        // would not yet contain the new entry.
        TestSupport.settle();

        RecyclerView follows = list(own, R.id.btn_follow, MyFollowActivity.class);
        assertEquals("我的关注", text(follows.getRootView(), R.id.fans_title));
        // The following list puts the newest follow first, so the one just added sits at index 0
        // and the earlier follow moves to 1.
        assertEquals("the new follow comes first", "老周", at(follows, 0, R.id.fans_tv_name));
        click(row(follows, 1), R.id.fand_tv_follow);
        assertEquals("+  关注", at(follows, 1, R.id.fand_tv_follow));
        TestSupport.settle();
        // Reopening the list reads it from the server, so a count of 1 proves the unfollow was
        // stored and not just shown.
        assertEquals("阿明 unfollowed", 1, count(list(own, R.id.btn_follow, MyFollowActivity.class)));
    }

    @Test
    public void aSecondPageOfFansOrFollowsKeepsTheListWhereItWas() {
        List<String> ids = new ArrayList<>();
        // 51 new followers guarantee more than one 50-row page of fans. Following them all back
        // does the same for the following list.
        for (int i = 0; i < 51; i++) {  // 51 new users follow her
            // %04d pads i to four digits, so each of the 51 phone numbers is distinct and of the
            // same length.
            String phone = String.format("1390000%04d", i);
            TestSupport.call("user/verificationCode", "phoneNumber", phone);
            ids.add(TestSupport.call("user/register", "phoneNumber", phone, "password", "123456", "code",
                    TestSupport.server().codeFor(phone)).getAsJsonObject("result").get("user_id").getAsString());
            TestSupport.call("hotdynamic/updateFollow", "type", "1", "heuserid", "10001");
        }
        // Logging in again makes the follow-backs below come from her account.
        TestSupport.login("13800000001", "123456");
        for (String id : ids) {  // and she follows them
            TestSupport.call("hotdynamic/updateFollow", "type", "1", "heuserid", id);
        }
        PostCenterActivity own = page(true);
        for (Activity screen : new Activity[]{open(own, R.id.btn_fans, MyFansActivity.class),
                open(own, R.id.btn_follow, MyFollowActivity.class), Robolectric.buildActivity(MyFansJushActivity.class).setup().get()}) {
            RecyclerView list = screen.findViewById(R.id.fans_recycler_view);
            // The first page holds exactly 50 rows, so 51 extra users leave at least one row for
            // page 2.
            TestSupport.waitFor("page 1", () -> count(list) == 50);
            row(list, 49);
            // Dragging the refresh layout at the end of the list asks for the next page.
            TestSupport.drag(screen.findViewById(R.id.fans_list_refresh), false);
            TestSupport.waitFor("page 2", () -> count(list) > 50);
            // 50 ms of main-looper time lets the list lay out after the append, before its scroll
            // position is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A first visible position above 40 means appending page 2 kept the list near its end
            // instead of jumping it back to the top.
            assertTrue(screen + " still at its end", ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 40);
        }
    }
}
