/*
 * Shows a community feed of posts in two modes, hot and followed, which share one list and one
 * adapter, with pull-to-refresh and load-more driving paged GET requests. A refresh replaces the
 * list starting from offset 0, and a load-more appends the next page using the current list size
 * as its offset. The isHot flag picks the endpoint, and replies whose mode no longer matches it
 * are dropped. Row buttons toggle a like locally and report it, open a user's post center, or open
 * a confirm popup that deletes a post. Header buttons switch the mode or open search, publishing
 * or the user's own center, sending logged-out users to login. Requests other than the like report
 * are tagged with the fragment and cancelled when its view is destroyed.
 */
package com.melbelio.blossom.activity.main;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseFragment;
import com.melbelio.blossom.activity.community.CommunityPostActivity;
import com.melbelio.blossom.activity.community.PostCenterActivity;
import com.melbelio.blossom.activity.community.PostDetailsActivity;
import com.melbelio.blossom.activity.community.RecordVideoActivity;
import com.melbelio.blossom.activity.login.LoginActivity;
import com.melbelio.blossom.activity.search.SearchPostListActivity;
import com.melbelio.blossom.adapter.PostListAdapter;
import com.melbelio.blossom.bean.PostListBean;
import com.melbelio.blossom.config.UrlUtils;
import com.melbelio.blossom.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Uses mContext, mGson, getShardValue, showToast and openActivity from BaseFragment. The fields
 * below hold the view state that the refresh, click and network callbacks share.
 */
public class CommunityFragment extends BaseFragment {

    @BindView(R.id.parent)
    LinearLayout parent;

    /**
     * Set in onCreateView and released in onDestroyView; the bound views must not be touched after
     * that.
     */
    Unbinder unbinder;
    @BindView(R.id.fragment_community_publish)
    ImageButton fragmentCommunityPublish;
    @BindView(R.id.fragment_community_my)
    ImageButton fragmentCommunityMy;
    @BindView(R.id.fragment_community_refresh)
    TwinklingRefreshLayout fragmentCommunityRefresh;
    @BindView(R.id.fragment_community_view)
    RecyclerView fragmentCommunityView;
    @BindView(R.id.post_btn_attention)
    TextView postBtnAttention;
    @BindView(R.id.post_btn_hot)
    TextView postBtnHot;
    private PostListAdapter mPostListAdapter;
    /**
     * Reset to 0 on each refresh and sent as the first page's offset, while load-more passes the
     * list size directly.
     */
    private int mListSize = 0;
    /**
     * Kept after the empty view is inflated, so refresh can swap its text between the hot,
     * followed and logged-out hints without inflating it again.
     */
    private TextView mEmptyTip;
    /**
     * Single list backing the adapter in both modes: switching mode clears it, a refresh replaces
     * it and a load-more appends to it.
     */
    private List<PostListBean.PostItem> mPostListData = new ArrayList<>();
    /**
     * Starts true, so the first load fetches hot posts, and every list-changing reply checks it
     * before touching mPostListData.
     */
    private boolean isHot = true;     //是否是热门
    /**
     * Held in a field so the confirm and cancel handlers can dismiss the popup they belong to.
     */
    private PopupWindow mPopupWindow;
    /**
     * Adapter position of the row whose delete button was tapped, stored when the popup opens and
     * read when the user confirms.
     */
    private int pos;

    /**
     * Stores the argument string under "ARGS" in the arguments Bundle, which Android keeps when it
     * recreates the fragment.
     */
    public static CommunityFragment newInstance(String args) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGS", args);
        CommunityFragment fragment = new CommunityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and the @OnClick handler from the view the base class
        // returned, and keeps the unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);   //绑定黄油刀
        return view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        // initView must come first, because initEvent attaches listeners to mPostListAdapter,
        // which initView creates.
        initView();
        initEvent();
    }

    private void initView() {
        // Pull-down header with a custom arrow, text color and the pull, refreshing and release
        // captions; the footer is a plain loading view shown during load-more.
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.refresh_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        fragmentCommunityRefresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(mContext);
        fragmentCommunityRefresh.setBottomView(loadingView);

        fragmentCommunityView.setLayoutManager(new LinearLayoutManager(mContext));
        fragmentCommunityView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // Every later change to the feed goes into mPostListData and is followed by
        // notifyDataSetChanged on this adapter.
        mPostListAdapter = new PostListAdapter(mContext, mPostListData);

        mPostListAdapter.openLoadAnimation();
        fragmentCommunityView.setAdapter(mPostListAdapter);
        // The adapter shows this view while the list has no rows, and its text is chosen below
        // from the mode and the login state.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_video_empty_view, null);
        mEmptyTip = emptyView.findViewById(R.id.list_empty_text);
        if (isHot) {
            mEmptyTip.setText("暂无热门内容");
        } else {
            // An empty "islogin" value is treated as logged out throughout this class; in the
            // followed mode load-more is then disabled, and it is enabled again once logged in.
            if (TextUtils.isEmpty(getShardValue("islogin"))) {
                mEmptyTip.setText("登陆后可查看您关注的内容");
                fragmentCommunityRefresh.setEnableLoadmore(false);
            } else {
                mEmptyTip.setText("暂无关注内容");
                fragmentCommunityRefresh.setEnableLoadmore(true);
            }
        }
        mPostListAdapter.setEmptyView(emptyView);
        // Starts the refresh animation for the first load; the fetch itself happens in the
        // onRefresh listener attached in initEvent.
        fragmentCommunityRefresh.startRefresh();
    }

    private void initEvent() {
        fragmentCommunityRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always restarts from the top with offset 0 and page size 20, and its
                // reply replaces the whole list.
                mListSize = 0;
                if (isHot) {
                    mEmptyTip.setText("暂无热门内容");
                    // Load-more is switched back on here because a logged-out refresh in the
                    // followed mode turns it off.
                    fragmentCommunityRefresh.setEnableLoadmore(true);
                    getHotPost("20", "" + mListSize);
                } else {
                    if (TextUtils.isEmpty(getShardValue("islogin"))) {
                        mEmptyTip.setText("登陆后可查看您关注的内容");
                        fragmentCommunityRefresh.setEnableLoadmore(false);
                        // No request is made in this case, so the spinner is stopped at once and
                        // the adapter is redrawn so the empty view shows the login hint.
                        fragmentCommunityRefresh.finishRefreshing();
                        mPostListAdapter.notifyDataSetChanged();
                    } else {
                        mEmptyTip.setText("暂无关注内容");
                        fragmentCommunityRefresh.setEnableLoadmore(true);
                        getAttentionPost("20", "" + mListSize);
                    }
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                mListSize = mPostListData.size() - 1;
                if (isHot) {
                    // The offset is the number of posts already held: with 40 rows the request
                    // asks for 20 posts starting at offset 40.
                    loadMoreHotPost("20", "" + mPostListData.size());
                } else {
                    // Logged out in the followed mode, no request is made and the footer is stopped.
                    if (!TextUtils.isEmpty(getShardValue("islogin"))) {
                        loadMoreAttentionPost("20", "" + mPostListData.size());
                    } else {
                        fragmentCommunityRefresh.finishLoadmore();
                    }
                }
            }
        });

        // Long press opens the text-post screen with type "text" and skips the login check that
        // the plain click makes. Returning true consumes the press, so the click handler does not
        // also open the video recorder.
        fragmentCommunityPublish.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "text");
                openActivity(CommunityPostActivity.class, bundle);
                return true;
            }
        });
        // A row tap opens the post's details and passes the whole post item under "post", which
        // requires the item to be Serializable.
        fragmentCommunityView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("post", mPostListData.get(position));
                openActivity(PostDetailsActivity.class, bundle);
            }
        });
        mPostListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The flag, icon and count change locally first, and the server is told
                    // afterwards with the user's uid and sid. The reply is ignored, so a failed
                    // call leaves the local change in place.
                    case R.id.post_btn_like:    //点赞
                        ImageView imageView = (ImageView) view;
                        if (mPostListData.get(position).islike) {
                            mPostListData.get(position).islike = false;
                            imageView.setImageResource(R.drawable.praise_btn);
                            // The count never drops below zero; when it is already 0 the post is
                            // still marked unliked, but no delete request is sent.
                            if (mPostListData.get(position).likecount > 0) {
                                mPostListData.get(position).likecount = mPostListData.get(position).likecount - 1;
                                //取消喜欢
                                addOrDeletePraise("2", getShardValue("uid"), mPostListData.get(position).ltrendsId, "delete", getShardValue("sid"));
                            }
                        } else {
                            mPostListData.get(position).islike = true;
                            imageView.setImageResource(R.drawable.praise_sel_btn);
                            mPostListData.get(position).likecount = mPostListData.get(position).likecount + 1;
                            //喜欢
                            addOrDeletePraise("2", getShardValue("uid"), mPostListData.get(position).ltrendsId, "add", getShardValue("sid"));
                        }
                        // Redraws every row so the changed count shows; the icon was already set
                        // directly on the tapped view.
                        mPostListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.post_iv_head:     //头像跳转个人中心
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", mPostListData.get(position).userid);
                        openActivity(PostCenterActivity.class, bundle);
                        break;
                    case R.id.post_tv_del:       //删除
                        // The position is stored in pos because the confirm click arrives later,
                        // in another listener.
                        pos = position;
                        showDeleteDialog();
                        break;
                }
            }
        });
    }

    //显示确认删除帖子dialog
    private void showDeleteDialog() {

        // Builds a new popup on each call, 300dp wide and as tall as its content, and focusable,
        // so it takes input from the screen below it.
        View popupView = getLayoutInflater().inflate(R.layout.layout_dialog_delete, null);
        mPopupWindow = new PopupWindow(popupView, Utils.dp2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Dims the whole activity window to 60% alpha while the popup is up. Cancel, confirm and
        // outside touches all end in a dismiss, so the dismiss listener below is the one place the
        // window is restored.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Outside touches dismiss the popup; the background drawable is set with it because
        // PopupWindow needs one for that on older Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centred over the parent of the root layout rather than over the fragment's own root.
        mPopupWindow.showAtLocation(((View) parent.getParent()), Gravity.CENTER, 0, 0);

        Button btn_cancel = popupView.findViewById(R.id.delete_cancel);
        Button btn_confirm = popupView.findViewById(R.id.delete_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();

            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read before the row is removed, because removal shifts later rows
                // down. The row is dropped locally without waiting for the reply, and a refused
                // delete reloads the list.
                getDelCommunity(mPostListData.get(pos).ltrendsId);
                // Removal is by object, so the first element equal to the item at pos is the one
                // dropped.
                mPostListData.remove(mPostListData.get(pos));
                mPostListAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reads the window attributes again instead of reusing the ones from opening, then
                // writes them back with alpha 1 and the dim flag cleared.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);

            }
        });
    }

    /**
     * 删除帖子
     */
    private void getDelCommunity(String ltrendsId) {
        // Sends the delete as a GET with the post id and session id, tagged with this fragment so
        // onDestroyView can cancel it. The reply is parsed as a PostListBean only to read its
        // status.
        OkHttpUtils
                .get()
                .url(UrlUtils.getDelCommunityUrl(ltrendsId, getShardValue("sid")))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only a toast appears, and the row removed on
                        // confirm stays gone until the next refresh.
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        // Refused: the row removed on confirm comes back from the server's list.
                        if (!"200".equals(mGson.fromJson(response, PostListBean.class).status)) {
                            showToast("删除失败");
                            fragmentCommunityRefresh.startRefresh();
                        }
                    }
                });
    }

    /**
     * One handler for the five header controls bound by ButterKnife; search, publish and the
     * user's own center all send logged-out users to login first.
     */
    @OnClick({R.id.post_btn_attention, R.id.post_btn_hot, R.id.fragment_community_publish, R.id.fragment_community_my, R.id.fragment_community_edt})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.fragment_community_edt:   //搜索
                if (TextUtils.isEmpty(getShardValue("islogin"))) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(SearchPostListActivity.class);
                }
                break;
            case R.id.post_btn_attention:   //我的关注
                // The mode flag is set before the list is cleared and the refresh started, so
                // onRefresh takes the followed branch and any hot reply still in flight is
                // ignored.
                isHot = false;
                mPostListData.clear();
                mPostListAdapter.notifyDataSetChanged();
                fragmentCommunityRefresh.startRefresh();
                // The selected tab is drawn at 21sp in the selection color, and the other at 16sp
                // in the normal title color.
                postBtnAttention.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                postBtnAttention.setTextColor(getResources().getColor(R.color.column_tab_text_select_color));
                postBtnHot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                postBtnHot.setTextColor(getResources().getColor(R.color.post_title_text_color));
                break;
            case R.id.post_btn_hot:     //热门
                // Mirror of the followed case with the flag set to hot.
                isHot = true;
                mPostListData.clear();
                mPostListAdapter.notifyDataSetChanged();
                fragmentCommunityRefresh.startRefresh();
                postBtnHot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                postBtnHot.setTextColor(getResources().getColor(R.color.column_tab_text_select_color));
                postBtnAttention.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                postBtnAttention.setTextColor(getResources().getColor(R.color.post_title_text_color));
                break;
            case R.id.fragment_community_publish:   //发贴
                if (TextUtils.isEmpty(getShardValue("islogin"))) {
                    openActivity(LoginActivity.class);
                } else {
                    // The plain click leads to video recording, while text posts are reached by
                    // long-pressing the same button.
                    openActivity(RecordVideoActivity.class);
                }
                break;
            case R.id.fragment_community_my:   //个人中心
                if (TextUtils.isEmpty(getShardValue("islogin"))) {
                    openActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // Opens the post center for the logged-in user's own uid, the same screen a
                    // tapped avatar opens for another user.
                    bundle.putString("uid", getShardValue("uid"));
                    openActivity(PostCenterActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * 获取热门帖子
     */
    private void getHotPost(String pageSize, String offset) {
        // Fetches one page of hot posts with the session id; it is used only for refresh, so a
        // good reply replaces the list.
        OkHttpUtils
                .get()
                .url(UrlUtils.getHotPostUrl(pageSize, offset, getShardValue("sid")))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        fragmentCommunityRefresh.finishRefreshing();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        // Only status "200" for the mode still shown changes the list. Any other
                        // reply leaves the current posts as they are.
                        PostListBean postListBean = mGson.fromJson(response, PostListBean.class);
                        // The spinner is stopped whatever the status is, so a failed or stale
                        // reply never leaves the header spinning.
                        fragmentCommunityRefresh.finishRefreshing();
                        if ("200".equals(postListBean.status) && isHot) {
                            mPostListData.clear();
                            List<PostListBean.PostItem> listBeans = postListBean.result;
                            if (listBeans != null) {
                                mPostListData.addAll(listBeans);
                            }
                            // Posts with ltrendsType "3" get item type 1 and all others get type
                            // 2. The types are set before the adapter is notified, so each row
                            // carries its type when it is bound.
                            for (PostListBean.PostItem item : mPostListData) {
                                if ("3".equals(item.ltrendsType)) {
                                    item.setItemType(1);
                                } else {
                                    item.setItemType(2);
                                }
                            }
                            mPostListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 获取关注的帖子
     */
    private void getAttentionPost(String pageSize, String offset) {
        // Same flow as getHotPost, using the followed-posts URL and applied only while isHot is
        // false.
        OkHttpUtils
                .get()
                .url(UrlUtils.getAttentionPostUrl(pageSize, offset, getShardValue("sid")))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        fragmentCommunityRefresh.finishRefreshing();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        PostListBean postListBean = mGson.fromJson(response, PostListBean.class);
                        fragmentCommunityRefresh.finishRefreshing();
                        if ("200".equals(postListBean.status) && !isHot) {
                            mPostListData.clear();
                            List<PostListBean.PostItem> listBeans = postListBean.result;
                            if (listBeans != null) {
                                mPostListData.addAll(listBeans);
                            }
                            for (PostListBean.PostItem item : mPostListData) {
                                if ("3".equals(item.ltrendsType)) {
                                    item.setItemType(1);
                                } else {
                                    item.setItemType(2);
                                }
                            }
                            mPostListAdapter.notifyDataSetChanged();
                        } else if ("9".equals(postListBean.status)) {
                            showToast("系统崩溃");
                        }
                    }
                });
    }

    /**
     * 获取更多热门帖子
     */
    private void loadMoreHotPost(String pageSize, String offset) {
        // Requests the next page and appends it; unlike refresh, item types are set on the new
        // page only, because the rows already held have theirs.
        OkHttpUtils
                .get()
                .url(UrlUtils.getHotPostUrl(pageSize, offset, getShardValue("sid")))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        fragmentCommunityRefresh.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        PostListBean postListBean = mGson.fromJson(response, PostListBean.class);
                        // The footer spinner is stopped before the status check, for the same
                        // reason as in refresh.
                        fragmentCommunityRefresh.finishLoadmore();
                        if ("200".equals(postListBean.status) && isHot) {
                            List<PostListBean.PostItem> listBeans = postListBean.result;
                            // A 200 with a null or empty page marks the end of the feed: a toast
                            // says there is no more data and the list is left as it is.
                            if (listBeans != null && !listBeans.isEmpty()) {
                                for (PostListBean.PostItem item : listBeans) {
                                    if ("3".equals(item.ltrendsType)) {
                                        item.setItemType(1);
                                    } else {
                                        item.setItemType(2);
                                    }
                                }
                                mPostListData.addAll(listBeans);
                                mPostListAdapter.notifyDataSetChanged();
                            } else {
                                showToast("没有更多数据了");
                            }
                        }
                    }
                });

    }

    /**
     * 获取更多我关注帖子
     */
    private void loadMoreAttentionPost(String pageSize, String offset) {
        // Followed-feed counterpart of loadMoreHotPost that appends only while isHot is false, and
        // unlike getAttentionPost has no special case for status "9".
        OkHttpUtils
                .get()
                .url(UrlUtils.getAttentionPostUrl(pageSize, offset, getShardValue("sid")))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        fragmentCommunityRefresh.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        PostListBean postListBean = mGson.fromJson(response, PostListBean.class);
                        fragmentCommunityRefresh.finishLoadmore();
                        if ("200".equals(postListBean.status) && !isHot) {
                            List<PostListBean.PostItem> listBeans = postListBean.result;
                            if (listBeans != null && !listBeans.isEmpty()) {
                                for (PostListBean.PostItem item : listBeans) {
                                    if ("3".equals(item.ltrendsType)) {
                                        item.setItemType(1);
                                    } else {
                                        item.setItemType(2);
                                    }
                                }
                                mPostListData.addAll(listBeans);
                                mPostListAdapter.notifyDataSetChanged();
                            } else {
                                showToast("没有更多数据了");
                            }
                        }
                    }
                });

    }

    /**
     * Only forwards to the base class, so showing or hiding the fragment does not refresh the
     * feed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page start and end are reported in onResume and onPause under the same name, so
        // each visit is recorded as a pair.
        MobclickAgent.onPageStart("CommunityFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommunityFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests under way are cancelled by this fragment's tag, so no reply reaches the views
        // unbound here. No bound view may be touched after this point.
        OkHttpUtils.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * 用户点赞或取消点赞帖子
     */
    private void addOrDeletePraise(String changeType, String uid, String trendsId, String action, String sid) {
        // Like reports are sent without a tag, so onDestroyView does not cancel them. Both
        // callbacks are empty, so neither a failure nor the reply changes the row already updated.
        OkHttpUtils
                .get()
                .url(UrlUtils.getSaveLikeUrl(changeType, uid, trendsId, action, sid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }
}
