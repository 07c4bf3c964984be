/*
 * Shows one community post, passed in the launching Intent as a serialized PostListBean.PostItem
 * under "post", with its author header, text, a nine-grid of images or an embedded video player,
 * and a paged comment list. onCreate binds the views, initView fills them and sends the first
 * comment request, initEvent wires comment paging and per-comment clicks, and initPlayer
 * configures the video view and its gesture listeners. Follow, like, comment and reply actions
 * change local state and the UI at once and then send a GET request through OkHttpUtils; only a
 * successful comment or reply reloads data from the server. The popups share the tapped comment's
 * fields (PLid and the author fields), the mReplyMode switch and the paging offsets mIndex and
 * mReplyIndex; the comment click handler sets those fields before it opens the reply popup.
 */
package com.melbelio.blossom.activity.community;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.assionhonty.lib.assninegridview.AssNineGridViewClickAdapter;
import com.assionhonty.lib.assninegridview.ImageInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementEventListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSRTPreparedListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoTimeoutListener;
import com.easefun.polyvsdk.vo.PolyvADMatterVO;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.activity.login.LoginActivity;
import com.melbelio.blossom.adapter.AllCommentAdapter;
import com.melbelio.blossom.adapter.CommentAdapter;
import com.melbelio.blossom.bean.CommentBean;
import com.melbelio.blossom.bean.PostListBean;
import com.melbelio.blossom.config.UrlUtils;
import com.melbelio.blossom.utils.Utils;
import com.melbelio.blossom.views.PolyvErrorMessageUtils;
import com.melbelio.blossom.views.PolyvPlayerLightView;
import com.melbelio.blossom.views.PolyvPlayerMediaController;
import com.melbelio.blossom.views.PolyvPlayerPreviewView;
import com.melbelio.blossom.views.PolyvPlayerProgressView;
import com.melbelio.blossom.views.PolyvPlayerVolumeView;
import com.melbelio.blossom.views.PolyvScreenUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * Relies on helpers inherited from BaseActivity (mContext, mGson, getShardValue, showToast,
 * openActivity); stored values are read by key, such as "sid", "uid", "nickname", "islogin" and
 * "playChecked".
 */
public class PostDetailsActivity extends BaseActivity {

    @BindView(R.id.post_details_back)
    ImageButton postDetailsBack;
    @BindView(R.id.post_details_share)
    ImageButton postDetailsShare;
    @BindView(R.id.post_details_head)
    CircleImageView postDetailsHead;
    @BindView(R.id.post_details_attention_icon)
    ImageView postDetailsAttentionIcon;
    @BindView(R.id.post_details_title)
    TextView postDetailsTitle;
    @BindView(R.id.post_details_attention_text)
    TextView postDetailsAttentionText;
    @BindView(R.id.post_details_attention)
    LinearLayout postDetailsAttention;
    @BindView(R.id.post_details_time)
    TextView postDetailsTime;
    @BindView(R.id.post_details_original)
    ImageView postDetailsOriginal;
    @BindView(R.id.post_details_content)
    TextView postDetailsContent;
    @BindView(R.id.post_details_grid_images)
    AssNineGridView postDetailsGridImages;
    @BindView(R.id.post_details_comment_list)
    RecyclerView postDetailsCommentList;
    @BindView(R.id.post_details_btn_comment)
    TextView postDetailsBtnComment;
    @BindView(R.id.post_details_praise_icon)
    ImageView postDetailsPraiseIcon;
    @BindView(R.id.post_details_praise_num)
    TextView postDetailsPraiseNum;

    /**
     * Views of the embedded video player; initPlayer wires them together, and play() and the
     * lifecycle methods drive them.
     */
    @BindView(R.id.post_polyv_video_view)
    PolyvVideoView postPolyvVideoView;
    @BindView(R.id.post_iv_vlms_cover)
    ImageView postIvVlmsCover;
    @BindView(R.id.post_loading_progress)
    TextView postLoadingProgress;
    @BindView(R.id.post_auxiliary_loading_progress)
    ProgressBar postAuxiliaryLoadingProgress;
    @BindView(R.id.post_polyv_player_first_start_view)
    PolyvPlayerPreviewView postPolyvPlayerFirstStartView;
    @BindView(R.id.post_polyv_player_media_controller)
    PolyvPlayerMediaController postPolyvPlayerMediaController;
    @BindView(R.id.post_polyv_player_volume_view)
    PolyvPlayerVolumeView postPolyvPlayerVolumeView;
    @BindView(R.id.post_polyv_player_progress_view)
    PolyvPlayerProgressView postPolyvPlayerProgressView;
    @BindView(R.id.post_polyv_player_light_view)
    PolyvPlayerLightView postPolyvPlayerLightView;
    @BindView(R.id.post_view_layout)
    RelativeLayout postViewLayout;
    /**
     * Made visible for image posts and video posts, and hidden for every other post type.
     */
    @BindView(R.id.post_details_gone_video)
    RelativeLayout postDetailsGoneVideo;
    @BindView(R.id.post_video_error_content)
    TextView postVideoErrorContent;
    @BindView(R.id.post_video_error_retry)
    TextView postVideoErrorRetry;
    /**
     * Shown by showErrorView with a message, and hidden again by the retry button before playback
     * is tried once more.
     */
    @BindView(R.id.post_video_error_layout)
    LinearLayout postVideoErrorLayout;


    //手势快进快退时的目标位置
    private int fastForwardPos = 0;
    /**
     * Receives the value returned by onActivityStop in onStop; onResume resumes the video view
     * only when it is true, so the first onResume after creation skips that call.
     */
    private boolean isPlay = false;
    /**
     * Copied from the tapped comment in initEvent. The reply popup shows the author, text and time
     * fields, and PLid selects the comment whose replies getPopComment and getLoadMore read and
     * under which getAddReplies posts.
     */
    private String content, uname, crettime, userimg, userid, PLid;
    /**
     * "0" makes the input popup post a new comment and "1" makes it post a reply. The comment
     * button resets it and the reply popup sets it.
     */
    private String mReplyMode = "0";
    /**
     * Backing list of mCommenAdapter; it is only ever cleared and refilled in place, so the
     * adapter keeps pointing at the same list object.
     */
    private List<CommentBean.ResultBean> mCommentData = new ArrayList<>();
    private CommentAdapter mCommenAdapter;
    private AllCommentAdapter mAllCommenAdapter;
    /**
     * mCommentData is still empty when this initializer runs, so mIndex starts at 0. Only the main
     * comment list uses it; the reply popup keeps its own offset in mReplyIndex.
     */
    private int mIndex = mCommentData.size();
    /**
     * Offset for the next page of replies in the reply popup; getPopComment and getLoadMore set it
     * to the number of replies shown.
     */
    private int mReplyIndex;
    /**
     * Holds the most recent first page parsed by getPostComment.
     */
    List<CommentBean.ResultBean> mCommentResult;
    /**
     * Set in initView from the "post" extra and read by nearly every handler, including the follow
     * and like toggles, which also change its flags and count.
     */
    private PostListBean.PostItem mPostItem;
    /**
     * Backing list of mAllCommenAdapter. It is shared by every reply popup instance, since each
     * new popup wraps this same list.
     */
    private List<CommentBean.ResultBean.RepliesBean> mComData = new ArrayList<>();
    private PopupWindow mPopupWindow;
    /**
     * Stored only for video posts so that the retry button and the mobile-data dialog can restart
     * the same video.
     */
    private String mVid;

    /**
     * Order matters: views are bound first, initView creates mCommenAdapter, which initEvent then
     * uses, and initPlayer configures the player last. initView may already call play() for a
     * video post before initPlayer runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);
        ButterKnife.bind(this);
        initView();
        initEvent();
        initPlayer();
    }

    private void initView() {
        // All screen filling depends on the extras bundle; without it no view is filled and
        // mPostItem stays null.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            mPostItem = (PostListBean.PostItem) data.getSerializable("post");

            //  获取所有的评论数据
            getPostComment("50", mPostItem.ltrendsId, "0", getShardValue("sid"));
            // ltrendsType selects the layout: "2" shows the image grid and hides the player
            // layout, "3" hides the grid and shows the player, and any other value hides the grid
            // and the postDetailsGoneVideo container.
            if ("2".equals(mPostItem.ltrendsType)) {
                postDetailsGoneVideo.setVisibility(View.VISIBLE);
                postDetailsGridImages.setVisibility(View.VISIBLE);
                postViewLayout.setVisibility(View.GONE);
                //  显示九宫格图片
                List<ImageInfo> imageInfos = getImageInfos(mPostItem.url);
                // Each image URL is used for both the thumbnail and the large image, as
                // getImageInfos builds it.
                postDetailsGridImages.setAdapter(new AssNineGridViewClickAdapter(mContext, imageInfos));
            } else if ("3".equals(mPostItem.ltrendsType)) {
                postDetailsGridImages.setVisibility(View.GONE);
                postViewLayout.setVisibility(View.VISIBLE);
                postDetailsGoneVideo.setVisibility(View.VISIBLE);
                // mVid is kept so that playback can be restarted later without reading mPostItem
                // again.
                mVid = mPostItem.vid;
                // "playChecked" equal to "1" allows playback on any network. Otherwise playback
                // starts only on Wi-Fi, and on other networks showMobileDataDialog() asks first.
                if ("1".equals(getShardValue("playChecked"))) {
                    play(mVid, 0, true, false);
                } else {
                    if (Utils.isWiFiEnable(mContext)) {
                        play(mVid, 0, true, false);
                    } else {
                        showMobileDataDialog();
                    }
                }
            } else {
                postDetailsGridImages.setVisibility(View.GONE);
                postViewLayout.setVisibility(View.VISIBLE);
                postDetailsGoneVideo.setVisibility(View.GONE);
            }
            //  判断是否有内容
            if (TextUtils.isEmpty(mPostItem.content)) {
                postDetailsContent.setVisibility(View.GONE);
            } else {
                postDetailsContent.setVisibility(View.VISIBLE);
                postDetailsContent.setText(mPostItem.content);
            }
            //  判断是否为原创
            if ("0".equals(mPostItem.classes)) {
                // The badge is shown only when classes equals "0"; every other value, including
                // null, hides it.
                postDetailsOriginal.setVisibility(View.VISIBLE);
            } else {
                postDetailsOriginal.setVisibility(View.GONE);
            }
            //  判断是否是自己
            if (mPostItem.userid.equals(getShardValue("uid"))) {
                // The follow button is hidden on the viewer's own post, found by comparing the
                // post's userid with the stored "uid".
                postDetailsAttention.setVisibility(View.GONE);
            } else {
                // Sets up the initial follow styling from isfollow; onViewClicked later switches
                // between the same texts and backgrounds when the button is tapped.
                if (mPostItem.isfollow) {
                    postDetailsAttention.setVisibility(View.VISIBLE);
                    postDetailsAttention.setBackground(getResources().getDrawable(R.drawable.btn_unattention_bg));
                    postDetailsAttentionText.setText("已关注");
                    postDetailsAttentionText.setTextColor(getResources().getColor(R.color.under_line_color));

                } else {
                    postDetailsAttention.setVisibility(View.VISIBLE);
                    postDetailsAttention.setBackground(getResources().getDrawable(R.drawable.btn_attention_bg));
                    postDetailsAttentionText.setText("+  关注");
                    postDetailsAttentionText.setTextColor(getResources().getColor(R.color.column_tab_text_select_color));
                }
            }
            // 判断是否喜欢
            if (mPostItem.islike) {
                // The like icon and count colour reflect islike; the post like toggle in
                // onViewClicked changes both at the same moment.
                postDetailsPraiseIcon.setImageResource(R.drawable.praise_big_sel_i);
                postDetailsPraiseNum.setTextColor(getResources().getColor(R.color.column_tab_text_select_color));
            } else {
                postDetailsPraiseIcon.setImageResource(R.drawable.praise_big_nor_i);
                postDetailsPraiseNum.setTextColor(getResources().getColor(R.color.text_color));
            }
            //  初始化控件数据
            Glide.with(mContext).load(mPostItem.headImg).into(postDetailsHead);
            // Glide loads the author avatar asynchronously into the circular head view above this
            // line; the name and time are plain text.
            postDetailsTitle.setText(mPostItem.nickname);
            postDetailsTime.setText(mPostItem.time_cn);
            // Concatenating with "" turns the int count into text, so it is not taken for a
            // resource id.
            postDetailsPraiseNum.setText("" + mPostItem.likecount);
            //评论列表布局
            postDetailsCommentList.setLayoutManager(new LinearLayoutManager(mContext));
            // This second layout manager replaces the one set just above. It refuses vertical
            // scrolling, and nested scrolling is turned off too, so the list itself never scrolls.
            postDetailsCommentList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            postDetailsCommentList.setNestedScrollingEnabled(false);
            postDetailsCommentList.setHasFixedSize(true);
            postDetailsCommentList.setFocusable(false);
            // The empty view is inflated with no parent and appears while mCommentData holds no
            // items.
            View inflate = getLayoutInflater().inflate(R.layout.layout_video_empty_view, null);
            mCommenAdapter = new CommentAdapter(mCommentData);
            mCommenAdapter.openLoadAnimation();
            mCommenAdapter.setEmptyView(inflate);
            mCommenAdapter.isLoadMoreEnable();
            // The adapter wraps mCommentData itself, so the loaders only need to change that list
            // and notify the adapter.
            postDetailsCommentList.setAdapter(mCommenAdapter);
        }

    }


    /**
     * Must run after initView, because it reads mCommenAdapter, which initView creates.
     */
    private void initEvent() {

        // BaseQuickAdapter calls this listener when the list reaches its end; the load callbacks
        // then report the outcome with loadMoreComplete, loadMoreEnd or loadMoreFail.
        mCommenAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests 20 comments starting at mIndex, the number of comments shown.
                loadMorePostComment("20", mPostItem.ltrendsId, mIndex + "", getShardValue("sid"));
            }
        });


        // position indexes mCommentData. The tapped comment's fields are copied before the switch
        // so that every branch, and any popup opened from it, sees that comment.
        postDetailsCommentList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PLid = mCommentData.get(position)._id;
                userid = mCommentData.get(position).user_id;
                uname = mCommentData.get(position).usrername;
                content = mCommentData.get(position).content;
                userimg = mCommentData.get(position).userimg;
                crettime = mCommentData.get(position).createtime_cn;
                switch (view.getId()) {
                    //评论回复
                    case R.id.details_comment_commentary:
                        // An empty "islogin" value counts as not logged in and sends the user to
                        // LoginActivity instead of opening the reply popup.
                        if (TextUtils.isEmpty(getShardValue("islogin"))) {
                            openActivity(LoginActivity.class);
                        } else {
                            new SlideCommentBottomPopup(getContext()).showPopupWindow();
                        }
                        break;
                    //评论点赞
                    case R.id.details_dz:
                        // The icon is looked up inside the tapped child view, so only that row's
                        // icon changes at once.
                        ImageView likeIcon = view.findViewById(R.id.details_comment_islike);
                        // Toggles the comment like locally and sends likeType "3" with the
                        // comment's user and id. An unlike lowers the count and sends "delete"
                        // only when the count is above zero; with a count of 0 the flag still
                        // clears, but the count stays 0 and no request is made.
                        if (mCommentData.get(position).is_likes) {
                            mCommentData.get(position).is_likes = false;
                            likeIcon.setImageResource(R.drawable.praise_btn);
                            if (mCommentData.get(position).likecount > 0) {
                                mCommentData.get(position).likecount = mCommentData.get(position).likecount - 1;
                                addOrDeletePraise("3", mCommentData.get(position).user_id, mCommentData.get(position)._id, "delete", getShardValue("sid"));
                            }
                        } else {
                            mCommentData.get(position).is_likes = true;
                            likeIcon.setImageResource(R.drawable.praise_sel_btn);
                            mCommentData.get(position).likecount = mCommentData.get(position).likecount + 1;
                            addOrDeletePraise("3", mCommentData.get(position).user_id, mCommentData.get(position)._id, "add", getShardValue("sid"));
                        }
                        // A full rebind redraws each row from its bean, so the shown count follows
                        // the updated likecount.
                        mCommenAdapter.notifyDataSetChanged();
                        break;
                    //评论回复
                    case R.id.details_comment_reply:
                        if (TextUtils.isEmpty(getShardValue("islogin"))) {
                            openActivity(LoginActivity.class);
                        } else {
                            new SlideCommentBottomPopup(getContext()).showPopupWindow();
                        }
                        break;
                }
            }
        });
    }

    /**
     * ButterKnife routes clicks on these six view ids here; the switch picks the action from the
     * clicked view's id.
     */
    @OnClick({R.id.post_details_back, R.id.post_details_share, R.id.post_details_attention, R.id.post_details_btn_comment, R.id.post_details_praise_icon, R.id.post_video_error_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.post_details_back:
                finish();
                // Called after finish() to play the slide-right exit animation, with no enter
                // animation for the screen underneath.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.post_details_share:
                //弹出分享框
                new SlideFromBottomPopup(getContext()).showPopupWindow();
                break;
            case R.id.post_details_attention:
                // The follow state flips in the UI at once. "2" is sent when unfollowing and "1"
                // when following, and the UI does not wait for the response.
                if (mPostItem.isfollow) {
                    mPostItem.isfollow = false;
                    postDetailsAttentionText.setText("+  关注");
                    postDetailsAttentionText.setTextColor(mContext.getResources().getColor(R.color.column_tab_text_select_color));
                    postDetailsAttention.setBackground(getResources().getDrawable(R.drawable.btn_attention_bg));
                    getIsFollowData("2", mPostItem.userid);
                } else {
                    mPostItem.isfollow = true;
                    postDetailsAttentionText.setText("已关注");
                    postDetailsAttentionText.setTextColor(getResources().getColor(R.color.text_hint));
                    postDetailsAttention.setBackground(getResources().getDrawable(R.drawable.btn_unattention_bg));
                    getIsFollowData("1", mPostItem.userid);
                }
                break;
            case R.id.post_details_btn_comment:
                if (TextUtils.isEmpty(getShardValue("islogin"))) {
                    openActivity(LoginActivity.class);
                } else {
                    // Resets mReplyMode to "0", because the reply popup may have left it at "1".
                    mReplyMode = "0";
                    new SlideFromBottomInputPopup(getContext()).showPopupWindow();
                }
                break;
            case R.id.post_details_praise_icon:
                // Mirrors the comment like toggle, using likeType "2", the viewer's "uid" and the
                // post's ltrendsId. Unlike applies only while the count is above zero, e.g. 0
                // stays 0 with no request.
                if (mPostItem.islike) {
                    mPostItem.islike = false;
                    postDetailsPraiseNum.setTextColor(getResources().getColor(R.color.text_hint));
                    postDetailsPraiseIcon.setImageResource(R.drawable.praise_big_nor_i);
                    if (mPostItem.likecount > 0) {
                        mPostItem.likecount = mPostItem.likecount - 1;
                        addOrDeletePraise("2", getShardValue("uid"), mPostItem.ltrendsId, "delete", getShardValue("sid"));
                    }
                } else {
                    mPostItem.islike = true;
                    postDetailsPraiseIcon.setImageResource(R.drawable.praise_big_sel_i);
                    postDetailsPraiseNum.setTextColor(getResources().getColor(R.color.column_tab_text_select_color));
                    mPostItem.likecount = mPostItem.likecount + 1;
                    addOrDeletePraise("2", getShardValue("uid"), mPostItem.ltrendsId, "add", getShardValue("sid"));
                }
                // The count is redrawn in both branches, so it always shows the current likecount.
                postDetailsPraiseNum.setText("" + mPostItem.likecount);
                break;
            // Applies the same network rule as initView: play if "playChecked" is "1" or Wi-Fi is
            // on, otherwise ask first.
            case R.id.post_video_error_retry:
                postVideoErrorLayout.setVisibility(View.GONE);
                if ("1".equals(getShardValue("playChecked"))) {
                    play(mVid, 0, true, false);
                } else {
                    if (Utils.isWiFiEnable(mContext)) {
                        play(mVid, 0, true, false);
                    } else {
                        showMobileDataDialog();
                    }
                }
                break;
        }
    }


    /**
     * 获取所有评论
     *
     * @param count
     * @param id
     * @param index
     */
    private void getPostComment(String count, String id, String index, String sid) {
        OkHttpUtils.get()
                .url(UrlUtils.getPostCommentUrl(count, id, index, sid))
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
                            // status is compared as a string; JSONObject.getString turns a numeric
                            // 200 into "200", so both forms match.
                            if ("200".equals(jsonObject.getString("status"))) {
                                //  获取评论文章列表
                                Type type = new TypeToken<List<CommentBean.ResultBean>>() {
                                }.getType();
                                // Gson needs the TypeToken to keep the element type of the generic
                                // list; "result" is read as a raw JSON string and parsed again.
                                mCommentResult = mGson.fromJson(jsonObject.getString("result"), type);
                                mCommentData.clear();
                                if (mCommentResult.size() > 0) {
                                    mCommentData.addAll(mCommentResult);
                                    mIndex = mCommentData.size();
                                    mCommenAdapter.notifyDataSetChanged();
                                } else {
                                    mCommenAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showToast("获取数据失败");
                                // Each failure path also notifies the adapter, so the list is
                                // redrawn whatever the outcome.
                                mCommenAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                            mCommenAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Unlike getPostComment, this parses the whole response into a CommentBean with Gson and
     * compares status as a number. It clears mComData first, so when no comment matches PLid the
     * popup shows no replies and mReplyIndex keeps its old value.
     */
    private void getPopComment(String count, String id, String index) {
        OkHttpUtils.get()
                .url(UrlUtils.getPostCommentUrl(count, id, index, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        CommentBean commentBean = mGson.fromJson(response, CommentBean.class);
                        if (commentBean.status == 200) {
                            String PL;
                            mComData.clear();
                            for (CommentBean.ResultBean resultBean : commentBean.result) {
                                PL = resultBean._id;
                                // Only the replies of the comment whose id equals PLid are taken.
                                // mReplyIndex is then set to that reply count, e.g. 12 replies give 12.
                                if (PLid.equals(PL)) {
                                    List<CommentBean.ResultBean.RepliesBean> replies = resultBean.replies;
                                    if (!replies.isEmpty()) {
                                        mComData.addAll(replies);
                                        mReplyIndex = mComData.size();
                                        mAllCommenAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 评论加载更多数据
     *
     * @param count
     * @param id
     * @param index
     * @param sid
     */
    private void loadMorePostComment(String count, String id, String index, String sid) {
        OkHttpUtils.get()
                .url(UrlUtils.getPostCommentUrl(count, id, index, sid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        mCommenAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("200".equals(jsonObject.getString("status"))) {
                                Type type = new TypeToken<List<CommentBean.ResultBean>>() {
                                }.getType();
                                List<CommentBean.ResultBean> resultBean = mGson.fromJson(jsonObject.getString("result"), type);
                                // A non-empty page is appended and mIndex moves to the number of
                                // comments shown. An empty page ends loading more.
                                if (resultBean.size() > 0) {
                                    mCommentData.addAll(resultBean);
                                    // Example: 50 comments shown and a page of 20 arrives, so
                                    // mIndex becomes 70 and the next request starts at 70.
                                    mIndex = mCommentData.size();
                                    mCommenAdapter.loadMoreComplete();
                                    mCommenAdapter.notifyDataSetChanged();
                                } else {
                                    mCommenAdapter.loadMoreEnd();
                                }
                            } else {
                                showToast("获取数据失败");
                                mCommenAdapter.loadMoreFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("JSON解析异常");
                            mCommenAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Loads the next page of replies for the popup from the post comments, as the other loads on
     * this screen do.
     */
    private void getLoadMore(String count, String id, String index) {
        OkHttpUtils.get()
                .url(UrlUtils.getPostCommentUrl(count, id, index, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        mAllCommenAdapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        // The response is parsed the same way as in getPopComment, so status is
                        // compared as a number.
                        CommentBean commentBean = mGson.fromJson(response, CommentBean.class);
                        if (200 == commentBean.status) {
                            // An empty page means nothing is left to load, so loading more is
                            // ended.
                            if (commentBean.result.size() == 0) {
                                mAllCommenAdapter.loadMoreEnd();
                                mAllCommenAdapter.notifyDataSetChanged();
                            } else {
                                for (CommentBean.ResultBean resultBean : commentBean.result) {
                                    String PL = resultBean._id;
                                    // A result whose id is not PLid ends loading more only until
                                    // the comment PLid is met; the loop stops there, so that
                                    // comment's replies decide the outcome.
                                    if (PLid.equals(PL)) {
                                        List<CommentBean.ResultBean.RepliesBean> replies = resultBean.replies;
                                        if (replies.isEmpty()) {
                                            mAllCommenAdapter.loadMoreEnd();
                                            mAllCommenAdapter.notifyDataSetChanged();
                                        } else {
                                            // The comment comes back with all its replies:
                                            // only those not shown yet are added. mReplyIndex
                                            // moves to the number of replies shown.
                                            if (replies.size() > mComData.size()) {
                                                // Example: 12 replies shown and the comment now has
                                                // 15, so subList(12, 15) adds 3 replies and
                                                // mReplyIndex becomes 15.
                                                mComData.addAll(replies.subList(mComData.size(), replies.size()));
                                                mReplyIndex = mComData.size();
                                                mAllCommenAdapter.loadMoreComplete();
                                                mAllCommenAdapter.notifyDataSetChanged();
                                            } else {
                                                // The comment has no more replies than are already
                                                // shown, so nothing is added and loading more ends.
                                                mAllCommenAdapter.loadMoreEnd();
                                            }
                                        }
                                        break;
                                    } else {
                                        mAllCommenAdapter.loadMoreEnd();
                                        mAllCommenAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else {
                            // Any status other than 200 marks the load as failed.
                            mAllCommenAdapter.loadMoreFail();
                            mAllCommenAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    //评论回复弹窗布局

    class SlideCommentBottomPopup extends BasePopupWindow {
        /**
         * Views of the reply popup, looked up in bindEvent from the pop_sub_commentary layout.
         */
        CircleImageView imageView;
        TextView username, time, comment, reply;
        RecyclerView recyclerView;
        ImageView img;

        /**
         * bindEvent looks up views in the content built from onCreateContentView, so it runs only
         * after super(context).
         */
        public SlideCommentBottomPopup(Context context) {
            super(context);
            setPopupGravity(Gravity.BOTTOM);
            bindEvent();
        }

        @Override
        protected Animation onCreateShowAnimation() {
            // Slides in from below, vertical offset 1 to 0, over 500 ms; the dismiss animation
            // runs the reverse.
            return getTranslateVerticalAnimation(1, 0, 500);
        }

        @Override
        protected Animation onCreateDismissAnimation() {
            return getTranslateVerticalAnimation(0, 1, 500);
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.pop_sub_commentary);
        }

        private void bindEvent() {
            imageView = findViewById(R.id.pop_sub_comment_img);
            username = findViewById(R.id.pop_sub_comment_username);
            time = findViewById(R.id.pop_sub_comment_time);
            comment = findViewById(R.id.pop_sub_comment);
            reply = findViewById(R.id.pop_sub_comment_reply);
            recyclerView = findViewById(R.id.pop_sub_recycler_view);
            img = findViewById(R.id.pop_sub_comment_close);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
            // Opens a new input popup over this one; mReplyMode "1" makes its send button post a
            // reply to PLid.
            reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets mReplyMode to "1", so the input popup sends a reply to PLid instead of a
                    // new comment.
                    mReplyMode = "1";
                    new SlideFromBottomInputPopup(getContext()).showPopupWindow();
                }
            });
            // default_face is shown while the avatar loads and again if loading fails.
            Glide.with(mContext).load(userimg)
                    .apply(RequestOptions.errorOf(R.drawable.default_face).placeholder(R.drawable.default_face)).into(imageView);
            comment.setText(content);
            username.setText(uname);
            time.setText(crettime);
            // Requests 100 comments from offset 0 and keeps only the replies of PLid. The response
            // arrives asynchronously, after mAllCommenAdapter has been assigned below, and
            // notifies that adapter.
            getPopComment("100", mPostItem.ltrendsId, "0");
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Each popup creates a new adapter over the shared mComData and replaces
            // mAllCommenAdapter, so the loaders always notify the adapter of the newest popup.
            mAllCommenAdapter = new AllCommentAdapter(mComData);
            mAllCommenAdapter.openLoadAnimation();
            mAllCommenAdapter.isLoadMoreEnable();
            recyclerView.setAdapter(mAllCommenAdapter);
            mAllCommenAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Continues paging from mReplyIndex, the number of replies shown, in pages of
                    // 20.
                    getLoadMore("20", mPostItem.ltrendsId, mReplyIndex + "");
                }
            });
        }
    }


    //弹出分享框
    class SlideFromBottomPopup extends BasePopupWindow implements View.OnClickListener {

        /**
         * Slides up from the bottom like the other popups; bindEvent attaches this popup as the
         * click listener of each share button.
         */
        public SlideFromBottomPopup(Context context) {
            super(context);
            setPopupGravity(Gravity.BOTTOM);
            bindEvent();
        }

        @Override
        protected Animation onCreateShowAnimation() {
            return getTranslateVerticalAnimation(1, 0, 500);
        }

        @Override
        protected Animation onCreateDismissAnimation() {
            return getTranslateVerticalAnimation(0, 1, 500);
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.pop_share);
        }

        private void bindEvent() {
            findViewById(R.id.share_close).setOnClickListener(this);
            findViewById(R.id.share_qq).setOnClickListener(this);
            findViewById(R.id.share_wechat).setOnClickListener(this);
            findViewById(R.id.share_friends).setOnClickListener(this);
            findViewById(R.id.share_weibo).setOnClickListener(this);
        }

        /**
         * Close dismisses the popup; every share target only shows a toast.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.share_close:
                    dismiss();
                    break;
                case R.id.share_friends:
                    showToast("暂无分享内容");
                    break;
                case R.id.share_qq:
                    showToast("暂无分享内容");
                    break;
                case R.id.share_wechat:
                    showToast("暂无分享内容");
                    break;
                case R.id.share_weibo:
                    showToast("暂无分享内容");
                    break;
            }
        }
    }

    //弹出评论文本输入框
    class SlideFromBottomInputPopup extends BasePopupWindow {
        /**
         * Field initializers run after the BasePopupWindow constructor returns and before this
         * constructor's body, so they can find views in the popup_reply_with_input content.
         */
        EditText mEditText = findViewById(R.id.ed_input);
        TextView mTextView = findViewById(R.id.tv_num);

        /**
         * Wires the send button, the remaining-length counter and the close button, then asks for
         * the soft keyboard on mEditText when the popup shows.
         */
        public SlideFromBottomInputPopup(Context context) {
            super(context);
            findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an empty text is refused; text made only of spaces is still sent.
                    if (mEditText.getText().toString().isEmpty()) {
                        showToast("评论内容不可为空");
                    } else {
                        // mReplyMode selects the target. "0" posts a new comment on the post. Any
                        // other value (set to "1" from the reply popup) posts a reply under the comment
                        // whose id is in PLid.
                        if ("0".equals(mReplyMode)) {
                            getAddComment(mEditText.getText().toString());
                        } else {
                            getAddReplies(mEditText.getText().toString());
                        }
                        // The popup is dismissed once the request succeeds, so the typed text is
                        // kept if it fails.
                    }
                }
            });
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The counter shows how much of 300 is left, e.g. 120 characters give "180字",
                    // and a toast is shown when the length reaches exactly 300.
                    if (charSequence.length() == 300) {
                        showToast("您输入字数已到达限制");
                    }
                    mTextView.setText((300 - charSequence.length()) + "字");
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Requests the keyboard for mEditText when the popup shows, so the user can type at
            // once.
            setAutoShowInputMethod(mEditText, true);
            setPopupGravity(Gravity.BOTTOM);
        }

        /**
         * 添加评论
         *
         * @param text
         */
        private void getAddComment(String text) {
            OkHttpUtils.get()
                    .url(UrlUtils.getAddPyqCommentUrl(getShardValue("uid"), getShardValue("nickname"), mPostItem.ltrendsId, text, mPostItem.userid, getShardValue("sid")))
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
                                if ("200".equals(jsonObject.getString("status"))) {
                                    showToast("评论成功");
                                    dismiss();
                                    getPostComment("50", mPostItem.ltrendsId, "0", getShardValue("sid"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        /**
         * 添加回复
         *
         * @param text
         */
        private void getAddReplies(String text) {
            OkHttpUtils.get()
                    .url(UrlUtils.getAddPyqSubCommentUrl(PLid, getShardValue("uid"), getShardValue("nickname"), text, "", "", getShardValue("sid")))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("网络异常");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if ("200".equals(jsonObject.getString("status"))) {
                                    showToast("评论成功");
                                    dismiss();
                                    getPopComment("100", mPostItem.ltrendsId, "0");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        @Override
        protected Animation onCreateShowAnimation() {
            // Slides in from below over 350 ms, faster than the other popups' 500 ms.
            return getTranslateVerticalAnimation(1, 0, 350);
        }

        @Override
        protected Animation onCreateDismissAnimation() {
            return getTranslateVerticalAnimation(0, 1, 350);
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.popup_reply_with_input);
        }
    }


    /**
     * 获取这个动态的图片
     */
    private List<ImageInfo> getImageInfos(List<String> urls) {
        List<ImageInfo> list = new ArrayList<>();
        for (String url : urls) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setBigImageUrl(url);
            imageInfo.setThumbnailUrl(url);
            list.add(imageInfo);
        }
        return list;
    }

    /**
     * 关注或取消关注
     *
     * @param type
     * @param followId
     */
    private void getIsFollowData(String type, String followId) {
        OkHttpUtils.get()
                .url(UrlUtils.getIsFollowUrl(type, followId, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                    }
                });
    }

    /**
     * 点赞或取消点赞
     *
     * @param likeType
     * @param userId
     * @param otherLikeId
     * @param action
     * @param sid
     */
    private void addOrDeletePraise(String likeType, String userId, String otherLikeId, String action, String sid) {
        OkHttpUtils.get()
                .url(UrlUtils.getSaveLikeUrl(likeType, userId, otherLikeId, action, sid))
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
     * Maps the "playMode" Intent extra to an orientation: code 3 is landscape and code 4 is
     * portrait.
     */
    public enum PlayMode {

        landScape(3), portrait(4);

        private final int code;

        PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Returns null for any unknown code; initPlayer then falls back to portrait.
         */
        public static PlayMode getPlayMode(int code) {
            switch (code) {
                case 3:
                    return landScape;
                case 4:
                    return portrait;
                default:
                    return null;
            }
        }
    }

    /**
     * Asks before playing on a non-Wi-Fi network. Cancel shows the error view with a
     * mobile-network message, confirm starts playback of mVid, and both close the dialog.
     */
    private void showMobileDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_diloag_iswifi, null);
        builder.setView(view);
        // builder.show() creates and displays the dialog and returns it, so the button handlers
        // can dismiss that same dialog.
        final AlertDialog dialog = builder.show();

        Button cancel = view.findViewById(R.id.updater_cancel);
        Button confirm = view.findViewById(R.id.updater_confirm);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorView("当前是移动网络");
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(mVid, 0, true, false);
                dialog.dismiss();
            }
        });
    }

    /**
     * 播放视频
     *
     * @param vid
     * @param bitrate
     * @param isAutoContinue
     * @param isMustFromLocal
     */
    public void play(final String vid, int bitrate, boolean isAutoContinue, boolean isMustFromLocal) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        // The cover image is hidden once playback begins, so it does not sit over the video.
        if (postIvVlmsCover != null && postIvVlmsCover.getVisibility() == View.VISIBLE) {
            postIvVlmsCover.setVisibility(View.GONE);
        }
        postPolyvVideoView.release();
        postPolyvPlayerMediaController.hide();
        postPolyvPlayerMediaController.resetView();
        postLoadingProgress.setVisibility(View.GONE);
        postPolyvPlayerFirstStartView.hide();
        postPolyvPlayerProgressView.resetMaxValue();
        // 直接播放
        if (isAutoContinue) {
            postPolyvVideoView.setVid(vid, bitrate, isMustFromLocal);
        }
        // 显示预览界面，点击开始后再播放
        else {
            postPolyvPlayerFirstStartView.setCallback(new PolyvPlayerPreviewView.Callback() {
                @Override
                public void onClickStart() {
                    postPolyvVideoView.setVidWithStudentId(vid, bitrate, isMustFromLocal, "123");
                }
            });
            postPolyvPlayerFirstStartView.show(vid);
        }
    }

    private void initPlayer() {
        // Runs before the player views are configured.
        PolyvScreenUtils.generateHeight16_9(this);

        Intent intent = getIntent();
        // Uses portrait's code 4 as the default when the Intent has no "playMode" extra.
        PlayMode playMode = PlayMode.getPlayMode(intent.getIntExtra("playMode", PlayMode.portrait.getCode()));
        if (playMode == null)
            playMode = PlayMode.portrait;

        // The controller is set up with the player container before any orientation change is
        // applied to it.
        postPolyvPlayerMediaController.initConfig(postViewLayout);
        switch (playMode) {
            case landScape:
                postPolyvPlayerMediaController.changeToLandscape();
                break;
            case portrait:
                postPolyvPlayerMediaController.changeToPortrait();
                break;
        }

        postPolyvVideoView.setMediaController(postPolyvPlayerMediaController);
        postPolyvVideoView.setPlayerBufferingIndicator(postLoadingProgress);
        postPolyvVideoView.setOpenAd(true);
        postPolyvVideoView.setOpenTeaser(true);
        postPolyvVideoView.setOpenQuestion(true);
        postPolyvVideoView.setOpenSRT(true);
        postPolyvVideoView.setOpenPreload(true, 2);
        postPolyvVideoView.setOpenMarquee(true);
        postPolyvVideoView.setAutoContinue(true);
        postPolyvVideoView.setNeedGestureDetector(true);

        // The load timeout is 25 s and the buffer timeout 15 s; a buffer timeout shows the
        // slow-loading toast below.
        postPolyvVideoView.setLoadTimeoutSecond(25);
        postPolyvVideoView.setBufferTimeoutSecond(15);

        postPolyvVideoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                postPolyvPlayerMediaController.preparedView();
                // Sets the progress view's maximum to the video duration, so swipe seeks are drawn
                // on the same scale as the video.
                postPolyvPlayerProgressView.setViewMaxValue(postPolyvVideoView.getDuration());
            }
        });
        postPolyvVideoView.setOnVideoTimeoutListener(new IPolyvOnVideoTimeoutListener() {
            @Override
            public void onBufferTimeout(int timeout, int count) {
                showToast("视频加载速度缓慢，请切换到低清晰度的视频或调整网络");
            }
        });
        postPolyvVideoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {
            @Override
            public void onStatus(int state) {
                // Any state below 60 shows an error toast; other states are only logged.
                if (state < 60) {
                    showToast("状态错误");
                } else {
                    Logger.d(String.format("状态正常 %d", state));
                }
            }
        });
        postPolyvVideoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            @Override
            public boolean onVideoPlayError(int what) {
                String message = PolyvErrorMessageUtils.getPlayErrorMessage(what);
                showErrorView(message);
                // Returns true after showing the error view with the message for the error code.
                return true;
            }
        });
        postPolyvVideoView.setOnAdvertisementEventListener(new IPolyvOnAdvertisementEventListener2() {
            @Override
            public void onShow(PolyvADMatterVO ad) {
                Logger.d("开始播放视频广告");
            }

            @Override
            public void onClick(PolyvADMatterVO ad) {
                // The ad address must parse as a URL; a malformed address is only logged and the
                // click is ignored, while a valid one opens in an ACTION_VIEW activity.
                if (!TextUtils.isEmpty(ad.getAddrUrl())) {
                    // 校验广告地址格式
                    try {
                        new URL(ad.getAddrUrl());
                    } catch (MalformedURLException e) {
                        Logger.d(PolyvSDKUtil.getExceptionFullMessage(e, -1));
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ad.getAddrUrl()));
                    startActivity(intent);
                }
            }
        });
        postPolyvVideoView.setOnVideoSRTPreparedListener(new IPolyvOnVideoSRTPreparedListener() {
            @Override
            public void onVideoSRTPrepared() {
                postPolyvPlayerMediaController.preparedSRT(postPolyvVideoView);
            }
        });

        postPolyvVideoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean cancel, boolean touchEnd) {
                Logger.d(String.format("LeftUp %b %b brightness %d", cancel, touchEnd, postPolyvVideoView.getBrightness(PostDetailsActivity.this)));
                // Each upward step on the left side raises brightness by 5, capped at 100, e.g. 98
                // becomes 100; the down gesture below lowers it by 5, floored at 0.
                int brightness = postPolyvVideoView.getBrightness(PostDetailsActivity.this) + 5;
                if (brightness > 100)
                    brightness = 100;
                postPolyvVideoView.setBrightness(PostDetailsActivity.this, brightness);
                postPolyvPlayerLightView.setViewLightValue(brightness, touchEnd);
            }
        });
        postPolyvVideoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean cancel, boolean touchEnd) {
                Logger.d(String.format("LeftDown %b %b brightness %d", cancel, touchEnd, postPolyvVideoView.getBrightness(PostDetailsActivity.this)));
                int brightness = postPolyvVideoView.getBrightness(PostDetailsActivity.this) - 5;
                if (brightness < 0)
                    brightness = 0;
                postPolyvVideoView.setBrightness(PostDetailsActivity.this, brightness);
                postPolyvPlayerLightView.setViewLightValue(brightness, touchEnd);
            }
        });

        postPolyvVideoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean cancel, boolean touchEnd) {
                Logger.d(String.format("RightUp %b %b volume %d", cancel, touchEnd, postPolyvVideoView.getVolume()));
                // Each upward step on the right side raises volume by 10, capped at 100, e.g. 95
                // becomes 100; the down gesture lowers it by 10, floored at 0.
                int volume = postPolyvVideoView.getVolume() + 10;
                if (volume > 100)
                    volume = 100;
                postPolyvVideoView.setVolume(volume);
                postPolyvPlayerVolumeView.setViewVolumeValue(volume, touchEnd);
            }
        });
        postPolyvVideoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean cancel, boolean touchEnd) {
                Logger.d(String.format("RightDown %b %b volume %d", cancel, touchEnd, postPolyvVideoView.getVolume()));
                int volume = postPolyvVideoView.getVolume() - 10;
                if (volume < 0)
                    volume = 0;
                postPolyvVideoView.setVolume(volume);
                postPolyvPlayerVolumeView.setViewVolumeValue(volume, touchEnd);
            }
        });

        postPolyvVideoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean cancel, int move, boolean touchEnd) {
                Logger.d(String.format("SwipeLeft %b %b", cancel, touchEnd));
                // fastForwardPos of 0 means no swipe is in progress, so the first callback of a
                // swipe starts from the current position. Moving subtracts move * 1000, and any
                // result at or below 0 is stored as -1 so the next callback does not restart from
                // the current position. Example: at 3000 with move 5 the target becomes -1, and on
                // touch end it is clamped to 0 and seeked to.
                if (fastForwardPos == 0)
                    fastForwardPos = postPolyvVideoView.getCurrentPosition();
                if (touchEnd) {
                    if (fastForwardPos < 0)
                        fastForwardPos = 0;
                    postPolyvVideoView.seekTo(fastForwardPos);
                    // A finished video is restarted after the backward seek; the target then
                    // resets to 0 for the next swipe.
                    if (postPolyvVideoView.isCompletedState())
                        postPolyvVideoView.start();
                    fastForwardPos = 0;
                } else {
                    fastForwardPos -= move * 1000;
                    if (fastForwardPos <= 0)
                        fastForwardPos = -1;
                }
                postPolyvPlayerProgressView.setViewProgressValue(fastForwardPos, postPolyvVideoView.getDuration(), touchEnd, false);
            }
        });
        postPolyvVideoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean cancel, int move, boolean touchEnd) {
                Logger.d(String.format("SwipeRight %b %b", cancel, touchEnd));
                // Adds move * 1000 while moving, capped at the duration. On touch end a finished
                // video is seeked and restarted only when the target is not the very end;
                // otherwise the seek is skipped.
                if (fastForwardPos == 0)
                    fastForwardPos = postPolyvVideoView.getCurrentPosition();
                if (touchEnd) {
                    if (fastForwardPos > postPolyvVideoView.getDuration())
                        fastForwardPos = postPolyvVideoView.getDuration();
                    if (!postPolyvVideoView.isCompletedState())
                        postPolyvVideoView.seekTo(fastForwardPos);
                    else if (postPolyvVideoView.isCompletedState() && fastForwardPos != postPolyvVideoView.getDuration()) {
                        postPolyvVideoView.seekTo(fastForwardPos);
                        postPolyvVideoView.start();
                    }
                    fastForwardPos = 0;
                } else {
                    fastForwardPos += move * 1000;
                    if (fastForwardPos > postPolyvVideoView.getDuration())
                        fastForwardPos = postPolyvVideoView.getDuration();
                }
                postPolyvPlayerProgressView.setViewProgressValue(fastForwardPos, postPolyvVideoView.getDuration(), touchEnd, true);
            }
        });

        postPolyvVideoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean left, boolean doubleClick) {
                // && binds tighter than ||, so this reads: in playback state, or
                // exception-completed with a controller present. A tap then shows or hides the
                // controller.
                if (postPolyvVideoView.isInPlaybackState() || postPolyvVideoView.isExceptionCompleted() && postPolyvPlayerMediaController != null) {
                    if (postPolyvPlayerMediaController.isShowing())
                        postPolyvPlayerMediaController.hide();
                    else
                        postPolyvPlayerMediaController.show();
                }
            }
        });
    }

    /**
     * Resumes the video view only when onStop reported it was playing; the controller is resumed
     * every time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPlay)
            postPolyvVideoView.onActivityResume();
        postPolyvPlayerMediaController.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The controller is paused here, and the video view's own stop handling runs in onStop.
        postPolyvPlayerMediaController.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps the flag returned by onActivityStop for the next onResume.
        isPlay = postPolyvVideoView.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the video view and shuts down the preview and controller views when the
        // activity ends.
        postPolyvVideoView.destroy();
        postPolyvPlayerFirstStartView.hide();
        postPolyvPlayerMediaController.disable();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back returns the player to portrait and consumes the key instead of
        // closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && PolyvScreenUtils.isLandscape(this)) {
            if (postPolyvPlayerMediaController != null) {
                postPolyvPlayerMediaController.changeToPortrait();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the video error overlay with the given message; the retry button hides it again.
     */
    public void showErrorView(String errorMsg) {
        postVideoErrorLayout.setVisibility(View.VISIBLE);
        postVideoErrorContent.setText(errorMsg);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
