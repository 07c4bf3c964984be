/*
 * Shows one user's profile header and a paged list of that user's posts, fetched over HTTP for the
 * uid passed in the launching Intent's extras. onCreate binds the views and makes the system bars
 * transparent. It then calls initView, which starts the profile and first-page requests and builds
 * the list adapter, and initEvent, which wires the tab, row and row-control handlers. The adapter
 * shares mPostItems: first-page loads replace its contents, load-more appends to it, and like and
 * delete taps change it in place before their requests return. The tab sets mType, which every
 * later page load reuses, and every request sends the stored "sid" value.
 */
package com.melbelio.blossom.activity.community;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.adapter.PostListAdapter;
import com.melbelio.blossom.bean.PostListBean;
import com.melbelio.blossom.config.UrlUtils;
import com.melbelio.blossom.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态个人中心
 */

public class PostCenterActivity extends BaseActivity {

    @BindView(R.id.post_center_back)
    ImageButton postCenterBack;
    @BindView(R.id.post_center_att)
    TextView postCenterAtt;
    @BindView(R.id.post_center_head)
    CircleImageView postCenterHead;
    @BindView(R.id.post_center_name)
    TextView postCenterName;
    @BindView(R.id.post_center_att_num)
    TextView postCenterAttNum;
    @BindView(R.id.post_center_fan_num)
    TextView postCenterFanNum;
    @BindView(R.id.post_center_summary)
    TextView postCenterSummary;
    @BindView(R.id.post_center_tab)
    TabLayout postCenterTab;
    @BindView(R.id.post_center_list)
    RecyclerView postCenterList;

    /**
     * Set only from the "uid" extra. Without extras it stays null, and a later tap passes null
     * as-is to the follow, fans and follow-list screens.
     */
    private String mUserId;//用户id
    /**
     * Load-more and the reload after a refused delete both read this, so they fetch the tab that
     * was last selected.
     */
    private String mType = "";//类型：空为全部，0为原创

    /**
     * Created in initView and used in initEvent, so initView must run first.
     */
    private PostListAdapter mPostListAdapter;
    /**
     * The adapter is built on this same list object, so every refresh clears, refills or edits it
     * in place and then notifies the adapter, instead of assigning a new list.
     */
    private List<PostListBean.PostItem> mPostItems = new ArrayList<>();

    /**
     * Holds the raw "isFollow" string from the profile reply. The button is set from it once, and
     * after that taps track the state only through the button text.
     */
    private String isFollow;//关注状态

    private int follow = 1;//关注状态

    /**
     * A new window is created on every delete tap. The cancel, confirm and dismiss listeners each
     * close over the window created with them.
     */
    private PopupWindow mPopupWindow;

    /**
     * Adapter position of the post whose delete control was tapped. The confirm handler reads it
     * later, so it must still point at the same item in mPostItems when the user confirms.
     */
    private int pos;//position
    /**
     * This layout's own parent is the anchor view for the centered delete popup.
     */
    @BindView(R.id.parent)
    CoordinatorLayout parent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: views must be bound before initView and initEvent use them, and initView
        // must run before initEvent because initEvent adds a listener to the adapter that initView
        // creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_center);
        ButterKnife.bind(this);
        //设置状态栏颜色、字体颜色
        Window window = getWindow();
        // The translucent flags are cleared because the bar colors set below take effect only
        // while those flags are off and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //系统控件内容充满整个布局大小
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //设置状态栏颜色为透明色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        //设置底部导航栏颜色
        window.setNavigationBarColor(Color.TRANSPARENT);
        initView();
        initEvent();
    }

    /**
     * The profile and list requests start before the adapter is assigned. OkHttpUtils delivers
     * their replies to the main thread, so the replies are handled only after onCreate has
     * returned and the adapter exists.
     */
    private void initView() {
        //获取传递用户id
        Bundle mBundle = getIntent().getExtras();
        // Without extras no request is sent, so the header keeps its layout defaults and the list
        // shows its empty view.
        if (mBundle != null) {
            mUserId = mBundle.getString("uid");//用户id
            getUserData();
            // First page: 20 items from offset 0, with mType still "", which asks for every post
            // type.
            getCenterPostList("20", "0", mType);
        }
        // Adding the first tab selects it, but the selection listener is added later in initEvent,
        // so this does not start a second load.
        postCenterTab.addTab(postCenterTab.newTab().setText("全部"));
        postCenterTab.addTab(postCenterTab.newTab().setText("原创"));
        postCenterList.setLayoutManager(new LinearLayoutManager(mContext));
        postCenterList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        //适配器
        mPostListAdapter = new PostListAdapter(mContext, mPostItems);
        mPostListAdapter.openLoadAnimation();
        // Shown by the adapter whenever mPostItems is empty, for example after a tab returns no
        // posts.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_video_empty_view, null);
        mPostListAdapter.setEmptyView(emptyView);
        postCenterList.setAdapter(mPostListAdapter);
        mPostListAdapter.isLoadMoreEnable();
        //加载更多回调
        mPostListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is the count already loaded. For example, after two pages of 20 the
                // next request asks for 20 items from offset "40". The page size must stay equal
                // to the first page's size or offsets would skip or repeat posts.
                loadMoreCenterPostList("20", mPostItems.size() + "", mType);
            }
        });
    }

    private void initEvent() {
        //Tab点击事件
        postCenterTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The type is chosen by comparing the tab text, so any tab whose text is not
                // exactly "全部" sends type "0".
                if ("全部".equals(tab.getText())) {
                    mType = "";
                } else {
                    mType = "0";
                }
                // Each selection reloads from offset 0, and the reply replaces mPostItems. The
                // current list stays on screen until that reply arrives.
                getCenterPostList("20", "0", mType);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Left empty, so tapping the tab that is already selected does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //item点击事件
        postCenterList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle mBundle = new Bundle();
                // The whole PostItem is handed to the detail screen as a Serializable extra, not
                // just its id.
                mBundle.putSerializable("post", mPostItems.get(position));
                openActivity(PostDetailsActivity.class, mBundle);
            }
        });
        //Item子控件点击
        mPostListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The flag, icon and count change at once, before the request is sent.
                    // addOrDeletePraise does not read the reply, so the shown state stays as
                    // tapped whatever the server answers.
                    case R.id.post_btn_like://点赞/取消点赞
                        ImageView mLikeImage = (ImageView) view;
                        if (mPostItems.get(position).islike) {// 点赞=>取消点赞
                            mPostItems.get(position).islike = false;
                            mLikeImage.setImageResource(R.drawable.praise_btn);
                            // Unliking a post whose count is already 0 only clears the flag and
                            // icon, and sends no request.
                            if (mPostItems.get(position).likecount > 0) {
                                mPostItems.get(position).likecount--;
                                addOrDeletePraise("2", getShardValue("uid"), mPostItems.get(position).ltrendsId, "delete", getShardValue("sid"));//取消点赞
                            }
                        } else {//未点赞=>点赞状态
                            mPostItems.get(position).islike = true;
                            mLikeImage.setImageResource(R.drawable.praise_sel_btn);
                            mPostItems.get(position).likecount++;
                            addOrDeletePraise("2", getShardValue("uid"), mPostItems.get(position).ltrendsId, "add", getShardValue("sid"));//点赞
                        }
                        // Refreshes every row so the changed count is redrawn along with the icon.
                        mPostListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.post_tv_del://删除动态
                        // Stored for the confirm button, because the popup's listeners run after
                        // this callback has returned.
                        pos = position;
                        showDeleteDialog();
                        break;
                }
            }
        });
    }

    /**
     * ButterKnife routes clicks from the four listed ids here through the generated binding.
     */
    @OnClick({R.id.post_center_back, R.id.post_center_att, R.id.btn_fans, R.id.btn_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.post_center_back:
                finish();
                // Runs right after finish() so the closing uses no enter animation and the
                // slide-right exit animation.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.post_center_att://关注状态
                // The choice follows the button's current text, and the text is flipped before the
                // request returns (and set back if it fails); "1" follows, "2" unfollows. Any text
                // other than "已关注" counts as not following.
                if ("已关注".equals(postCenterAtt.getText().toString())) {//1：确认关注，2：取消关注
                    postCenterAtt.setText("+  关注");
                    getIsFollowData("2", mUserId);
                } else {
                    postCenterAtt.setText("已关注");
                    getIsFollowData("1", mUserId);
                }
                break;
            case R.id.btn_fans://粉丝列表
                // The fans and follow-list screens receive the viewed user's id under the key
                // "userid", not "uid".
                Bundle mFansBundle = new Bundle();
                mFansBundle.putString("userid", mUserId);
                openActivity(MyFansActivity.class, mFansBundle);
                break;
            case R.id.btn_follow://关注列表
                Bundle mFollowBundle = new Bundle();
                mFollowBundle.putString("userid", mUserId);
                openActivity(MyFollowActivity.class, mFollowBundle);
                break;
        }
    }

    /**
     * 加载个人资料
     */
    private void getUserData() {
        // Fills the header from the "result" object of the reply. A network error only shows a
        // toast and leaves the header unchanged.
        OkHttpUtils
                .get()
                .url(UrlUtils.getPostUserUrl(mUserId, getShardValue("sid")))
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
                            JSONObject mObject = new JSONObject(response).getJSONObject("result");
                            // Any value other than "0" or "1" takes the last branch and shows the
                            // follow text.
                            isFollow = mObject.getString("isFollow");//0:自己,1：已关注,2：未关注
                            // All fields are read before any view changes. If a key is missing,
                            // getInt or getString throws, the header stays untouched, and only the
                            // parse-error toast appears.
                            int followNum = mObject.getInt("followNum");
                            int fansNum = mObject.getInt("fansNum");
                            String nickname = mObject.getString("nickname");
                            String headImg = mObject.getString("headImg");
                            String profile = mObject.getString("profile");
                            //关注状态
                            if ("0".equals(isFollow)) {
                                postCenterAtt.setVisibility(View.GONE);
                            } else if ("1".equals(isFollow)) {
                                postCenterAtt.setVisibility(View.VISIBLE);
                                postCenterAtt.setText("已关注");
                            } else {
                                postCenterAtt.setVisibility(View.VISIBLE);
                                postCenterAtt.setText("关注");
                            }
                            postCenterName.setText(nickname);//昵称
                            postCenterAttNum.setText(followNum + "");//关注数
                            postCenterFanNum.setText(fansNum + "");//粉丝数
                            //头像
                            if ("null".equals(headImg)) {
                                postCenterHead.setImageResource(R.drawable.default_face);
                            } else {
                                Glide.with(mContext).load(headImg).into(postCenterHead);
                            }
                            //简介
                            if ("null".equals(profile)) {
                                postCenterSummary.setText("暂无相关简介");
                            } else {
                                postCenterSummary.setText(profile);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                        }
                    }
                });
    }

    /**
     * 加入/取消关注
     */
    private void getIsFollowData(final String type, String userid) {
        // Called after the button text has already been flipped by onViewClicked. Neither callback
        // changes isFollow.
        OkHttpUtils
                .get()
                .url(UrlUtils.getIsFollowUrl(type, userid, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    // A failure or a refused reply sets the button back to the state before the tap.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        postCenterAtt.setText("1".equals(type) ? "+  关注" : "已关注");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        // The reply is read as a PostListBean only to get its status field. Any
                        // status other than "200" counts as refused.
                        if (!"200".equals(mGson.fromJson(response, PostListBean.class).status)) {
                            postCenterAtt.setText("1".equals(type) ? "+  关注" : "已关注");
                        }
                    }
                });
    }

    /**
     * 首次加载
     */
    private void getCenterPostList(String pageSize, String offset, String type) {
        // Used for the first page, for tab changes and for the reload after a refused delete, each
        // time at offset 0.
        OkHttpUtils
                .get()
                .url(UrlUtils.getPostUserListUrl(pageSize, offset, type, mUserId, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        PostListBean mPostListBean = mGson.fromJson(response, PostListBean.class);
                        // A status other than "200" leaves the current list and the load-more
                        // state as they were.
                        if ("200".equals(mPostListBean.status)) {
                            // The list is cleared only after a successful reply, so a failed
                            // reload keeps the old rows on screen.
                            mPostItems.clear();
                            List<PostListBean.PostItem> mResult = mPostListBean.result;
                            if (mResult != null) {
                                mPostItems.addAll(mResult);
                            }
                            // Each item gets view type 1 when ltrendsType is "3" and type 2
                            // otherwise. loadMoreCenterPostList repeats this mapping, and the two
                            // must stay the same.
                            for (PostListBean.PostItem mPostItem : mPostItems) {
                                if ("3".equals(mPostItem.ltrendsType)) {
                                    mPostItem.setItemType(1);
                                } else {
                                    mPostItem.setItemType(2);
                                }
                            }
                            // A new first page can be paged again, even after the last tab's end.
                            mPostListAdapter.loadMoreComplete();
                            mPostListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 加载更多
     */
    private void loadMoreCenterPostList(String pageSize, String offset, String type) {
        // Called only from the adapter's load-more callback. It never clears the list, only
        // appends to it.
        OkHttpUtils
                .get()
                .url(UrlUtils.getPostUserListUrl(pageSize, offset, type, mUserId, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        mPostListAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        PostListBean mPostListBean = mGson.fromJson(response, PostListBean.class);
                        if ("200".equals(mPostListBean.status)) {
                            List<PostListBean.PostItem> mResult = mPostListBean.result;
                            // A missing or empty page stops further load-more requests until a
                            // first-page load calls loadMoreComplete again.
                            if (mResult == null || mResult.isEmpty()) {
                                mPostListAdapter.loadMoreEnd();
                            } else {
                                // New items get their view types before they are added, so no row
                                // is drawn without one.
                                for (PostListBean.PostItem mPostItem : mResult) {
                                    if ("3".equals(mPostItem.ltrendsType)) {
                                        mPostItem.setItemType(1);
                                    } else {
                                        mPostItem.setItemType(2);
                                    }
                                }
                                mPostItems.addAll(mResult);
                                // Marks this load as finished so the adapter can ask for the next
                                // page when the user scrolls to the end again.
                                mPostListAdapter.loadMoreComplete();
                                mPostListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A refused reply is handled like a network error: the adapter shows
                            // its load-more failure state.
                            mPostListAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 添加/取消点赞
     */
    private void addOrDeletePraise(String type, String userId, String trendsid, String operate, String sid) {
        // Both callbacks are empty, so success, refusal and network errors all produce no toast
        // and change nothing on screen.
        OkHttpUtils
                .get()
                .url(UrlUtils.getSaveLikeUrl(type, userId, trendsid, operate, sid))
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

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        // 用于PopupWindow的View
        View contentView = getLayoutInflater().inflate(R.layout
                .layout_dialog_delete, null);
        // The popup is 300dp wide, converted to pixels, and as tall as its content. The last
        // argument makes it focusable, so it takes key events such as back.
        mPopupWindow = new PopupWindow(contentView,
                Utils.dp2px(mContext, 300), WindowManager.LayoutParams.WRAP_CONTENT, true);
        //设置 pop透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole Activity window to 60% opacity while the popup shows. The dismiss
        // listener below restores it.
        params.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        //设置点击事件是否有效
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is shown before its buttons get listeners. This is harmless because clicks can
        // only arrive after this method returns.
        mPopupWindow.showAtLocation((View) parent.getParent(), Gravity.CENTER, 0, 0);
        Button mCancel = contentView.findViewById(R.id.delete_cancel);
        Button mConfirm = contentView.findViewById(R.id.delete_confirm);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post is removed from the list right after the delete request is sent,
                // without waiting for its result; a refused delete reloads the list.
                getDelCommunity(mPostItems.get(pos).ltrendsId);
                // Removes the first element equal to the item at pos, and the delete request above
                // uses that same item's id.
                mPostItems.remove(mPostItems.get(pos));
                mPostListAdapter.notifyDataSetChanged();
                // Dismissing here also runs the dismiss listener, which undims the window.
                mPopupWindow.dismiss();
            }
        });
        // Runs on every way the popup can close: cancel, confirm, an outside touch or back.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置pop关闭监听，用于改变背景透明度
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 删除动态
     */
    private void getDelCommunity(String trendsid) {
        // On a network error only a toast is shown, so the post removed on confirm stays off the
        // list until the next first-page load.
        OkHttpUtils
                .get()
                .url(UrlUtils.getDelCommunityUrl(trendsid, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        // Refused: the post removed on confirm comes back with the first page.
                        if (!"200".equals(mGson.fromJson(response, PostListBean.class).status)) {
                            showToast("删除失败");
                            getCenterPostList("20", "0", mType);
                        }
                    }
                });
    }
}
