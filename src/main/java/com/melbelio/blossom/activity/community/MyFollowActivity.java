/*
 * Shows the users a given user follows, loaded from the server page by page, and lets the viewer
 * follow or unfollow each row or open that user's post page. onCreate binds the views, then
 * initView reads the user id, sets up the refresh header, footer, adapter and empty view and
 * starts a refresh, and initEven wires the listeners. Pull-down calls getFollowData for page 1,
 * which replaces the rows; pull-up calls LoadMoreList for page mIndex, which appends rows and
 * advances the page. The adapter, the list callbacks and the follow callbacks all read and change
 * the same mListData.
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

public class MyFollowActivity extends BaseActivity {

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
    private MessageMyFansAdapter myFollowAdapter;

    /**
     * The one list the adapter was built with; it is changed in place with clear and addAll, never
     * replaced, so notifyDataSetChanged is enough to redraw, and click positions index straight
     * into it.
     */
    private List<MyFansBean.ResultBean> mListData = new ArrayList<>();

    /**
     * Next page for load-more; it starts at 2 because a refresh always fetches page 1. Example:
     * after a refresh it is 2, a load-more that returns rows asks for page 2 and then moves it to
     * 3.
     */
    private int mIndex = 2;
    /**
     * Whose follow list is shown; taken from the "userid" extra and sent with every list request,
     * and left null when the intent carries no extras.
     */
    private String userid;
    /**
     * Text view inside the adapter's empty view, kept so a non-200 reply can put the no-data
     * message there.
     */
    private TextView mEmptyTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_myfans);

        // Binding must run before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
        initEven();
    }

    private void initView() {
        //接收用户id
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            userid = bundle.getString("userid");
            // Compared with the stored "uid" to title the screen as the viewer's own follows or
            // another user's.
            if (userid.equals(getShardValue("uid"))) {
                fansTitle.setText("我的关注");
            } else {
                fansTitle.setText("他的关注");
            }
        }
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.refresh_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        fansListRefresh.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(mContext);
        fansListRefresh.setBottomView(loadingView);

        fansRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets mListData itself, so later edits to that list show after
        // notifyDataSetChanged.
        myFollowAdapter = new MessageMyFansAdapter(mContext, mListData);
        myFollowAdapter.openLoadAnimation();
        fansRecyclerView.setAdapter(myFollowAdapter);

        // Inflated with no parent; only its text view is kept, and the adapter shows the view
        // while mListData is empty.
        View view = getLayoutInflater().inflate(R.layout.layout_video_empty_view, null);
        mEmptyTip = view.findViewById(R.id.list_empty_text);
        myFollowAdapter.setEmptyView(view);

        //主动刷新
        fansListRefresh.startRefresh();
    }

    private void initEven() {
        fansListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            // A refresh always asks for page 1 with 50 rows per page.
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //下拉刷新
                getFollowData("1", "50");
            }

            // Load-more asks for page mIndex, with the same page size as a refresh.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                //上拉加载更多
                LoadMoreList(mIndex + "", "50");
            }
        });

        // The follow state is flipped and drawn at once, before the server answers, and set back
        // if it fails or is refused. "2" is sent when unfollowing and "1" when following, keyed by
        // the row's USERID.
        myFollowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped child is cast to TextView and restyled here directly, before the list
                // is redrawn.
                TextView textView = (TextView) view;
                if (mListData.get(position).isFollow) {
                    mListData.get(position).isFollow = false;
                    textView.setText("+  关注");
                    textView.setTextColor(getResources().getColor(R.color.text_hint));
                    textView.setBackground(getResources().getDrawable(R.drawable.btn_unattention_bg));
                    getIsFollowData("2", mListData.get(position));
                } else {
                    mListData.get(position).isFollow = true;
                    textView.setText("已关注");
                    textView.setTextColor(mContext.getResources().getColor(R.color.column_tab_text_select_color));
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.btn_attention_bg));
                    getIsFollowData("1", mListData.get(position));
                }
                // Redraws every row so each button matches its row's isFollow value.
                myFollowAdapter.notifyDataSetChanged();
            }
        });

        fansRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped user's post page, passing that row's USERID under "uid".
                Bundle bundle = new Bundle();
                bundle.putString("uid", mListData.get(position).USERID);
                openActivity(PostCenterActivity.class, bundle);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getFollowData(String pageNo, String pageSize) {
        OkHttpUtils
                .get()
                .url(UrlUtils.getMyFollowUrl(pageNo, pageSize, userid, getShardValue("sid")))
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

                        // The whole reply is parsed as MyFansBean; only status 200 counts as
                        // success.
                        MyFansBean bean = mGson.fromJson(response, MyFansBean.class);
                        if (200 == bean.status) {
                            // Clearing first makes a refresh replace the rows rather than add to
                            // them; a null result leaves the list empty, so the empty view shows.
                            mListData.clear();
                            List<MyFansBean.ResultBean> result = bean.result;
                            if (result != null) {
                                mListData.addAll(result);
                            }

                            fansListRefresh.finishRefreshing();
                            // A fresh page 1 means the next load-more must ask for page 2 again.
                            mIndex = 2;
                            myFollowAdapter.notifyDataSetChanged();
                            fansRecyclerView.setAdapter(myFollowAdapter);
                        } else {
                            fansListRefresh.finishRefreshing();
                            // On a non-200 status the old rows stay and only the empty-view text
                            // changes; the refresh indicator is still stopped.
                            mEmptyTip.setText("暂无数据");
                        }
                    }
                });
    }

    /**
     * 上拉加载更多数据
     */
    private void LoadMoreList(String pageNo, String pageSize) {
        OkHttpUtils
                .get()
                .url(UrlUtils.getMyFollowUrl(pageNo, pageSize, userid, getShardValue("sid")))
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
                        MyFansBean bean = mGson.fromJson(response, MyFansBean.class);
                        if (200 == bean.status) {
                            List<MyFansBean.ResultBean> result = bean.result;
                            // A null or empty page ends loading; mIndex is not advanced, so the
                            // next pull-up asks for the same page again.
                            if (result != null && result.size() != 0) {
                                mListData.addAll(result);

                                //结束刷新加载
                                fansListRefresh.finishLoadmore();
                                // The page moves on only after rows for it have arrived.
                                mIndex++;
                                myFollowAdapter.notifyDataSetChanged();
                            } else {
                                //结束刷新加载
                                fansListRefresh.finishLoadmore();
                                showToast("没有更多数据了");
                            }
                        } else {
                            fansListRefresh.finishLoadmore();
                            mEmptyTip.setText("暂无数据");
                        }
                    }
                });
    }

    /**
     * 关注取消关注动作
     */

    private void getIsFollowData(final String status, final MyFansBean.ResultBean row) {
        // Sends "1" to follow or "2" to unfollow for row.USERID, with the stored "sid".
        OkHttpUtils
                .get()
                .url(UrlUtils.getIsFollowUrl(status, row.USERID, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    // A failure or a refused reply sets the row's isFollow back to what it was
                    // before the tap.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        // "2" means the row was followed before the tap, so it goes back to true;
                        // "1" puts it back to false.
                        row.isFollow = "2".equals(status);
                        myFollowAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        // The reply is parsed as MyFansBean only to read its status; on success
                        // the state already shown is kept.
                        if (200 != mGson.fromJson(response, MyFansBean.class).status) {
                            row.isFollow = "2".equals(status);
                            myFollowAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @OnClick(R.id.fans_back)
    public void onViewClicked() {
        finish();
        // No enter animation (0) for the screen returned to, while this one slides out to the
        // right.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
