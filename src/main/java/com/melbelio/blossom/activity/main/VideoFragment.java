/*
 * Shows a video screen with a scrollable tab row of first-level columns loaded from the server, a
 * banner header, and a paged list of grouped videos for the selected column. getColumnData fills
 * mFirstColumnData and the tabs. Selecting a tab records that column's name, code and ID, loads
 * its banner through getPicData, and starts a pull refresh whose listener calls getVideoList for
 * page 1. Loading more calls getLoadVideoList with mIndex, which advances only when a page returns
 * items. Taps on list items, banner slides and the search bar open other activities with Bundles
 * built from the loaded data, and every request is tagged with the fragment so onDestroyView can
 * cancel them.
 */
package com.melbelio.blossom.activity.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseFragment;
import com.melbelio.blossom.activity.center.RecordActivity;
import com.melbelio.blossom.activity.search.SearchKeywordActivity;
import com.melbelio.blossom.adapter.SiftRvAdapter;
import com.melbelio.blossom.bean.BannerBean;
import com.melbelio.blossom.bean.ColumnBean;
import com.melbelio.blossom.bean.ColumnVideoBean;
import com.melbelio.blossom.config.UrlUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends BaseFragment {

    /**
     * The view fields below are injected by ButterKnife in onCreateView and released in
     * onDestroyView, so they are only usable between those two calls.
     */
    @BindView(R.id.search_list_edt)
    TextView searchListEdt;
    @BindView(R.id.search_list_history)
    ImageButton searchListHistory;
    @BindView(R.id.search_list_button)
    ImageButton searchListButton;
    @BindView(R.id.video_column_tab)
    TabLayout videoColumnTab;
    @BindView(R.id.video_recycler_view)
    RecyclerView videoRecyclerView;
    @BindView(R.id.video_list_refresh)
    TwinklingRefreshLayout videoListRefresh;
    private Unbinder unbinder;
    /**
     * The banner is not part of the fragment layout. initView finds it inside headView, which the
     * adapter shows as the list header, so it scrolls with the list.
     */
    private BGABanner mBgaBanner;
    private View headView;
    private TextView mEmptyTip;
    private SiftRvAdapter mSiftRvAdapter;

    /**
     * Kept index-aligned with mBannerDatesList: slide i shows the image URL of entry i, so a
     * banner click position indexes straight into this list.
     */
    private List<BannerBean.ResultBean> mBannerData = new ArrayList<>();
    /**
     * Tab order matches this list's order because tabs are added by iterating it, so
     * tab.getPosition() is used as an index here.
     */
    private List<ColumnBean> mFirstColumnData = new ArrayList<>();
    /**
     * Shared by reference with mSiftRvAdapter, so every change is followed by
     * notifyDataSetChanged. Each entry is one group with a channel name and code and an inner
     * list.list of videos, and the adapter position of a clicked child indexes this list.
     */
    private List<ColumnVideoBean.ResultBean> mSiftData = new ArrayList<>();

    /**
     * Holds the selected column's code. It is used by the banner request and the
     * column button.
     */
    private String mColumnCode;
    /**
     * ID of the selected column. Refresh skips its request while this is empty, and load more
     * passes it to the page request.
     */
    private String mColumnId;
    /**
     * Name of the selected column, handed to ColumnVideoActivity by the column button.
     */
    private String name;
    /**
     * Next page number that load more requests. Refresh always asks for page 1, so a refresh that
     * returns items resets this to 2; a successful load of page 2 then moves it to 3.
     */
    private int mIndex = 2;

    /**
     * Image URLs handed to the banner, rebuilt from scratch on each banner response.
     */
    private List<String> mBannerDatesList = new ArrayList<>();
    private List<String> mBannerId = new ArrayList<>();



    /**
     * Creates the fragment with the given string stored under the key "ARGS" in its argument
     * Bundle.
     */
    public static VideoFragment newInstance(String args) {

        Bundle bundle = new Bundle();
        bundle.putString("ARGS", args);
        VideoFragment home = new VideoFragment();
        home.setArguments(bundle);

        return home;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        // initView must run before getColumnData. Its response adds tabs, and adding the first tab
        // to an empty TabLayout selects it, which fires onTabSelected and starts a refresh that
        // relies on the adapter and refresh views created in initView.
        initEvent();
        initView();
        getColumnData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    private void initEvent(){
        //tab
        videoColumnTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the column whose name is the literal "精选" shows the history button. Every
                // other column shows the column button instead.
                if("精选".equals(mFirstColumnData.get(tab.getPosition()).getName())) {
                    searchListHistory.setVisibility(View.VISIBLE);
                    searchListButton.setVisibility(View.GONE);
                }else{
                    searchListHistory.setVisibility(View.GONE);
                    searchListButton.setVisibility(View.VISIBLE);
                }
                // The banner request uses the column code while the list request uses the column
                // ID. The fields must be set before startRefresh, because the refresh listener
                // reads mColumnId.
                getPicData(mFirstColumnData.get(tab.getPosition()).getCode());
                name = mFirstColumnData.get(tab.getPosition()).getName();
                mColumnCode = mFirstColumnData.get(tab.getPosition()).getCode();
                mColumnId = mFirstColumnData.get(tab.getPosition()).getID();
                videoListRefresh.startRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //下拉刷新
        videoListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Guards against a pull before any tab has been selected, when mColumnId is still
                // unset.
                if(!TextUtils.isEmpty(mColumnId)){
                    getVideoList(mColumnId,"1");
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Requests the page held in mIndex, for example "2" right after a refresh that
                // returned items.
                getLoadVideoList(mColumnId,""+mIndex);
            }
        });

        // Each list row shows up to four videos and a "more" button. The clicked child's view id
        // picks index 0 to 3 in that row's inner list, and the row's adapter position picks the
        // group in mSiftData.
        videoRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.sift_item_video1:
                        // The four video cases differ only in the inner index. Each builds the
                        // same keys for VideoDetailsActivity: videoID, vid, title, content from
                        // desc, actor from performername, isyc as an int, and userimg from
                        // first_image.
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("videoID", mSiftData.get(position).list.list.get(0).ID);
                        bundle1.putString("vid", mSiftData.get(position).list.list.get(0).vid);
                        bundle1.putString("title", mSiftData.get(position).list.list.get(0).title);
                        bundle1.putString("content", mSiftData.get(position).list.list.get(0).desc);
                        bundle1.putString("actor", mSiftData.get(position).list.list.get(0).performername);
                        bundle1.putInt("isyc", mSiftData.get(position).list.list.get(0).isyc);
                        bundle1.putString("userimg",mSiftData.get(position).list.list.get(0).first_image);
                        openActivity(VideoDetailsActivity.class, bundle1);
                        break;
                    case R.id.sift_item_video2:
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("videoID", mSiftData.get(position).list.list.get(1).ID);
                        bundle2.putString("vid", mSiftData.get(position).list.list.get(1).vid);
                        bundle2.putString("title", mSiftData.get(position).list.list.get(1).title);
                        bundle2.putString("content", mSiftData.get(position).list.list.get(1).desc);
                        bundle2.putString("actor", mSiftData.get(position).list.list.get(1).performername);
                        bundle2.putInt("isyc", mSiftData.get(position).list.list.get(1).isyc);
                        bundle2.putString("userimg",mSiftData.get(position).list.list.get(1).first_image);
                        openActivity(VideoDetailsActivity.class, bundle2);
                        break;
                    case R.id.sift_item_video3:
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("videoID", mSiftData.get(position).list.list.get(2).ID);
                        bundle3.putString("vid", mSiftData.get(position).list.list.get(2).vid);
                        bundle3.putString("title", mSiftData.get(position).list.list.get(2).title);
                        bundle3.putString("content", mSiftData.get(position).list.list.get(2).desc);
                        bundle3.putString("actor", mSiftData.get(position).list.list.get(2).performername);
                        bundle3.putInt("isyc", mSiftData.get(position).list.list.get(2).isyc);
                        bundle3.putString("userimg",mSiftData.get(position).list.list.get(2).first_image);
                        openActivity(VideoDetailsActivity.class, bundle3);
                        break;
                    case R.id.sift_item_video4:
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("videoID", mSiftData.get(position).list.list.get(3).ID);
                        bundle4.putString("vid", mSiftData.get(position).list.list.get(3).vid);
                        bundle4.putString("title", mSiftData.get(position).list.list.get(3).title);
                        bundle4.putString("content", mSiftData.get(position).list.list.get(3).desc);
                        bundle4.putString("actor", mSiftData.get(position).list.list.get(3).performername);
                        bundle4.putInt("isyc", mSiftData.get(position).list.list.get(3).isyc);
                        bundle4.putString("userimg",mSiftData.get(position).list.list.get(3).first_image);
                        openActivity(VideoDetailsActivity.class, bundle4);
                        break;
                    // Opens SecondColumnActivity for the row's channel, passing the channel code
                    // under the key "id".
                    case R.id.sift_item_more:
                        Bundle bundle = new Bundle();
                        bundle.putString("name", mSiftData.get(position).channelname);
                        bundle.putString("id", mSiftData.get(position).channelcode);
                        openActivity(SecondColumnActivity.class,bundle);
                        break;
                }
            }

        });
    }

    private void initView() {

        // 设置下拉刷新和上拉加载相关属性
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.refresh_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        videoListRefresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(mContext);
        videoListRefresh.setBottomView(loadingView);

        // Inflated with no parent; the adapter shows it whenever mSiftData is empty.
        View mEmptyView = getLayoutInflater().inflate(R.layout.layout_video_empty_view, null);
        mEmptyTip = mEmptyView.findViewById(R.id.list_empty_text);

        // The RecyclerView's parent is passed only so the header gets proper layout params.
        // attachToRoot is false because addHeaderView attaches it.
        headView = getLayoutInflater().inflate(R.layout.layout_column_list_headview, (ViewGroup) videoRecyclerView.getParent(),false);
        mBgaBanner = headView.findViewById(R.id.column_list_banner);

        // Scrollable mode lets any number of columns fit in the tab row.
        videoColumnTab.setTabMode(TabLayout.MODE_SCROLLABLE);

        videoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the mSiftData list itself, so the network callbacks change the
        // adapter's data by editing that list.
        mSiftRvAdapter = new SiftRvAdapter(mSiftData);
        mSiftRvAdapter.openLoadAnimation();
        mSiftRvAdapter.addHeaderView(headView);
        mSiftRvAdapter.setEmptyView(mEmptyView);

        videoRecyclerView.setAdapter(mSiftRvAdapter);

        mBgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                Bundle bundle = new Bundle();
                // Builds the same extras as a list video click, taken from the banner entry at the
                // clicked position. isyc arrives as a string here, and Integer.parseInt throws
                // NumberFormatException if it is not a decimal integer.
                bundle.putString("videoID", mBannerData.get(position).getID());
                bundle.putString("vid", mBannerData.get(position).getVid());
                bundle.putString("title", mBannerData.get(position).getTitle());
                bundle.putString("content", mBannerData.get(position).getContent());
                bundle.putString("actor", mBannerData.get(position).getPerformername());
                bundle.putInt("isyc", Integer.parseInt(mBannerData.get(position).getIsyc()));
                bundle.putString("userimg",mBannerData.get(position).getFirst_image());
                openActivity(VideoDetailsActivity.class, bundle);
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the column list is fetched anew. This rebuilds
        // the tabs, and through selection of the first tab it also reloads the banner and the
        // list.
        if (hidden) {
            return;
        } else {
            getColumnData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics start here and end in onPause under the same name, so the two calls
        // bracket the time the page is visible.
        MobclickAgent.onPageStart("VideoFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VideoFragment");
    }


    /**
     * 获取一级栏目数据
     */
    private void getColumnData() {

        // GET request whose URL is built from the stored "sid" value. The tag ties the request to
        // this fragment for cancellation.
        OkHttpUtils.get()
                .url(UrlUtils.getFirstColumnURL(getShardValue("sid")))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // The status is compared as the string "200". Any other status only
                            // shows a toast and leaves the current tabs in place.
                            if ("200".equals(jsonObject.getString("status"))) {
                                Type type = new TypeToken<List<ColumnBean>>() {
                                }.getType();
                                List<ColumnBean> columlist = mGson.fromJson(jsonObject.getString("result"), type);
                                if (columlist != null) {
                                    // The data is refilled before the tabs are added. Adding the
                                    // first tab fires onTabSelected, which reads mFirstColumnData
                                    // at the tab's position.
                                    mFirstColumnData.clear();
                                    videoColumnTab.removeAllTabs();
                                    mFirstColumnData.addAll(columlist);
                                    for (ColumnBean item : mFirstColumnData) {
                                        videoColumnTab.addTab(videoColumnTab.newTab().setText(item.getName()));
                                    }
                                }

                            }else{
                                showToast("获取数据失败");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                        }

                    }
                });
    }

    /**
     * 获取二级栏目数据列表数据
     */
    public void getVideoList(String columnId, String page) {

        // Replaces the whole list with the requested page, so it is used for page 1 by the refresh
        // listener.
        OkHttpUtils.get().url(UrlUtils.getColumnVideoUrl(columnId, page, getShardValue("sid"))).tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        // On every failure path the list is cleared and refreshing ends, so the
                        // empty view shows instead of rows from a previous column.
                        mSiftData.clear();
                        videoListRefresh.finishRefreshing();
                        mSiftRvAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.get("status").toString();

                            if ("200".equals(status)) {
                                Type type = new TypeToken<List<ColumnVideoBean.ResultBean>>() {
                                }.getType();
                                List<ColumnVideoBean.ResultBean> list = mGson.fromJson(obj.getString("result"), type);
                                if (list.size() != 0) {
                                    // A refresh that returns items restarts paging, so the next
                                    // load more asks for page 2.
                                    mIndex = 2;
                                    mSiftData.clear();
                                    mSiftData.addAll(list);
                                    mSiftRvAdapter.notifyDataSetChanged();
                                    videoListRefresh.finishRefreshing();
                                } else {
                                    mSiftData.clear();
                                    videoListRefresh.finishRefreshing();
                                    mSiftRvAdapter.notifyDataSetChanged();

                                }
                            } else {
                                showToast("获取数据失败");
                                mSiftData.clear();
                                videoListRefresh.finishRefreshing();
                                mSiftRvAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                            mSiftData.clear();
                            videoListRefresh.finishRefreshing();
                            mSiftRvAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 获取二级栏数据列表更多
     */
    public void getLoadVideoList(String columnId, String page) {

        // Appends a page to the list instead of replacing it, and ends the load-more indicator on
        // every path.
        OkHttpUtils.get().url(UrlUtils.getColumnVideoUrl(columnId, page, getShardValue("sid"))).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                videoListRefresh.finishLoadmore();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.get("status").toString();
                    if ("200".equals(status)) {
                        Type type = new TypeToken<List<ColumnVideoBean.ResultBean>>() {

                        }.getType();
                        List<ColumnVideoBean.ResultBean> list = mGson.fromJson(object.getString("result"), type);
                        if (list.size() > 0) {
                            // The page number advances only when items arrive. After an empty
                            // page, mIndex stays the same, so the next pull asks for that page
                            // again.
                            mIndex = mIndex + 1;
                            mSiftData.addAll(list);
                            mSiftRvAdapter.notifyDataSetChanged();
                            videoListRefresh.finishLoadmore();
                        } else {
                            showToast("没有更多数据了");
                            videoListRefresh.finishLoadmore();
                        }
                    } else {
                        showToast("获取更多数据失败");
                        videoListRefresh.finishLoadmore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("JSON解析异常");
                    videoListRefresh.finishLoadmore();
                }

            }
        });
    }

    /**
     * 获取图片
     */
    private void getPicData(String code) {
        // Loads the banner entries for a column code and rebuilds the banner's data and adapter
        // from them.
        OkHttpUtils.get()
                .url(UrlUtils.getBannerUrl(code, getShardValue("sid")))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        // A network error shows a toast and leaves the previous banner content in
                        // place.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            if ("200".equals(status)) {

                                Type type = new TypeToken<List<BannerBean.ResultBean>>() {
                                }.getType();
                                List<BannerBean.ResultBean> list = mGson.fromJson(obj.getString("result"), type);
                                if (list != null) {

                                    // Both lists are cleared together and refilled from the same
                                    // response, so the slide index keeps matching mBannerData.
                                    mBannerDatesList.clear();
                                    mBannerData.clear();
                                    mBannerData.addAll(list);

                                    for (int i = 0; i < list.size(); i++) {
                                        mBannerDatesList.add(list.get(i).getImageurl());
                                    }
                                    // With no images, the banner shows one slide holding the
                                    // placeholder drawable's resource id instead of a URL.
                                    if (mBannerDatesList.size() > 0) {
                                        mBgaBanner.setData(mBannerDatesList, null);
                                        mBgaBanner.setAdapter(new BGABanner.Adapter() {
                                            @Override
                                            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                                                ImageView imageView = (ImageView) itemView;
                                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                                // model is either an image URL string or a drawable
                                                // resource id, and Glide loads both. requestOptions
                                                // shows the placeholder while loading and on
                                                // failure.
                                                Glide.with(mContext).load(model).apply(requestOptions).into(imageView);
                                            }
                                        });
                                    } else {
                                        mBgaBanner.setData(Arrays.asList(R.drawable.place_holder_image), null);
                                        mBgaBanner.setAdapter(new BGABanner.Adapter() {
                                            @Override
                                            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                                                ImageView imageView = (ImageView) itemView;
                                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                                Glide.with(mContext).load(model).apply(requestOptions).into(imageView);
                                            }
                                        });
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                        }

                    }
                });
    }

    /**
     * Uses the same placeholder drawable both while an image loads and when it fails to load.
     */
    RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.place_holder_image)
            .error(R.drawable.place_holder_image);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled before the views are unbound, so their callbacks cannot
        // reach views that have been released.
        OkHttpUtils.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @OnClick({R.id.search_list_button, R.id.search_list_edt, R.id.search_list_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_list_button:
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                // The column code, not mColumnId, is sent under the key "id", together with the
                // column name.
                bundle.putString("id", mColumnCode);
                openActivity(ColumnVideoActivity.class, bundle);
                break;
            case R.id.search_list_edt:
                openActivity(SearchKeywordActivity.class);
                break;
            case R.id.search_list_history:
                openActivity(RecordActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        // Layout resource for this fragment; it holds the search bar, the tab row and the
        // refreshable list that the fields above bind to.
        return R.layout.fragment_video;
    }
}
