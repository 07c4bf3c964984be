/*
 * Shows one channel's videos in a two-column grid, paged 40 items at a time from the server and
 * filtered by a row of city tabs and a row of year tabs. onCreate binds the views, reads the
 * channel id and name from the intent, builds the refresh header, footer and adapter, and sends
 * separate requests for the city tabs, the year tabs and the first page. The fields year, city and
 * mIndex are shared state: tab listeners write year and city, getVideo replaces the list and
 * resets mIndex, and loadMoreListData appends a page and advances mIndex. Tapping a grid item
 * opens VideoDetailsActivity with that item's fields.
 */
package com.melbelio.blossom.activity.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.activity.search.SearchKeywordActivity;
import com.melbelio.blossom.adapter.VideoColumnAdapter;
import com.melbelio.blossom.bean.ColumnListBean;
import com.melbelio.blossom.bean.SearchHistoryBean;
import com.melbelio.blossom.bean.VideoCityBean;
import com.melbelio.blossom.config.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ColumnVideoActivity extends BaseActivity {

    @BindView(R.id.column_back)
    ImageButton columnBack;
    @BindView(R.id.column_search)
    ImageButton columnSearch;
    @BindView(R.id.column_name)
    TextView columnName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.video_list_tab_city)
    TabLayout videoListTabCity;
    @BindView(R.id.video_list_tab_year)
    TabLayout videoListTabYear;
    @BindView(R.id.column_video_list)
    RecyclerView columnVideoList;
    @BindView(R.id.video_column_refresh)
    TwinklingRefreshLayout videoColumnRefresh;

    /**
     * Year tab labels in tab order, so a selected tab's position indexes straight into this list.
     */
    private List<String> mYearData = new ArrayList<>();
    /**
     * City entries in tab order; index 0 is the placeholder built in getVideoCity with an empty
     * first value and the same label as the default filter.
     */
    private List<VideoCityBean.ResultBean> mCityData = new ArrayList<>();
    private VideoColumnAdapter mVideoColumnAdapter;
    /**
     * Backing list for the grid. It is changed in place and never reassigned, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<ColumnListBean.ResultBean.ListBean> mColumnListData = new ArrayList<>();
    /**
     * Next page number for load-more. getVideo always shows page 1, so a fresh load sets this to
     * 2. Each non-empty extra page then adds one: after a refresh, pulling up asks for "2", then
     * "3", and so on.
     */
    private int mIndex = 2;
    private TextView mEmptyTip;

    private String id;//频道id
    private String name; //频道名字

    /**
     * Current filters sent with every list request. Both start as the label of the first tab in
     * each row, so requests sent before the tabs arrive already match the first tabs.
     */
    private String year = "全部";
    private String city = "全部";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_video);
        // Bound fields stay null until this call, so it must come before initView and initEvent,
        // which use them.
        ButterKnife.bind(this);

        initView();

        initEvent();

        // Requests page 1 of the list with the default filters.
        getVideo(year, city, "1", "40");
    }

    private void initEvent() {

        // Pull-down reloads page 1 with the current filters. Pull-up asks for page mIndex and
        // keeps the page size at "40", so page numbers line up with what is already shown.
        videoColumnRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getVideo(year, city, "1", "40");
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMoreListData(year, city, "" + mIndex, "40");
            }
        });

        videoListTabCity.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used as an index into mCityData, so the tabs and that list
                // must be built in the same order. The name, not the first constructor value, is
                // what goes into the request.
                city = mCityData.get(tab.getPosition()).name;
                getVideo(year, city, "1", "40");
                // Shows the refresh header while the new filtered page loads.
                videoColumnRefresh.startRefresh();

                // The custom view can be missing here: the first tab added to an empty TabLayout
                // is selected at once, before the building loop calls setCustomView on it.
                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.information_list_tab_name);
                    textView.setTextColor(getResources().getColor(R.color.column_tab_text_select_color));
                    textView.setBackgroundResource(R.drawable.list_tab_selected_bg);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Puts the tab that lost selection back to the normal colour and background.
                TextView textView = tab.getCustomView().findViewById(R.id.information_list_tab_name);
                textView.setTextColor(getResources().getColor(R.color.list_tab_text_color));
                textView.setBackgroundResource(R.drawable.list_tab_unselected_bg);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Works like the city row, except that mYearData holds plain strings, so the label itself
        // becomes the filter value.
        videoListTabYear.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                year = mYearData.get(tab.getPosition());
                getVideo(year, city, "1", "40");
                videoColumnRefresh.startRefresh();

                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.information_list_tab_name);
                    textView.setTextColor(getResources().getColor(R.color.column_tab_text_select_color));
                    textView.setBackgroundResource(R.drawable.list_tab_selected_bg);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.information_list_tab_name);
                textView.setTextColor(getResources().getColor(R.color.list_tab_text_color));
                textView.setBackgroundResource(R.drawable.list_tab_unselected_bg);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        columnVideoList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes mColumnListData directly, which holds because the adapter
                // was built on this same list.
                bundle.putString("videoID", mColumnListData.get(position).ID);
                bundle.putString("vid", mColumnListData.get(position).vid);
                bundle.putString("title", mColumnListData.get(position).title);
                bundle.putString("content", mColumnListData.get(position).desc);
                bundle.putString("actor", mColumnListData.get(position).performername);
                bundle.putInt("isyc", mColumnListData.get(position).isyc);
                openActivity(VideoDetailsActivity.class, bundle);
            }
        });
    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        // Without extras, id and name stay null and the title text is left unset.
        if (extras != null) {
            id = extras.getString("id");
            name = extras.getString("name");
            columnName.setText(name);

            getVideo(year, city, "1", "40");
        }
        // Both requests are asynchronous, so their callbacks build the tab rows later, after this
        // method has returned.
        getVideoCity();
        getVideoYear();

        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.refresh_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        videoColumnRefresh.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(mContext);
        videoColumnRefresh.setBottomView(loadingView);

        // Two items per row.
        columnVideoList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mVideoColumnAdapter = new VideoColumnAdapter(mContext, mColumnListData);
        mVideoColumnAdapter.openLoadAnimation();
        columnVideoList.setAdapter(mVideoColumnAdapter);

        // Inflated with no parent; the adapter shows this view whenever mColumnListData is empty,
        // which is what every failure path in getVideo leads to.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_video_empty_view, null);
        mEmptyTip = emptyView.findViewById(R.id.list_empty_text);
        mVideoColumnAdapter.setEmptyView(emptyView);
    }

    private void getVideoYear() {
        OkHttpUtils.get().url(UrlUtils.getVideoYearUrl(getShardValue("sid"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                Logger.d(response);
                // The year response is read through SearchHistoryBean because its result is a
                // plain list of strings.
                SearchHistoryBean videoYear = mGson.fromJson(response, SearchHistoryBean.class);
                if (videoYear != null) {
                    // Any status other than 200 does nothing here: no toast and no tabs.
                    if (videoYear.status == 200) {
                        mYearData.clear();
                        // The default label always sits at index 0. For example, a server result
                        // of two years A and B gives three tabs: the default label, A, B.
                        mYearData.add("全部");
                        List<String> data = videoYear.result;
                        if (!data.isEmpty()) {
                            mYearData.addAll(data);
                        }
                        // Each tab is added, given the shared tab layout, and labelled from
                        // mYearData at the same index, all in the unselected style.
                        for (int i = 0; i < mYearData.size(); i++) {
                            videoListTabYear.addTab(videoListTabYear.newTab());
                            TabLayout.Tab tab = videoListTabYear.getTabAt(i);
                            tab.setCustomView(R.layout.layout_video_list_tab);
                            TextView textView = tab.getCustomView().findViewById(R.id.information_list_tab_name);
                            textView.setText(mYearData.get(tab.getPosition()));
                            textView.setTextColor(getResources().getColor(R.color.list_tab_text_color));
                            textView.setBackgroundResource(R.drawable.list_tab_unselected_bg);
                        }
                        // The first tab was selected before its custom view existed, so its
                        // highlight is applied here by hand and the filter is reset to its label.
                        year = mYearData.get(0);
                        TextView firstTabName = videoListTabYear.getTabAt(0).getCustomView().findViewById(R.id.information_list_tab_name);
                        firstTabName.setBackgroundResource(R.drawable.list_tab_selected_bg);
                        firstTabName.setTextColor(getResources().getColor(R.color.column_tab_text_select_color));
                    }
                } else {
                    showToast("JSON解析异常");
                    dismissLoadingDialog();
                }
            }
        });
    }

    private void getVideoCity() {
        OkHttpUtils.get().url(UrlUtils.getVideoCityUrl(getShardValue("sid"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                Logger.d(response);
                VideoCityBean data = mGson.fromJson(response, VideoCityBean.class);
                if (data != null) {
                    if (data.status == 200) {
                        mCityData.clear();
                        // Old tabs are removed first so a repeat response does not add a second
                        // copy of the row.
                        videoListTabCity.removeAllTabs();
                        // Placeholder "all" entry with an empty first value, kept at index 0 so
                        // tab positions match list indexes.
                        mCityData.add(new VideoCityBean.ResultBean("", "全部"));
                        List<VideoCityBean.ResultBean> result = data.result;
                        mCityData.addAll(result);
                        for (int i = 0; i < mCityData.size(); i++) {
                            videoListTabCity.addTab(videoListTabCity.newTab());
                            TabLayout.Tab tab = videoListTabCity.getTabAt(i);
                            tab.setCustomView(R.layout.layout_video_list_tab);
                            TextView textView = tab.getCustomView().findViewById(R.id.information_list_tab_name);
                            textView.setText(mCityData.get(tab.getPosition()).name);
                            textView.setTextColor(getResources().getColor(R.color.list_tab_text_color));
                            textView.setBackgroundResource(R.drawable.list_tab_unselected_bg);
                        }
                        // As with the year row, the first tab's selected look is set by hand once
                        // its custom view exists.
                        city = mCityData.get(0).name;
                        TextView firstTabName = videoListTabCity.getTabAt(0).getCustomView().findViewById(R.id.information_list_tab_name);
                        firstTabName.setBackgroundResource(R.drawable.list_tab_selected_bg);
                        firstTabName.setTextColor(getResources().getColor(R.color.column_tab_text_select_color));
                    } else {
                        showToast("获取数据失败");
                        dismissLoadingDialog();
                    }
                } else {
                    showToast("JSON解析异常");
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * The year and city parameters shadow the fields. The request uses the parameters, while the
     * log line prints the field values.
     */
    private void getVideo(String year, String city, String pageIndex, String pageSize) {
        Logger.e(this.city + "-------" + this.year);
        // The id passed here is the channel id field. Inside the callback, the int parameter named
        // id hides it.
        OkHttpUtils.get().url(UrlUtils.getVideoColumnUrl(id, year, city, pageIndex, pageSize, getShardValue("sid"))).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        videoColumnRefresh.finishRefreshing();
                        // Every failure path ends the refresh and clears the list, so the grid
                        // falls back to the empty view instead of showing results from an older
                        // filter.
                        mColumnListData.clear();
                        mVideoColumnAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            // The status is turned into a string before it is compared, so both a
                            // numeric 200 and the text "200" pass.
                            JSONObject object = new JSONObject(response);
                            String status = object.get("status").toString();
                            if ("200".equals(status)) {
                                Type listType = new TypeToken<List<ColumnListBean.ResultBean.ListBean>>() {
                                }.getType();
                                // Only result.list goes to Gson, as a typed list through the
                                // TypeToken. A missing key throws and is caught below.
                                List<ColumnListBean.ResultBean.ListBean> list = mGson.fromJson(object.getJSONObject("result").getJSONArray("list").toString(), listType);
                                if (list.size() != 0) {
                                    mColumnListData.clear();
                                    mColumnListData.addAll(list);
                                    // Page 1 is now on screen, so the next load-more asks for page
                                    // 2.
                                    mIndex = 2;
                                    mVideoColumnAdapter.notifyDataSetChanged();
                                    videoColumnRefresh.finishRefreshing();
                                } else {
                                    videoColumnRefresh.finishRefreshing();
                                    mColumnListData.clear();
                                    mVideoColumnAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showToast("获取数据失败");
                                videoColumnRefresh.finishRefreshing();
                                mColumnListData.clear();
                                mVideoColumnAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                            videoColumnRefresh.finishRefreshing();
                            mColumnListData.clear();
                            mVideoColumnAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Loads a later page. A non-empty page is appended to the shown list and advances
     * mIndex. An empty page, an error status or bad JSON leaves the list as it is and only ends
     * the load-more footer.
     */
    private void loadMoreListData(String year, String city, String pageIndex, String pageSize) {
        Logger.e(this.city + "-------" + this.year);
        OkHttpUtils.get().url(UrlUtils.getVideoColumnUrl(id, year, city, pageIndex, pageSize, getShardValue("sid"))).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        videoColumnRefresh.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.get("status").toString();
                            if ("200".equals(status)) {
                                Type listType = new TypeToken<List<ColumnListBean.ResultBean.ListBean>>() {
                                }.getType();
                                List<ColumnListBean.ResultBean.ListBean> list = mGson.fromJson(object.getJSONObject("result").getJSONArray("list").toString(), listType);
                                if (list.size() != 0) {
                                    // Appends after the rows already shown. For example, with
                                    // mIndex at 2, a non-empty page 2 is added and mIndex becomes
                                    // 3.
                                    mColumnListData.addAll(list);
                                    mIndex++;
                                    mVideoColumnAdapter.notifyDataSetChanged();
                                    videoColumnRefresh.finishLoadmore();
                                } else {
                                    // An empty page marks the end of the list; mIndex stays the
                                    // same, so the next pull-up asks for the same page again.
                                    showToast("没有更多数据了");
                                    videoColumnRefresh.finishLoadmore();
                                }
                            } else {
                                showToast("获取数据失败");
                                videoColumnRefresh.finishLoadmore();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                            videoColumnRefresh.finishLoadmore();
                        }
                    }
                });
    }

    @OnClick({R.id.column_back, R.id.column_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.column_back:
                finish();
                // Called after finish so that this activity slides out to the right and no enter
                // animation runs for the screen below.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.column_search:
                openActivity(SearchKeywordActivity.class);
                break;
        }
    }
}
