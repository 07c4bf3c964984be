/*
 * Searches posts by a typed keyword and shows them in a pull-to-refresh list that also loads more.
 * search() stores the trimmed keyword in mKeyword and starts a refresh. The refresh listener then
 * calls getSearchPost with skip "0", and load-more calls it with the number of items already held.
 * Each answer either replaces or extends mPostListData, the list the adapter draws. Taps on a row
 * open the post, its author's page, a like toggle or a delete dialog. A like changes the item in
 * place before the server call goes out, while a delete drops the row only after the server
 * reports "200".
 */
package com.melbelio.blossom.activity.search;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.activity.community.PostCenterActivity;
import com.melbelio.blossom.activity.community.PostDetailsActivity;
import com.melbelio.blossom.adapter.PostListAdapter;
import com.melbelio.blossom.bean.PostListBean;
import com.melbelio.blossom.config.UrlUtils;
import com.melbelio.blossom.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 社区搜索: posts matching a keyword, 20 per page, load-more using the shown count as skipNum.
 */
public class SearchPostListActivity extends BaseActivity {

    private EditText searchPostEdt;
    private TwinklingRefreshLayout searchPostRefresh;
    private PostListAdapter mPostListAdapter;
    /**
     * Backing list shared with the adapter. Every change to it must be followed by a notify call,
     * and its size is the skip count of the next load-more.
     */
    private List<PostListBean.PostItem> mPostListData = new ArrayList<>();
    private TextView mEmptyTip;
    /**
     * Last accepted keyword. It starts empty and changes only in search(), so refresh and
     * load-more keep using it even after the field text is edited.
     */
    private String mKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_post_list);
        searchPostEdt = findViewById(R.id.search_post_edt);
        searchPostRefresh = findViewById(R.id.search_post_refresh);
        RecyclerView searchPostList = findViewById(R.id.search_post_list);

        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(getResources().getColor(R.color.refresh_text_color));
        headerView.setPullDownStr("下拉刷新");
        headerView.setRefreshingStr("正在刷新");
        headerView.setReleaseRefreshStr("释放刷新");
        searchPostRefresh.setHeaderView(headerView);
        searchPostRefresh.setBottomView(new LoadingView(mContext));

        searchPostList.setLayoutManager(new LinearLayoutManager(mContext));
        searchPostList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // The adapter gets this same list object, so this class only changes it in place (clear,
        // addAll, remove) and never assigns a new one.
        mPostListAdapter = new PostListAdapter(mContext, mPostListData);
        mPostListAdapter.openLoadAnimation();
        searchPostList.setAdapter(mPostListAdapter);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_video_empty_view, null);
        mEmptyTip = emptyView.findViewById(R.id.list_empty_text);
        // Blank until a refresh answer arrives, so no "nothing found" text shows before the first
        // search; getSearchPost sets the text when a refresh answer comes in.
        mEmptyTip.setText("");
        mPostListAdapter.setEmptyView(emptyView);

        searchPostRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Skip "0" starts over from the first result, and the true flag makes the answer
                // replace the list.
                getSearchPost("0", true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The skip count is the number of rows held; for example, after two full pages of
                // 20 it sends "40".
                getSearchPost("" + mPostListData.size(), false);
            }
        });
        searchPostEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the keyboard's search action; any other action falls
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_post_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
        findViewById(R.id.search_post_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        searchPostList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The whole item travels as a Serializable extra under the key "post".
                bundle.putSerializable("post", mPostListData.get(position));
                openActivity(PostDetailsActivity.class, bundle);
            }
        });
        mPostListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PostListBean.PostItem item = mPostListData.get(position);
                switch (view.getId()) {
                    case R.id.post_btn_like:    //点赞
                        // Like toggle: the flag, icon and count change at once, then the request
                        // goes out without waiting for its answer.
                        if (item.islike) {
                            item.islike = false;
                            ((ImageView) view).setImageResource(R.drawable.praise_btn);
                            // An unlike lowers the count and calls the server only when the count
                            // is above zero, so the count never goes negative; at zero only the
                            // flag and icon change.
                            if (item.likecount > 0) {
                                item.likecount = item.likecount - 1;
                                addOrDeletePraise(item.ltrendsId, "delete");
                            }
                        } else {
                            item.islike = true;
                            ((ImageView) view).setImageResource(R.drawable.praise_sel_btn);
                            item.likecount = item.likecount + 1;
                            addOrDeletePraise(item.ltrendsId, "add");
                        }
                        // Redraws every row so that the new count shows.
                        mPostListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.post_iv_head:     //头像跳转个人中心
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", item.userid);
                        openActivity(PostCenterActivity.class, bundle);
                        break;
                    case R.id.post_tv_del:      //删除
                        showDeleteDialog(item);
                        break;
                }
            }
        });
    }

    /**
     * Starts a search through the refresh layout instead of calling getSearchPost directly, so the
     * header animation and the refresh callback both run.
     */
    private void search() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden first, even when the field turns out to be empty.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        // Text made only of spaces counts as empty: the toast shows and mKeyword keeps its
        // previous value.
        if (TextUtils.isEmpty(searchPostEdt.getText().toString().trim())) {
            showToast("请输入关键词");
        } else {
            mKeyword = searchPostEdt.getText().toString().trim();
            // startRefresh leads to onRefresh above, which fetches with skip "0".
            searchPostRefresh.startRefresh();
        }
    }

    /**
     * 搜索帖子: a refresh (skipNum "0") replaces the list, a load-more appends the page.
     */
    private void getSearchPost(String skipNum, final boolean refresh) {
        // The keyword is percent-encoded before it goes into the URL, so spaces and non-ASCII
        // characters survive. The page size is fixed at "20".
        OkHttpUtils
                .get()
                .url(UrlUtils.getSearchPostUrl("20", Uri.encode(mKeyword), skipNum, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        // Both finish calls run because this one callback serves refreshes and
                        // load-mores alike, and only one of them is active.
                        searchPostRefresh.finishRefreshing();
                        searchPostRefresh.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        searchPostRefresh.finishRefreshing();
                        searchPostRefresh.finishLoadmore();
                        // The body is parsed before any check. status is a String here, compared
                        // with "200" by equals.
                        PostListBean postListBean = mGson.fromJson(response, PostListBean.class);
                        // On any other status the list stays as it was.
                        if (!"200".equals(postListBean.status)) {
                            showToast("获取数据失败");
                            return;
                        }
                        List<PostListBean.PostItem> listBeans = postListBean.result;
                        // A refresh clears the list even when the answer has no items, which
                        // leaves it empty and shows the empty view with its new text.
                        if (refresh) {
                            mPostListData.clear();
                            mEmptyTip.setText("暂无相关内容");
                        } else if (listBeans == null || listBeans.isEmpty()) {
                            showToast("没有更多数据了");
                            return;
                        }
                        // The null check is still needed for a refresh whose answer has no result
                        // list.
                        if (listBeans != null) {
                            for (PostListBean.PostItem item : listBeans) {
                                // Sets the adapter's row type: ltrendsType "3" gives 1, and
                                // anything else, null included, gives 2.
                                item.setItemType("3".equals(item.ltrendsType) ? 1 : 2);
                            }
                            mPostListData.addAll(listBeans);
                        }
                        mPostListAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 确认删除帖子 (the feed's dialog): confirm deletes the post; the row goes once the server has deleted it.
     */
    private void showDeleteDialog(final PostListBean.PostItem item) {
        View popupView = getLayoutInflater().inflate(R.layout.layout_dialog_delete, null);
        // A focusable popup 300 dp wide. setOutsideTouchable together with a background drawable
        // lets a touch outside it, or Back, close it.
        final PopupWindow popupWindow = new PopupWindow(popupView, Utils.dp2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupView.findViewById(R.id.delete_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.delete_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before the request is sent; the row stays until the answer
                // comes back.
                popupWindow.dismiss();
                OkHttpUtils
                        .get()
                        .url(UrlUtils.getDelCommunityUrl(item.ltrendsId, getShardValue("sid")))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showToast("网络异常");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Logger.d(response);
                                // Only a "200" status removes the row; any other status, or a
                                // network error, leaves the list as it is.
                                if ("200".equals(mGson.fromJson(response, PostListBean.class).status)) {
                                    // Removes the captured object itself, since PostItem does not
                                    // override equals, so a shift in positions meanwhile does no
                                    // harm. If a refresh has replaced the list since, the item is
                                    // gone and nothing is removed.
                                    mPostListData.remove(item);
                                    mPostListAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        });
    }

    /**
     * 用户点赞或取消点赞帖子
     */
    private void addOrDeletePraise(String trendsId, String action) {
        OkHttpUtils
                .get()
                .url(UrlUtils.getSaveLikeUrl("2", getShardValue("uid"), trendsId, action, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    // Both callbacks are empty, so the icon and count that the caller already set
                    // stay as they are whatever the server answers.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }
}
