/*
 * Shows the signed-in user's watch history in a pull-to-refresh list and lets the user tick rows
 * and delete them. Each request takes the session value from getShardValue("sid"). onCreate builds
 * the refresh header and footer and the adapter, wires the listeners, then loads page 1 with 50
 * rows. Pull-to-refresh reloads page 1 and replaces the list; load-more appends the page held in
 * mIndex and advances it. The choice button toggles edit mode; leaving it removes the ticked rows
 * locally, posts their IDs for deletion, and reloads page 1 whatever the server answers.
 */
package com.melbelio.blossom.activity.center;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.melbelio.blossom.adapter.RecordAdapter;
import com.melbelio.blossom.bean.RecordBean;
import com.melbelio.blossom.config.UrlUtils;
import com.melbelio.blossom.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONObject;

// 观看记录
public class RecordActivity extends BaseActivity {

    @BindView(R.id.change_back)
    ImageButton changeBack;//返回
    @BindView(R.id.record_choice)
    TextView recordChoice;//选择
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.center_record_list)
    RecyclerView centerRecordList;
    @BindView(R.id.center_record_refresh)
    TwinklingRefreshLayout centerRecordRefresh;
    private RecordAdapter mRecordAdapter;
    /**
     * Backing list handed to RecordAdapter at construction; every callback changes it in place and
     * then notifies the adapter, so the field must never be reassigned to a new list.
     */
    private List<RecordBean.ResultBean> mRecordListData = new ArrayList<>();
    private static final int check = 0;
    private static final int edit = 1;
    private int mEditMode = edit;
    private boolean isSelectAll = false; // 是否已经全选
    private boolean editorStatus = false;//false为不可编辑，true为可编辑
    private int index = 0;
    /**
     * Next page number for load-more; page 1 always comes from refresh, so it starts at 2.
     * Example: after a refresh, load-more asks for page 2 and on success sets this to 3.
     */
    private int mIndex = 2; //item加载更多
    /**
     * True while the choice button reads "完成" and rows show checkboxes; flipped only in
     * onViewClicked.
     */
    private boolean isEditing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        initView();
        // initEvent registers a listener on mRecordAdapter, which initView creates. Swapping
        // these two calls would hit a null adapter.
        initEvent();
        // Initial load: page 1, 50 rows per page, the same arguments refresh uses.
        getVideoSecord("1", "50");
    }

    private void initEvent() {

        centerRecordRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh drops every loaded page and starts again from page 1.
                getVideoSecord("1", "50");
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Page number is sent as a string, so the int is concatenated with "" here.
                loadMoreListData(mIndex + "", "50");
            }
        });
        // A plain row tap copies the tapped record's fields into a Bundle and opens the detail
        // screen.
        centerRecordList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //简单点击回调
                Bundle bundle = new Bundle();
                // position is used as an index into mRecordListData, so it must be the row's index
                // in that list.
                bundle.putString("videoID", mRecordListData.get(position).getID());
                bundle.putString("vid", mRecordListData.get(position).getVid());
                bundle.putString("title", mRecordListData.get(position).getTitle());
                bundle.putString("content", mRecordListData.get(position).getDesc());
                bundle.putString("actor", mRecordListData.get(position).getPerformername());
                bundle.putInt("isyc", mRecordListData.get(position).getIsyc());
                bundle.putString("userimg", mRecordListData.get(position).getFirst_image());
                // openActivity comes from BaseActivity and receives the bundle built above.
                openActivity(VideoDetailsActivity.class, bundle);
            }
        });

        // The clicked child is cast to ImageView, so any child view the adapter registers for
        // clicks must be an ImageView or this throws ClassCastException.
        mRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //子控件点击回调
                ImageView imageView = (ImageView) view;
                // Only the record's select flag and the icon change; the adapter is not notified,
                // so the icon is set here by hand.
                if (mRecordListData.get(position).isSelect()) {
                    mRecordListData.get(position).setSelect(false);
                    imageView.setImageResource(R.drawable.chk_non);
                } else {
                    mRecordListData.get(position).setSelect(true);
                    imageView.setImageResource(R.drawable.chk_sel);

                }
            }
        });
    }

    private void initView() {
        //刷新核心代码
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.refresh_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        centerRecordRefresh.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(mContext);
        centerRecordRefresh.setBottomView(loadingView);
        centerRecordList.setLayoutManager(new LinearLayoutManager(mContext));
        mRecordAdapter = new RecordAdapter(mRecordListData);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_video_empty_view, null);
        mRecordAdapter.openLoadAnimation();
        mRecordAdapter.setEmptyView(emptyView);
        centerRecordList.setAdapter(mRecordAdapter);
    }

    /**
     * GETs one page of history. On a "200" status the page replaces the whole list; the spinner is
     * stopped on every outcome, including network and parse errors.
     */
    private void getVideoSecord(String page, String pageSize) {
        OkHttpUtils
                .get()//
                .url(UrlUtils.getedViohistoryUrl(page, pageSize, getShardValue("sid")))//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        centerRecordRefresh.finishRefreshing();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // status is compared as a string, so a numeric 200 and a string "200"
                            // both match; a missing status throws and is handled by the catch
                            // below.
                            if ("200".equals(object.get("status").toString())) {
                                Type type = new TypeToken<List<RecordBean.ResultBean>>() {
                                }.getType();
                                // The "result" array is parsed into ResultBean rows with
                                // BaseActivity's Gson instance and the TypeToken above.
                                List<RecordBean.ResultBean> mData = mGson.fromJson(object.getString("result"), type);
                                // An empty result empties the list (no history is left). mIndex
                                // is left unchanged in that case.
                                if (mData.size() != 0) {
                                    mRecordListData.clear();
                                    mRecordListData.addAll(mData);
                                    // Page 1 is loaded again, so the next load-more must ask for
                                    // page 2.
                                    mIndex = 2;
                                    mRecordAdapter.notifyDataSetChanged();
                                    centerRecordRefresh.finishRefreshing();
                                } else {
                                    mRecordListData.clear();
                                    mRecordAdapter.notifyDataSetChanged();
                                    centerRecordRefresh.finishRefreshing();
                                }
                            } else {
                                // Any other status keeps the current list and only stops the
                                // spinner.
                                centerRecordRefresh.finishRefreshing();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                            centerRecordRefresh.finishRefreshing();
                        }
                    }
                });
    }

    /**
     * 加载下一页数据
     */
    private void loadMoreListData(String page, String pageSize) {
        // Same request as getVideoSecord, but a non-empty page is appended, and every path ends
        // the footer with finishLoadmore instead of finishRefreshing.
        OkHttpUtils
                .get()//
                .url(UrlUtils.getedViohistoryUrl(page, pageSize, getShardValue("sid")))//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        centerRecordRefresh.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is logged twice: once pretty-printed as JSON and once raw.
                        Logger.json(response);
                        Logger.d(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("200".equals(object.get("status").toString())) {
                                Type type = new TypeToken<List<RecordBean.ResultBean>>() {
                                }.getType();
                                List<RecordBean.ResultBean> mData = mGson.fromJson(object.getString("result"), type);
                                if (mData.size() != 0) {
                                    mRecordListData.addAll(mData);
                                    // Advanced only after a non-empty page, so an empty page or a
                                    // failed request leaves mIndex unchanged and the next
                                    // load-more asks for the same page again.
                                    mIndex = mIndex + 1;
                                    mRecordAdapter.notifyDataSetChanged();
                                    centerRecordRefresh.finishLoadmore();
                                } else {
                                    // An empty page is taken as the end of the history.
                                    showToast("没有更多数据了");
                                    centerRecordRefresh.finishLoadmore();
                                }
                            } else {
                                showToast("获取数据失败");
                                centerRecordRefresh.finishLoadmore();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                            centerRecordRefresh.finishLoadmore();
                        }
                    }
                });
    }

    @OnClick({R.id.change_back, R.id.record_choice})
    public void onViewClicked(View view) {
        // Bound by ButterKnife to the back button and the choice button.
        switch (view.getId()) {
            case R.id.change_back:
                finish();
                // Plays the slide-out animation for this screen and none for the screen below it.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.record_choice:
                // Entering or leaving edit mode on an empty list only shows a toast. isEditing
                // stays unchanged.
                if (!mRecordListData.isEmpty()) {
                    // Leaving edit mode commits the deletion: ticked rows are dropped from the
                    // list and their IDs are sent to the server.
                    if (isEditing) {
                        isEditing = false;
                        recordChoice.setText("编辑");
                        List<RecordBean.ResultBean> mDeleteList = new ArrayList<>();
                        // mSelectedIds is a field reused across deletions, so IDs from the
                        // previous run must be cleared first.
                        mSelectedIds.clear();
                        // Ticked rows are collected; every kept row gets setShow(false) to hide
                        // its checkbox again. Removal waits until after the loop so the
                        // index-based loop is not shifted.
                        for (int i = 0; i < mRecordListData.size(); i++) {
                            if (mRecordListData.get(i).isSelect()) {
                                mDeleteList.add(mRecordListData.get(i));
                                mSelectedIds.add(mRecordListData.get(i).getID());
                            } else {
                                mRecordListData.get(i).setShow(false);
                            }
                        }
                        // The rows vanish locally before the server answers; the reload that
                        // follows the delete request restores any rows the server did not delete.
                        mRecordListData.removeAll(mDeleteList);
                        mRecordAdapter.notifyDataSetChanged();
                        // Runs even when nothing was ticked, in which case the joined string of an
                        // empty list is sent.
                        getDelVideo(Utils.listToString(mSelectedIds));
                    } else {
                        isEditing = true;
                        recordChoice.setText("完成");
                        // Entering edit mode shows every row's checkbox and clears earlier
                        // selections, so each edit session starts with nothing ticked.
                        for (RecordBean.ResultBean record : mRecordListData) {
                            record.setShow(true);
                            record.setSelect(false);
                        }
                        mRecordAdapter.notifyDataSetChanged();

                    }
                } else {
                    showToast("暂无可编辑项");
                }
                break;
        }
    }

    /**
     * POSTs the joined IDs, both to the URL builder and as the "vsids" form field. Every outcome
     * (network error, non-200 status, parse failure) ends in a reload of page 1, so the list
     * always ends up matching the server.
     */
    private void getDelVideo(String vsids) {
        OkHttpUtils
                .post()
                .url(UrlUtils.getDeleteVideoUrl(vsids, getShardValue("sid")))
                .addParams("vsids", vsids)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        centerRecordRefresh.finishRefreshing();
                        getVideoSecord("1", "50");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        Logger.d(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("200".equals(object.get("status").toString())) {
                                getVideoSecord("1", "50");
                            } else {
                                showToast("删除失败");
                                getVideoSecord("1", "50");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                            getVideoSecord("1", "50");
                        }
                    }
                });
    }

    private void getDel(String vsids) {
        TreeMap<String, String> mParams = new TreeMap<>();
        mParams.put("vsids", vsids);
        mParams.put("session_id", getShardValue("sid"));
        OkHttpUtils
                .post()
                .url(UrlUtils.getDelUrl(mParams))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        centerRecordRefresh.finishRefreshing();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        Logger.d(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("200".equals(object.get("status").toString())) {
                                showToast("删除成功");
                                getVideoSecord("1", "50");
                            } else {
                                showToast("删除失败");
                                getVideoSecord("1", "50");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                        }
                    }
                });
    }

    /**
     * IDs of the rows ticked in the latest deletion, filled in onViewClicked just before
     * getDelVideo.
     */
    List<String> mSelectedIds = new ArrayList<>();
}
