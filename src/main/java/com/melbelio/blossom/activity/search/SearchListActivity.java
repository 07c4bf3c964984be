/*
 * Shows a two-column grid of video search results for a keyword, fetched from the search URL 30
 * items per page. A keyword passed as an intent extra triggers the first fetch; after that, the
 * search button or the keyboard's search action stores the trimmed text in mKeyword and starts the
 * refresh layout. The layout's onRefresh reloads page 1 and its onLoadMore appends page mIndex.
 * Both fetch paths share mColumnListData, which the adapter displays and item clicks index by
 * position. Each response branch must end the matching refresh or load-more animation.
 */
package com.melbelio.blossom.activity.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.melbelio.blossom.activity.main.VideoDetailsActivity;
import com.melbelio.blossom.adapter.VideoColumnAdapter;
import com.melbelio.blossom.bean.ColumnListBean;
import com.melbelio.blossom.config.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class SearchListActivity extends BaseActivity {

    /**
     * Never reassigned: getSearchData clears and refills it, loadMoreSearchList appends to it, and
     * each change is followed by notifyDataSetChanged on the adapter built over it.
     */
    private List<ColumnListBean.ResultBean.ListBean> mColumnListData = new ArrayList<>();

    private VideoColumnAdapter mVideoColumnAdapter;

    /**
     * Keyword used by both refresh and load-more. It comes from the "keyword" extra or from the
     * trimmed edit text, and it is set before startRefresh so that onRefresh queries the new text.
     */
    private String mKeyword;

    /**
     * Text view inside the empty view. It is set to the empty-list string on an empty result, a
     * non-200 status or a parse error, but not on a network error.
     */
    private TextView mEmptyTip;

    @BindView(R.id.search_list_edt)
    EditText searchListEdt;

    @BindView(R.id.search_recycler_view)
    RecyclerView searchRecyclerView;

    @BindView(R.id.search_list_refresh)
    TwinklingRefreshLayout searchListRefresh;

    @BindView(R.id.search_list_search)
    Button searchListSearch;

    /**
     * Next page for load-more, since refresh always fetches page 1. A non-empty refresh resets it
     * to 2 and each non-empty load-more adds 1. For example, after a refresh and two successful
     * loads, pages 1 to 3 are shown and this is 4.
     */
    private int mIndex = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        // Binding must run before initView and initEvent, which use the bound views.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        //获取搜索关键字
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mKeyword = extras.getString("keyword");
            searchListEdt.setText(mKeyword);
            // The first fetch is called directly rather than through startRefresh, but its handler
            // still calls finishRefreshing.
            getSearchData(mKeyword, "1", "30");
        }

        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.text_hint));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        searchListRefresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        searchListRefresh.setBottomView(loadingView);

        //搜索结果列表
        searchRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mVideoColumnAdapter = new VideoColumnAdapter(mContext, mColumnListData);
        mVideoColumnAdapter.openLoadAnimation();
        searchRecyclerView.setAdapter(mVideoColumnAdapter);

        // Inflated without a parent and handed to the adapter as its empty view; only its text
        // view is kept for later updates.
        View view = getLayoutInflater().inflate(R.layout.layout_video_empty_view, null);
        mEmptyTip = view.findViewById(R.id.list_empty_text);
        mVideoColumnAdapter.setEmptyView(view);
    }

    private void initEvent() {
        searchListEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true. Other editor actions
                // return false and fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    if (TextUtils.isEmpty(searchListEdt.getText().toString().trim())) {
                        showToast("请输入关键词");
                    } else {
                        mKeyword = searchListEdt.getText().toString().trim();
                        // startRefresh fires onRefresh below, which reads mKeyword, so the keyword
                        // is stored first.
                        searchListRefresh.startRefresh();
                    }
                    return true;
                }
                return false;
            }
        });
        searchListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                getSearchData(mKeyword, "1", "30");
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // mIndex is turned into a string because both fetch methods take page and size as
                // strings.
                loadMoreSearchList(mKeyword, mIndex + "", "30");
            }
        });
        searchRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Position indexes the adapter's backing list directly. The detail screen reads
                // desc as "content", performername as "actor" and first_image as "userimg".
                bundle.putString("videoID", mColumnListData.get(position).ID);
                bundle.putString("vid", mColumnListData.get(position).vid);
                bundle.putString("title", mColumnListData.get(position).title);
                bundle.putString("content", mColumnListData.get(position).desc);
                bundle.putString("actor", mColumnListData.get(position).performername);
                bundle.putString("userimg", mColumnListData.get(position).first_image);
                bundle.putInt("isyc", mColumnListData.get(position).isyc);
                openActivity(VideoDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * Loads page 1 for a fresh search and replaces the whole list with it. The request also
     * carries the stored "sid" value. Every branch, including network and parse errors, calls
     * finishRefreshing so the refresh header never stays stuck.
     */
    private void getSearchData(String keyword, String page, String per_page) {
        OkHttpUtils.get()
                .url(UrlUtils.getSearchListURL(keyword, page, per_page, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 网络异常
                        showToast("网络异常");
                        searchListRefresh.finishRefreshing();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // Comparing the string form accepts status sent as a number or as
                            // text: both 200 and "200" become "200".
                            if ("200".equals(json.get("status").toString())) {
                                //请求成功
                                Type jsonType = new TypeToken<List<ColumnListBean.ResultBean.ListBean>>() {
                                }.getType();
                                // Only result.list is used. It is serialized back to text and
                                // parsed by Gson into the typed bean list.
                                List<ColumnListBean.ResultBean.ListBean> mData = mGson.fromJson(
                                        json.getJSONObject("result").getJSONArray("list").toString(), jsonType);
                                // An empty page empties the list and sets the empty-view text.
                                if (mData.size() != 0) {
                                    mColumnListData.clear();
                                    mColumnListData.addAll(mData);
                                    // Page 1 now fills the list, so the next load-more must ask
                                    // for page 2.
                                    mIndex = 2;
                                    mVideoColumnAdapter.notifyDataSetChanged();
                                    searchListRefresh.finishRefreshing();
                                } else {
                                    // 搜索结果为空
                                    mColumnListData.clear();
                                    mVideoColumnAdapter.notifyDataSetChanged();
                                    searchListRefresh.finishRefreshing();
                                    mEmptyTip.setText(R.string.list_empty_text);
                                }
                            } else {
                                // 获取数据失败
                                showToast("获取数据失败");
                                searchListRefresh.finishRefreshing();
                                mEmptyTip.setText(R.string.list_empty_text);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // JSON解析异常
                            showToast("JSON解析异常");
                            mEmptyTip.setText(R.string.list_empty_text);
                            searchListRefresh.finishRefreshing();
                        }
                    }
                });
    }

    /**
     * Appends the next page to the current list. An empty page leaves mIndex unchanged, so the
     * next load-more requests the same page again. Every branch calls finishLoadmore, and the
     * empty-view text is never touched here.
     */
    private void loadMoreSearchList(String keyword, String page, String per_page) {
        OkHttpUtils.get()
                .url(UrlUtils.getSearchListURL(keyword, page, per_page, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 网络异常
                        showToast("网络异常");
                        searchListRefresh.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject json = new JSONObject(response);
                            if ("200".equals(json.get("status").toString())) {
                                //请求成功
                                Type jsonType = new TypeToken<List<ColumnListBean.ResultBean.ListBean>>() {
                                }.getType();
                                List<ColumnListBean.ResultBean.ListBean> mData = mGson.fromJson(
                                        json.getJSONObject("result").getJSONArray("list").toString(), jsonType);
                                if (mData.size() != 0) {
                                    // Appended without clearing, so items already shown keep their
                                    // positions for the click handler.
                                    mColumnListData.addAll(mData);
                                    mIndex++;
                                    mVideoColumnAdapter.notifyDataSetChanged();
                                    searchListRefresh.finishLoadmore();
                                } else {
                                    // 无更多数据
                                    showToast("没有更多数据了");
                                    searchListRefresh.finishLoadmore();
                                }
                            } else {
                                // 获取数据失败
                                showToast("获取数据失败");
                                searchListRefresh.finishLoadmore();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // JSON解析异常
                            showToast("JSON解析异常");
                            searchListRefresh.finishLoadmore();
                        }
                    }
                });
    }

    /**
     * The back id is spelled seach_list_back in the layout. Back closes the screen with a
     * slide-out animation. Search follows the keyboard path, except that it hides the keyboard
     * only when the text is non-empty, after starting the refresh.
     */
    @OnClick({R.id.seach_list_back, R.id.search_list_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.seach_list_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.search_list_search:
                if (TextUtils.isEmpty(searchListEdt.getText().toString().trim())) {
                    showToast("请输入关键词");
                } else {
                    mKeyword = searchListEdt.getText().toString().trim();
                    searchListRefresh.startRefresh();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                break;
        }
    }
}
