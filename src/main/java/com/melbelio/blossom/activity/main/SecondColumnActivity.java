/*
 * Shows a two-column grid of videos for one column, whose id and name arrive as intent extras, and
 * loads it in pages of 50 from a URL built by UrlUtils with the stored "sid" value. A
 * pull-to-refresh layout drives two paths: refresh asks for page 1 and replaces the list, and
 * load-more asks for page mIndex and appends to it. Both paths change the one list behind the
 * adapter and then call notifyDataSetChanged. mIndex goes back to 2 after a non-empty refresh and
 * goes up by one after each non-empty extra page. Each branch of each request ends by calling
 * finishRefreshing or finishLoadmore so the layout's spinner stops. Tapping a cell opens
 * VideoDetailsActivity with that item's fields.
 */
package com.melbelio.blossom.activity.main;

import android.os.Bundle;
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

/**
 * mContext, mGson, showToast, openActivity and getShardValue are not declared here; they come from
 * BaseActivity or its ancestors.
 */
public class SecondColumnActivity extends BaseActivity {
    @BindView(R.id.second_column_back)
    ImageButton secondColumnBack;
    @BindView(R.id.second_column_name)
    TextView secondColumnName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.second_column_list)
    RecyclerView secondColumnList;
    @BindView(R.id.second_column_refresh)
    TwinklingRefreshLayout secondColumnRefresh;
    /**
     * The list behind the adapter; it is only changed in place with clear and addAll, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<ColumnListBean.ResultBean.ListBean> mColumnListData = new ArrayList<>();
    private VideoColumnAdapter mVideoColumnAdapter;
    private TextView mEmptyTip;
    // next page to request when loading more
    private int mIndex = 2;
    /**
     * Column id from the extras; it goes into every request URL and stays null when the intent
     * carries no extras.
     */
    private String id;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_column);
        // Binding has to happen before initView, which dereferences the bound views at once and
        // would throw a NullPointerException on unbound fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no id to query, so neither the title is set nor the first
        // refresh started.
        if (null != bundle) {
            id = bundle.getString("id");
            name = bundle.getString("name");
            secondColumnName.setText(name);
            secondColumnRefresh.startRefresh();
        }

        SinaRefreshView sinaRefreshView = new SinaRefreshView(mContext);
        sinaRefreshView.setArrowResource(R.drawable.arrow);
        sinaRefreshView.setTextColor(getResources().getColor(R.color.refresh_text_color));
        sinaRefreshView.setPullDownStr("下拉刷新");
        sinaRefreshView.setRefreshingStr("正在刷新");
        sinaRefreshView.setReleaseRefreshStr("释放刷新");
        secondColumnRefresh.setHeaderView(sinaRefreshView);

        LoadingView loadingView = new LoadingView(mContext);
        secondColumnRefresh.setBottomView(loadingView);

        // Span count 2 lays the cells out two per row.
        secondColumnList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mVideoColumnAdapter = new VideoColumnAdapter(mContext, mColumnListData);
        mVideoColumnAdapter.openLoadAnimation();
        secondColumnList.setAdapter(mVideoColumnAdapter);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_video_empty_view, null);
        mEmptyTip = emptyView.findViewById(R.id.list_empty_text);
        // The adapter shows this view when the list is empty, which is the state that each failed
        // or empty refresh leaves behind.
        mVideoColumnAdapter.setEmptyView(emptyView);
    }

    private void initEvent() {
        // Refresh always asks for page "1" with 50 items; load-more reuses the same 50 but takes
        // its page from mIndex.
        secondColumnRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getVideoSecord("1", "50");
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Example: after a successful refresh mIndex is 2, so this requests page "2"; a
                // non-empty reply raises it to 3 for the next call.
                loadMoreListData(mIndex + "", "50");
            }
        });

        // position indexes mColumnListData directly, so the list and the adapter must stay in step
        // through notifyDataSetChanged.
        secondColumnList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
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

    /**
     * Refresh path: on success it replaces the whole list, and on any failure it empties the list
     * so the empty view appears.
     */
    private void getVideoSecord(String page, String numpage) {
        OkHttpUtils.get()
                .url(UrlUtils.getVideoSecordUrl(id, page, numpage, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        secondColumnRefresh.finishRefreshing();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // toString turns either a numeric 200 or the string "200" into "200",
                            // so both pass the check below.
                            String status = jsonObject.get("status").toString();
                            if ("200".equals(status)) {
                                // Gson needs a TypeToken here because the element type of a
                                // generic List is erased at runtime.
                                Type type = new TypeToken<List<ColumnListBean.ResultBean.ListBean>>() {
                                }.getType();
                                // Only result.list is parsed; a missing "result" or "list" key
                                // throws a JSONException, which ends in the catch below.
                                List<ColumnListBean.ResultBean.ListBean> list = mGson.fromJson(jsonObject.getJSONObject("result").getJSONArray("list").toString(), type);
                                if (list.size() != 0) {
                                    mColumnListData.clear();
                                    mColumnListData.addAll(list);
                                    // A fresh first page means the next load-more has to ask for
                                    // page 2 again.
                                    mIndex = 2;
                                    mVideoColumnAdapter.notifyDataSetChanged();
                                    secondColumnRefresh.finishRefreshing();
                                } else {
                                    secondColumnRefresh.finishRefreshing();
                                    mColumnListData.clear();
                                    mVideoColumnAdapter.notifyDataSetChanged();
                                }
                            } else {
                                secondColumnRefresh.finishRefreshing();
                                mColumnListData.clear();
                                mVideoColumnAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                            secondColumnRefresh.finishRefreshing();
                            mColumnListData.clear();
                            mVideoColumnAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Load-more path: on success it appends to the existing list; on failure it keeps what is
     * already shown and only shows a toast.
     */
    private void loadMoreListData(String page, String numpage) {
        OkHttpUtils.get().url(UrlUtils.getVideoSecordUrl(id, page, numpage, getShardValue("sid"))).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                secondColumnRefresh.finishLoadmore();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.get("status").toString();
                    if ("200".equals(status)) {
                        Type type = new TypeToken<List<ColumnListBean.ResultBean.ListBean>>() {
                        }.getType();
                        List<ColumnListBean.ResultBean.ListBean> list = mGson.fromJson(jsonObject.getJSONObject("result").getJSONArray("list").toString(), type);

                        if (list.size() != 0) {
                            // Appending rather than replacing keeps the earlier pages visible
                            // below the ones already loaded.
                            mColumnListData.addAll(list);
                            // The page counter advances only after a non-empty page, so an empty
                            // or failed reply makes the next load-more ask for the same page
                            // again.
                            mIndex = mIndex + 1;
                            mVideoColumnAdapter.notifyDataSetChanged();
                            secondColumnRefresh.finishLoadmore();
                        } else {
                            showToast("没有更多数据了");
                            secondColumnRefresh.finishLoadmore();
                        }
                    } else {
                        showToast("获取数据失败");
                        secondColumnRefresh.finishLoadmore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("JSON解析异常");
                    secondColumnRefresh.finishLoadmore();
                }
            }
        });

    }

    /**
     * The switch lists only the back button, so any other id routed here does nothing.
     */
    @OnClick(R.id.second_column_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.second_column_back:
                finish();
                // Runs right after finish so the closing activity slides out to the right; 0 means
                // no enter animation for the screen underneath.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }
}
