/*
 * Tests the Video tab inside MainActivity: the channel tabs, the banner in the list's first row,
 * the grouped rows below it, load-more, and the screen each tap opens. setUp logs in, collects
 * video 1 and waits until the first channel shows the banner row plus two groups, so every test
 * starts from that list. The last two tests cut the network, or hold back the server's answers
 * while the screen is torn down. They check that a failed or late answer leaves no old rows behind
 * and raises nothing.
 */
package com.melbelio.blossom.video;

import static com.melbelio.blossom.TestSupport.base;
import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.count;
import static com.melbelio.blossom.TestSupport.row;
import static com.melbelio.blossom.TestSupport.text;
import static com.melbelio.blossom.video.Video.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.main.ColumnVideoActivity;
import com.melbelio.blossom.activity.main.MainActivity;
import com.melbelio.blossom.activity.main.SecondColumnActivity;
import com.melbelio.blossom.activity.main.VideoDetailsActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Video tab's channels, banner and grouped rows, and where their taps lead. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    private MainActivity main;
    private RecyclerView list;
    private TabLayout tabs;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.login("13800000001", "123456");
        // Collecting video 1 makes its extras carry isyc 1 in the tap test.
        TestSupport.call("collection/add", "vsid", "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.video_recycler_view);
        tabs = main.findViewById(R.id.video_column_tab);
        // the banner header and the first page of rows: two groups of the first channel
        TestSupport.waitFor("rows of 精选", () -> count(list) == 3);
    }

    @After
    public void tearDown() {
        TestSupport.cancelAll();
    }

    @Test
    public void channelsBannerRowsAndLoadMore() {
        // Three channels: tab 1 is 综艺 and tab 2 is 纪录片.
        assertEquals("精选,综艺,纪录片", Video.tabs(tabs));
        BGABanner banner = row(list, 0).findViewById(R.id.column_list_banner);
        TestSupport.waitFor("banner of 精选", () -> banner.getItemCount() == 3);
        // On the first channel the history control is shown and the column button is hidden. On
        // 纪录片 the two swap.
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_list_history).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.search_list_button).getVisibility());
        assertEquals("热门推荐", text(row(list, 1), R.id.sift_item_title));

        // The first pull-up adds one group, taking the list from 3 rows to 4. The second finds
        // nothing more and keeps 4.
        Video.pullUp(main.findViewById(R.id.video_list_refresh), list);
        assertEquals(4, count(list));
        assertEquals("经典回顾", text(row(list, 3), R.id.sift_item_title));
        Video.pullUp(main.findViewById(R.id.video_list_refresh), list);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(4, count(list));

        // Switching to tab 2 replaces both the rows and the banner: the banner row plus one group,
        // and a banner with 1 item.
        Video.tab(tabs, 2);
        TestSupport.waitFor("rows of 纪录片", () -> count(list) == 2 && "自然".equals(text(row(list, 1), R.id.sift_item_title)));
        TestSupport.waitFor("banner of 纪录片", () -> banner.getItemCount() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.search_list_history).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_list_button).getVisibility());
    }

    @Test
    public void tapsOpenTheVideoTheMoreListAndTheColumn() {
        // The first video of the first group is id 1. Its cover is the server base followed by
        // img/v/1.jpg.
        click(row(list, 1).findViewById(R.id.sift_item_video1));
        String cover = base() + "img/v/1.jpg";
        assertEquals("1|pv0001|城市美食地图|城市美食地图，节目简介|王芳|1|" + cover,
                extras(main, VideoDetailsActivity.class, "videoID", "vid", "title", "content", "actor", "isyc", "userimg"));

        // the banner passes the same extras, isyc as the int the details screen reads
        BGABanner banner = row(list, 0).findViewById(R.id.column_list_banner);
        TestSupport.waitFor("banner of 精选", () -> banner.getItemCount() == 3);
        click(banner.getItemView(0));
        // getIntExtra returns the default -1 if isyc was put under another type, so this assert
        // pins it as an int.
        assertEquals(1, shadowOf(main).peekNextStartedActivity().getIntExtra("isyc", -1));
        assertEquals("1|pv0001|城市美食地图|城市美食地图，节目简介|王芳|1|" + cover,
                extras(main, VideoDetailsActivity.class, "videoID", "vid", "title", "content", "actor", "isyc", "userimg"));

        // The group's more link passes the group's title and id.
        click(row(list, 1).findViewById(R.id.sift_item_more));
        assertEquals("热门推荐|jx_hot", extras(main, SecondColumnActivity.class, "name", "id"));

        Video.tab(tabs, 1);
        TestSupport.waitFor("rows of 综艺", () -> count(list) == 3 && "访谈".equals(text(row(list, 1), R.id.sift_item_title)));
        // On 综艺 the column button opens ColumnVideoActivity with that channel's name and its id
        // zy.
        click(main.findViewById(R.id.search_list_button));
        assertEquals("综艺|zy", extras(main, ColumnVideoActivity.class, "name", "id"));
    }

    @Test
    public void aFailedRefreshOfAnotherChannelShowsNoOldRows() {
        // With the network off, switching to tab 2 fails, and the list must show none of the 精选
        // groups loaded in setUp.
        TestSupport.network(false);
        Video.tab(tabs, 2);
        TestSupport.waitToast("网络异常");
        TestSupport.settle();
        assertTrue(TestSupport.texts(list, R.id.sift_item_title).isEmpty());
    }

    @Test
    public void answersAfterLeavingTheTabReachNoView() {
        // the server answers only once the screen is gone: first its channels, then a channel's banner and rows
        ActivityController<MainActivity> left;
        synchronized (TestSupport.server()) {
            left = Robolectric.buildActivity(MainActivity.class).setup();
            left.pause().stop().destroy();
        }
        // The test has no asserts. It fails only if delivering the held answers after the screen
        // is destroyed throws.
        TestSupport.settle();

        // This second round waits for the first channel to load fully, so the only answers held
        // back are those of the tab switch.
        left = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView rows = left.get().findViewById(R.id.video_recycler_view);
        TestSupport.waitFor("rows of 精选", () -> count(rows) == 3);
        TestSupport.settle();
        synchronized (TestSupport.server()) {
            Video.tab(left.get().findViewById(R.id.video_column_tab), 1);
            left.pause().stop().destroy();
        }
        TestSupport.settle();
    }
}
