/*
 * Tests the channel screen ColumnVideoActivity and the "more" list SecondColumnActivity, building
 * each directly with the name and id extras that open() sets. The year and region tabs filter a
 * channel, pages of 40 are appended with the pull-up gesture from Video, and row taps are checked
 * through the extras of the Intent they start. The filter test also covers a network failure and
 * the back button.
 */
package com.melbelio.blossom.video;

import static com.melbelio.blossom.TestSupport.click;
import static com.melbelio.blossom.TestSupport.count;
import static com.melbelio.blossom.TestSupport.row;
import static com.melbelio.blossom.TestSupport.text;
import static com.melbelio.blossom.TestSupport.texts;
import static com.melbelio.blossom.video.Video.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.melbelio.blossom.R;
import com.melbelio.blossom.TestSupport;
import com.melbelio.blossom.activity.main.ColumnVideoActivity;
import com.melbelio.blossom.activity.main.SecondColumnActivity;
import com.melbelio.blossom.activity.main.VideoDetailsActivity;

import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A channel filtered by year and region, paged, a row's "more" list. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.cancelAll();
    }

    private static String titles(RecyclerView list) {
        // Joins the visible titles with commas, so an order check becomes a single string
        // comparison.
        return String.join(",", texts(list, R.id.video_item_name));
    }

    /** Opens a screen with the extras VideoFragment gives it. */
    private static Intent open(Class<?> kind, String name, String id) {
        // Only name and id are set, and these are the extras both screens read to pick their title
        // and their content.
        return new Intent(RuntimeEnvironment.getApplication(), kind).putExtra("name", name).putExtra("id", id);
    }

    @Test
    public void yearAndRegionFilter() {
        ColumnVideoActivity column = Robolectric.buildActivity(ColumnVideoActivity.class,
                open(ColumnVideoActivity.class, "精选", "jx")).setup().get();
        TabLayout years = column.findViewById(R.id.video_list_tab_year);
        TabLayout regions = column.findViewById(R.id.video_list_tab_city);
        RecyclerView list = column.findViewById(R.id.column_video_list);
        // Each filter bar has four tabs, an "all" tab plus three values, and they appear once the
        // filter request returns.
        TestSupport.waitFor("filter tabs", () -> years.getTabCount() == 4 && regions.getTabCount() == 4);
        TestSupport.settle();
        assertEquals("精选", text(column, R.id.column_name));
        assertEquals("全部,2019,2018,2017", Video.tabs(years));
        assertEquals("全部,北京,上海,广东", Video.tabs(regions));
        // Unfiltered, the channel shows 15 rows.
        assertEquals(15, count(list));

        // Year tab 2 is 2018 in the list asserted above, which cuts 15 rows to 5. Region tab 1
        // then narrows those 5 rows to 2.
        Video.tab(years, 2);
        TestSupport.settle();
        assertEquals(5, count(list));
        Video.tab(regions, 1);
        TestSupport.settle();
        assertEquals("城市美食地图,读书时间", titles(list));

        // the next page (40 a page) is empty: the list stays
        Video.pullUp(column.findViewById(R.id.video_column_refresh), list);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // Two rows are fewer than one page of 40, so the empty next page must leave the 2 rows as
        // they are.
        assertEquals(2, count(list));

        // Row 1 of the two is id 10. isyc is 0 because this test never logs in or collects
        // anything.
        click(row(list, 1));
        assertEquals("10|pv0010|读书时间|读书时间，节目简介|王芳|0",
                extras(column, VideoDetailsActivity.class, "videoID", "vid", "title", "content", "actor", "isyc"));

        // a filter that fails on the network shows none of the last filter's rows
        TestSupport.network(false);
        // Tab 3 is 2017. With the network off its request fails, and the list must drop the 2 rows
        // of the 2018 filter.
        Video.tab(years, 3);
        TestSupport.waitToast("网络异常");
        TestSupport.settle();
        assertEquals(0, texts(list, R.id.video_item_name).size());
        // The back control finishes the screen.
        click(column.findViewById(R.id.column_back));
        assertTrue(column.isFinishing());
    }

    @Test
    public void pagesFollowOneAnother() {
        ColumnVideoActivity column = Robolectric.buildActivity(ColumnVideoActivity.class,
                open(ColumnVideoActivity.class, "纪录片", "jl")).setup().get();
        RecyclerView list = column.findViewById(R.id.column_video_list);
        // 纪录片 holds 49 videos, so the first page is full at 40.
        TestSupport.waitFor("first page of 纪录片", () -> count(list) == 40);
        TestSupport.settle();
        assertEquals(40, count(list));

        // 49 videos, 40 a page: page 2 holds the last 9, none twice
        Video.pullUp(column.findViewById(R.id.video_column_refresh), list);
        // The titles are distinct in this data, so a set of 49 that matches the row count of 49
        // rules out any page-1 row being added again.
        assertEquals(49, new HashSet<>(texts(list, R.id.video_item_name)).size());
        assertEquals(49, count(list));
    }

    @Test
    public void moreListWithLoadMore() {
        // Collecting video 3 after logging in makes the tapped row for id 3 carry isyc 1.
        TestSupport.login("13800000001", "123456");
        TestSupport.call("collection/add", "vsid", "3");
        SecondColumnActivity more = Robolectric.buildActivity(SecondColumnActivity.class,
                open(SecondColumnActivity.class, "热门推荐", "jx_hot")).setup().get();
        RecyclerView list = more.findViewById(R.id.second_column_list);
        // jx_hot holds five videos, fewer than a page, so load-more finds nothing to add.
        TestSupport.waitFor("热门推荐", () -> count(list) == 5);
        assertEquals("热门推荐", text(more, R.id.second_column_name));
        assertEquals("城市美食地图,周末去哪儿,老街故事,家乡美食,夜市美食记", titles(list));

        Video.pullUp(more.findViewById(R.id.second_column_refresh), list);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(5, count(list));

        // Row 2 is id 3, the collected video.
        click(row(list, 2));
        assertEquals("3|pv0003|老街故事|老街故事，节目简介|李明|1",
                extras(more, VideoDetailsActivity.class, "videoID", "vid", "title", "content", "actor", "isyc"));
        click(more.findViewById(R.id.second_column_back));
        assertTrue(more.isFinishing());
    }
}
