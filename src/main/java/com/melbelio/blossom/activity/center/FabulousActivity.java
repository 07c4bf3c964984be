/*
 * Shows the likes the signed-in user has received as a pull-to-refresh list, and opens a post's
 * detail screen when an entry is tapped. initView sets up the refresh header and footer, attaches
 * an adapter over mFabulousListData and starts a refresh. The refresh listener from initEven calls
 * getFabulous to replace the list from offset 0, and the load-more listener calls
 * getFabulousLoadMore to append from the current item count. Both request paths build the URL from
 * the stored uid and sid, change the one shared list, notify the adapter and stop their own
 * animation in every outcome.
 */
package com.melbelio.blossom.activity.center;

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
import com.melbelio.blossom.activity.community.PostDetailsActivity;
import com.melbelio.blossom.adapter.MessageFabulousAdapter;
import com.melbelio.blossom.bean.MessageFabulousBean;
import com.melbelio.blossom.bean.PostListBean;
import com.melbelio.blossom.config.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的收到的赞
 */
public class FabulousActivity extends BaseActivity {

    @BindView(R.id.fabulous_back)
    ImageButton fabulousBack;
    @BindView(R.id.fabulous_title)
    TextView fabulousTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fabulous_recycler_view)
    RecyclerView fabulousRecyclerView;
    @BindView(R.id.fabulous_list_refresh)
    TwinklingRefreshLayout fabulousListRefresh;

    /**
     * This is the same list instance handed to the adapter in initView, so it is changed in place
     * and followed by notifyDataSetChanged rather than replaced. The click handler also indexes
     * into it by adapter position.
     */
    private List<MessageFabulousBean.ResultBean> mFabulousListData = new ArrayList<>();
    private int mIndex = 0;
    private MessageFabulousAdapter mFabulousAdapter;
    private TextView mEmptyTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_fabulous);
        ButterKnife.bind(this);
        initView();
        initEven();
    }

    private void initView() {
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.refresh_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        fabulousListRefresh.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(mContext);
        fabulousListRefresh.setBottomView(bottomView);
        fabulousRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFabulousAdapter = new MessageFabulousAdapter(mContext, mFabulousListData);
        mFabulousAdapter.openLoadAnimation();
        fabulousRecyclerView.setAdapter(mFabulousAdapter);
        // The adapter shows this view instead of rows while the list holds no items, for example
        // after a refresh whose result is null.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_video_empty_view, null);
        mEmptyTip = emptyView.findViewById(R.id.list_empty_text);
        mFabulousAdapter.setEmptyView(emptyView);
        // Starts the refresh state as soon as the screen opens; the listener that performs the
        // request is registered afterwards in initEven.
        fabulousListRefresh.startRefresh();
    }

    private void initEven() {
        fabulousListRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mIndex = 0;
                // Offset "0" asks for the list from its start; the first argument is passed
                // through as the URL's loadData value.
                getFabulous("100",mIndex + "");
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mIndex = mFabulousListData.size()-1;
                // The offset is the number of items already held, so with 20 entries loaded the
                // request asks from index 20 and its results are appended after them.
                getFabulousLoadMore("100",mFabulousListData.size() + "");
            }
        });
        fabulousRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // PostItem is an inner class, so an enclosing PostListBean instance is needed to
                // construct it.
                PostListBean postBean = new PostListBean();
                String uid = mFabulousListData.get(position).getPyq().getUserid();
                // Nickname and avatar come from the stored current-user values, not from the
                // tapped entry; every other field is copied from the entry's pyq object.
                String nickname = getShardValue("nickname");
                String headImg = getShardValue("HEAD_IMG");
                String ltrend = mFabulousListData.get(position).getPyq().getLtrendsId();
                String content = mFabulousListData.get(position).getPyq().getContent();
                List<String> picUrl = mFabulousListData.get(position).getPyq().getUrl();
                String vid = mFabulousListData.get(position).getPyq().getVid();
                String videoPicUrl = mFabulousListData.get(position).getPyq().getVideoImg();
                String objType = mFabulousListData.get(position).getPyq().getLtrendsType();
                String commentNum = mFabulousListData.get(position).getPyq().getCommentnum()+"";
                int likeNum = mFabulousListData.get(position).getPyq().getLikecount();
                String classes = mFabulousListData.get(position).getPyq().getClasses();
                String time = mFabulousListData.get(position).getPyq().getTime_cn();
                boolean isFollow = mFabulousListData.get(position).getPyq().isIsfollow();
                boolean isLike = mFabulousListData.get(position).getPyq().isIslike();
                PostListBean.PostItem post = postBean.new PostItem(uid,nickname,headImg,
                        ltrend,content,picUrl,vid,videoPicUrl,objType,commentNum,likeNum,
                        classes, time,isFollow,isLike);
                Bundle bundle = new Bundle();
                // The post is passed to PostDetailsActivity as a Serializable extra under the key
                // "post".
                bundle.putSerializable("post",post);
                openActivity(PostDetailsActivity.class,bundle);
            }
        });
    }

    /**
     * 获取我的收到的赞
     */
    private void getFabulous(String loadData, String index) {
        // Fetches the list from the given offset and, on success, replaces mFabulousListData with
        // the result. Every outcome ends with finishRefreshing, so the header never stays
        // spinning.
        OkHttpUtils.get().url(UrlUtils.getFabulousUrl(getShardValue("uid"), loadData,
                index, getShardValue("sid")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                fabulousListRefresh.finishRefreshing();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                MessageFabulousBean message = mGson.fromJson(response, MessageFabulousBean.class);
                // Any status other than 200 leaves the current items untouched and only stops the
                // refresh.
                if (200 == message.getStatus()) {
                    // Clear first so a refresh replaces the old items instead of appending to
                    // them; an absent result leaves the list empty.
                    mFabulousListData.clear();
                    List<MessageFabulousBean.ResultBean> result = message.getResult();
                    if (result != null) {
                        mFabulousListData.addAll(result);
                    }
                    fabulousListRefresh.finishRefreshing();
                    mFabulousAdapter.notifyDataSetChanged();
                    fabulousRecyclerView.setAdapter(mFabulousAdapter);
                }else {
                    fabulousListRefresh.finishRefreshing();
                }
            }
        });
    }

    /**
     * 我的收到的赞加载更多
     */
    private void getFabulousLoadMore(String loadData, String index) {
        // Sends the same request as getFabulous, but appends the results instead of replacing the
        // list. Each outcome ends with finishLoadmore to release the footer.
        OkHttpUtils.get().url(UrlUtils.getFabulousUrl(getShardValue("uid"), loadData,
                index, getShardValue("sid")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                fabulousListRefresh.finishLoadmore();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                MessageFabulousBean message = mGson.fromJson(response, MessageFabulousBean.class);
                if (200 == message.getStatus()) {
                    List<MessageFabulousBean.ResultBean> result = message.getResult();
                    // A null or empty page means the end of the list: nothing is appended and the
                    // user is told there is no more data.
                    if (result != null && !result.isEmpty()) {
                        mFabulousListData.addAll(result);
                        fabulousListRefresh.finishLoadmore();
                        mFabulousAdapter.notifyDataSetChanged();
                    } else {
                        fabulousListRefresh.finishLoadmore();
                        showToast("没有更多数据了");
                    }
                } else {
                    fabulousListRefresh.finishLoadmore();
                }
            }
        });
    }

    @OnClick(R.id.fabulous_back)
    public void onViewClicked() {
        finish();
        // Called after finish, so the closing screen slides out to the right with no enter
        // animation for the screen beneath it.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
