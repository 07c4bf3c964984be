/*
 * Shows a paged list of a user's fans, with pull-to-refresh, load-more, a follow toggle on each
 * row and tap-to-open profile. onCreate binds views, then initView reads the "userid" extra, sets
 * the title, builds the list and starts a refresh; initEven then wires the refresh, load-more and
 * click listeners onto the adapter initView made. Refresh fetches page 1 into mListData and resets
 * mIndex to 2, while load-more appends page mIndex and advances it. A follow tap flips the row's
 * isFollow at once, and getIsFollowData sets it back if the call fails or the server refuses.
 */
package com.melbelio.blossom.activity.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.adapter.MessageMyFansAdapter;
import com.melbelio.blossom.bean.MyFansBean;
import com.melbelio.blossom.config.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyFansActivity extends BaseActivity {
    @BindView(R.id.fans_back)
    ImageButton fansBack;
    @BindView(R.id.fans_title)
    TextView fansTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fans_recycler_view)
    RecyclerView fansRecyclerView;
    @BindView(R.id.fans_list_refresh)
    TwinklingRefreshLayout fansListRefresh;
    /**
     * Id of the user whose fans are listed, read from the "userid" extra; it goes into every list
     * request and stays null when no extras are passed.
     */
    private String userid;
    private MessageMyFansAdapter myFansAdapter;
    private TextView mEmptyTip;
    /**
     * Rows on screen; the adapter gets this list at construction, and each response edits it in
     * place before calling notifyDataSetChanged.
     */
    private List<MyFansBean.ResultBean> mListData = new ArrayList<>();
    /**
     * Next page for load-more; refresh always loads page 1, so after a refresh the next page to
     * ask for is 2.
     */
    private int mIndex = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_myfans);
        ButterKnife.bind(this);
        // initView must run first, because initEven registers a listener on myFansAdapter, which
        // initView creates.
        initView();
        initEven();
    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        // Without extras the title keeps whatever text the layout gives it.
        if (extras != null){
            userid = extras.getString("userid");
            if (userid == null) {
                fansTitle.setText("我的粉丝");
            }else {
                // A null id, or one equal to the stored "uid", counts as the signed-in user's own
                // list; any other id gets the third-person title.
                if (userid.equals(getShardValue("uid"))) {
                    fansTitle.setText("我的粉丝");
                }else {
                    fansTitle.setText("他的粉丝");
                }
            }
        }
        SinaRefreshView sinaRefreshView = new SinaRefreshView(mContext);
        sinaRefreshView.setArrowResource(R.drawable.arrow);
        sinaRefreshView.setTextColor(getResources().getColor(R.color.refresh_text_color));
        sinaRefreshView.setPullDownStr("下拉刷新");
        sinaRefreshView.setRefreshingStr("正在刷新");
        sinaRefreshView.setReleaseRefreshStr("释放刷新");
        fansListRefresh.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(mContext);
        fansListRefresh.setBottomView(loadingView);
        fansRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        myFansAdapter = new MessageMyFansAdapter(mContext, mListData);
        myFansAdapter.openLoadAnimation();
        fansRecyclerView.setAdapter(myFansAdapter);
        // mEmptyTip is kept so that a non-200 reply can replace the empty-view message.
        View inflate = getLayoutInflater().inflate(R.layout.layout_video_empty_view, null);
        mEmptyTip = inflate.findViewById(R.id.list_empty_text);
        myFansAdapter.setEmptyView(inflate);
        // Shows the refresh header and sets off the first page load through the refresh callback
        // instead of fetching directly.
        fansListRefresh.startRefresh();
    }

    private void initEven() {

        fansListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh always asks for page 1 with 50 rows and replaces the whole list.
                getFansData("1", "50");
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Pages are numbered from 1; right after a refresh this asks for page "2" with 50
                // rows.
                LoadMoreList("" + mIndex, "50");
            }
        });

        myFansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child is taken to be the follow button; the cast to TextView fails
                // for any other view.
                TextView textView = (TextView) view;
                // The local flag is flipped before the request, and set back if the server does not
                // accept it.
                if (mListData.get(position).isFollow) {
                    mListData.get(position).isFollow = false;
                    textView.setText("+  关注");
                    textView.setTextColor(getResources().getColor(R.color.text_hint));
                    textView.setBackground(getResources().getDrawable(R.drawable.btn_unattention_bg));
                    // "2" asks to unfollow; the row bean itself is passed, so a later rollback
                    // changes that same bean even if positions shift meanwhile.
                    getIsFollowData("2", mListData.get(position));
                }else {
                    mListData.get(position).isFollow = true;
                    textView.setText("已关注");
                    textView.setTextColor(mContext.getResources().getColor(R.color.column_tab_text_select_color));
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.btn_attention_bg));
                    getIsFollowData("1", mListData.get(position));
                }
                // Redraws all rows so the list matches the new flag, on top of the direct edits to
                // the tapped button.
                myFansAdapter.notifyDataSetChanged();
            }
        });

        fansRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The profile screen is keyed by the row's USERID under "uid".
                bundle.putString("uid", mListData.get(position).USERID);
                openActivity(PostCenterActivity.class, bundle);
            }
        });
    }

    /**
     * Loads one page and replaces the list; every reply or error ends the refresh animation so the
     * header does not stay open.
     */
    private void getFansData(String index, String size) {
        OkHttpUtils.get().url(UrlUtils.getMyFansUrl(index, size,userid, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        fansListRefresh.finishRefreshing();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        // The whole reply is parsed as MyFansBean, and status 200 is the only code
                        // treated as success.
                        MyFansBean myFansBean = mGson.fromJson(response, MyFansBean.class);
                        if (200 == myFansBean.status){
                            // Clearing before adding means a 200 with a null result leaves the
                            // list empty, so the empty view shows.
                            mListData.clear();
                            List<MyFansBean.ResultBean> result = myFansBean.result;
                            if (result != null) {
                                mListData.addAll(result);
                            }
                            fansListRefresh.finishRefreshing();
                            // Reset only on success, so a failed refresh keeps the paging position
                            // of the rows still on screen.
                            mIndex = 2;
                            myFansAdapter.notifyDataSetChanged();
                            fansRecyclerView.setAdapter(myFansAdapter);
                        }else {
                            fansListRefresh.finishRefreshing();
                            // A refused reply keeps the old rows; the changed tip text only shows
                            // when the list is empty.
                            mEmptyTip.setText("暂无数据");
                        }
                    }
                });
    }

    /**
     * Appends page index to the list; mIndex moves on only when that page brought rows.
     */
    private void LoadMoreList(String index, String size) {
        OkHttpUtils.get().url(UrlUtils.getMyFansUrl(index, size,userid, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        fansListRefresh.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        MyFansBean myFansBean = mGson.fromJson(response, MyFansBean.class);
                        if (200 == myFansBean.status){
                            List<MyFansBean.ResultBean> result = myFansBean.result;
                            // A null or empty page means there is no more: mIndex is left as is,
                            // so the next pull asks for the same page again. Example: mIndex is 3
                            // and page 3 returns 50 rows, so mIndex becomes 4; page 4 returns none
                            // and mIndex stays 4.
                            if (result != null && result.size() != 0) {
                                mListData.addAll(result);
                                fansListRefresh.finishLoadmore();
                                mIndex++;
                                myFansAdapter.notifyDataSetChanged();
                            }else {
                                fansListRefresh.finishLoadmore();
                                showToast("没有更多数据了");
                            }
                        }else {
                            fansListRefresh.finishLoadmore();
                            mEmptyTip.setText("暂无数据");
                        }
                    }
                });
    }


    /**
     * Sends a follow ("1") or unfollow ("2") for the row's user. An error or a refused reply sets
     * the row's local state back to what it was before the tap.
     */
    private void getIsFollowData(final String status, final MyFansBean.ResultBean row) {
        OkHttpUtils.get().url(UrlUtils.getIsFollowUrl(status, row.USERID, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        // The rollback value comes from the code that was sent: "2" (unfollow)
                        // means the row was followed before the tap, so true; "1" gives false.
                        row.isFollow = "2".equals(status);
                        myFansAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        // Only the status field is read; the reply is parsed with the list type
                        // just to reach it.
                        if (200 != mGson.fromJson(response, MyFansBean.class).status) {
                            row.isFollow = "2".equals(status);
                            myFansAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @OnClick(R.id.fans_back)
    public void onViewClicked() {
        // 返回关闭当前页面
        finish();
        // Called right after finish, so the closing screen slides out to the right with no enter
        // animation.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
