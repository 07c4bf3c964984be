/*
 * Runs a video details screen: it plays one video through a Polyv video view, lists the video's
 * episodes in a horizontal row, and shows its comments with paging, likes, a favourite toggle,
 * sharing, and bottom popups for writing comments and reading or posting replies. The intent
 * extras read in initView drive everything: the vid goes to play, and the video ID goes into the
 * HTTP requests built from UrlUtils, whose callbacks fill the lists and update the adapters. A tap
 * on a comment row stores that comment in the PL fields, which the reply popup and reply posting
 * read later. mReplyMode must be set before an input popup opens, and mIndex and mReplyIndex carry
 * the paging offsets from one request to the next.
 */
package com.melbelio.blossom.activity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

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
import com.melbelio.blossom.activity.community.PostDetailsActivity;
import com.melbelio.blossom.activity.login.LoginActivity;
import com.melbelio.blossom.adapter.AllCommentAdapter;
import com.melbelio.blossom.adapter.CommentAdapter;
import com.melbelio.blossom.adapter.VideoDetailsPieceAdapter;
import com.melbelio.blossom.bean.CommentBean;
import com.melbelio.blossom.bean.DetailsPieceBean;
import com.melbelio.blossom.config.UrlUtils;
import com.melbelio.blossom.utils.ShareUtils;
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
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class VideoDetailsActivity extends BaseActivity {
    /**
     * Fields marked with BindView stay null until ButterKnife.bind runs in onCreate, so code that
     * reads them must run after that call.
     */
    @BindView(R.id.polyv_player_media_controller)
    PolyvPlayerMediaController polyvPlayerMediaController;
    @BindView(R.id.polyv_video_view)
    PolyvVideoView polyvVideoView;
    @BindView(R.id.detils_comment_recycler_view)
    RecyclerView detilsCommentRecyclerView;
    @BindView(R.id.video_details_back)
    ImageButton videoDetailsBack;
    @BindView(R.id.details_title)
    TextView detailsTitle;
    @BindView(R.id.details_name)
    TextView detailsName;
    @BindView(R.id.details_desc)
    TextView detailsDesc;
    @BindView(R.id.video_piece_recycler_view)
    RecyclerView videoPieceRecyclerView;
    @BindView(R.id.piece_null)
    LinearLayout pieceNull;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.view_layout)
    RelativeLayout viewLayout;
    @BindView(R.id.polyv_player_first_start_view)
    PolyvPlayerPreviewView polyvPlayerFirstStartView;
    @BindView(R.id.video_error_content)
    TextView videoErrorContent;
    @BindView(R.id.video_error_retry)
    TextView videoErrorRetry;
    @BindView(R.id.video_error_layout)
    LinearLayout videoErrorLayout;
    @BindView(R.id.loading_progress)
    TextView loadingProgress;
    @BindView(R.id.polyv_player_light_view)
    PolyvPlayerLightView polyvPlayerLightView;
    @BindView(R.id.polyv_player_volume_view)
    PolyvPlayerVolumeView polyvPlayerVolumeView;
    @BindView(R.id.polyv_player_progress_view)
    PolyvPlayerProgressView polyvPlayerProgressView;
    @BindView(R.id.details_edt)
    TextView detailsEdt;
    @BindView(R.id.details_collect)
    ImageButton detailsCollect;
    /**
     * title, content, actor and userimg come from the intent extras and are reused when the share
     * popup builds its text and image.
     */
    private String title;
    private String userimg;
    //!  分享需要 视频图片 content
    private String content, actor;
    /**
     * 0 means the video is not in favourites and shows the normal icon, and any other value shows
     * the selected icon. onViewClicked and the favourite callbacks switch it between 0 and 1.
     */
    private int isyc;
    /**
     * mVid is the player id passed to play and used in Weibo links. mVideoID is sent with the
     * episode, comment, favourite and view requests and is appended to the other share links.
     */
    private String mVid;
    private String mVideoID;
    /**
     * Reassigned each time a reply popup is built, so reply callbacks update the adapter of the
     * popup opened most recently.
     */
    private AllCommentAdapter mAllCommenAdapter;
    private CommentAdapter mCommenAdapter;
    private VideoDetailsPieceAdapter mPieceAdapter;
    /**
     * Owned by mPieceAdapter. It is cleared and refilled in place, so the adapter keeps working on
     * the same list object.
     */
    private List<DetailsPieceBean.ResultBean.ListBean> mPieceData = new ArrayList<>();
    /**
     * Backing list of mCommenAdapter. Reloads clear it and load-more appends to it, always in
     * place.
     */
    private List<CommentBean.ResultBean> mCommentData = new ArrayList<>();
    /**
     * Last page parsed by a full comment reload. Its rows are copied into mCommentData.
     */
    List<CommentBean.ResultBean> mCommentResult;
    /**
     * Read only when the send button is tapped, so the value that counts is the last one set
     * before sending.
     */
    private String mReplyMode = "0";
    /**
     * The list is still empty when fields are initialised, so this starts at 0. Later it is the
     * offset (skipNum) sent by the main list's load-more. The reply popup keeps its own offset in
     * mReplyIndex.
     */
    private int mIndex = mCommentData.size();
    /**
     * Offset sent by the reply popup's load-more. After each successful load it equals the number
     * of replies in mComData. Clearing mComData does not reset it.
     */
    private int mReplyIndex;
    /**
     * PLuserid through PLuserimg describe the comment tapped last. They stay null until a row is
     * tapped, and the reply popup and the reply request read them.
     */
    private String PLuserid;
    private String PLid;
    private String PLusername;
    private String creattime;
    private String PLcontent;
    private String PLuserimg;
    //!  快进/快退 时间
    private int fastForwardPos = 0;
    private PopupWindow mPopupWindow;
    /**
     * Holds what onActivityStop returned in onStop. onResume resumes the player only when that
     * value was true.
     */
    private boolean isPlay = false;
    /**
     * Reply list shared by every reply popup. The adapter of each new popup wraps this same list.
     */
    private List<CommentBean.ResultBean.RepliesBean> mComData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        ButterKnife.bind(this);
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, so both flags are changed before the black colour is
        // applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.BLACK);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        // initPlayer runs first because initView may call play at once, and play needs the
        // configured controller and listeners. inEvent comes last because it attaches listeners to
        // mCommenAdapter, which initView creates.
        initPlayer();
        initView();
        inEvent();
    }

    private void initView() {
        // Every view fill and request below happens only when the intent carries extras. Without a
        // bundle, mVid and mVideoID stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mVid = bundle.getString("vid");
            mVideoID = bundle.getString("videoID");
            title = bundle.getString("title");
            content = bundle.getString("content");
            actor = bundle.getString("actor");
            isyc = bundle.getInt("isyc");
            detailsTitle.setText(title);
            userimg = bundle.getString("userimg");
            if (isyc == 0) {
                detailsCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_big_nor_i));
            } else {
                detailsCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_big_sel_i));
            }
            // An actor of "0" or null shows the unknown-performer text. Any other value is shown
            // after the label as given.
            if ("0".equals(actor)) {
                detailsName.setText("表演者：" + "未知表演者");
            } else if (actor == null) {
                detailsName.setText("表演者：" + "未知表演者");
            } else {
                detailsName.setText("表演者：" + actor);
            }
            detailsDesc.setText(content);
            // A stored playChecked of "1" plays on any network. Otherwise playback starts at once
            // only on Wi-Fi, and on other networks the user first has to confirm in the
            // mobile-data dialog.
            if ("1".equals(getShardValue("playChecked"))) {
                play(mVid, 0, true, false);
            } else {
                if (Utils.isWiFiEnable(mContext)) {
                    play(mVid, 0, true, false);
                } else {
                    showMobileDataDialog();
                }
            }
            // Episodes are requested as page "1" with up to "100" entries. getAddVideo sends one
            // request for this video and only logs the reply.
            getVideoDetailsPiece(mVideoID, "1", "100");
            getAddVideo(mVideoID);
            detilsCommentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // This call replaces the layout manager set just above. Its canScrollVertically
            // returns false, and nested scrolling is switched off, so vertical scrolling of the
            // comment rows is left to the parent layout.
            detilsCommentRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            detilsCommentRecyclerView.setNestedScrollingEnabled(false);
            detilsCommentRecyclerView.setHasFixedSize(true);
            detilsCommentRecyclerView.setFocusable(false);
            // The empty view shows while mCommentData has no rows. Comments are not loaded here:
            // onResume, which runs after onCreate, makes the first comment request.
            View emptyView = getLayoutInflater().inflate(R.layout.layout_video_empty_view, null);
            mCommenAdapter = new CommentAdapter(mCommentData);
            mCommenAdapter.openLoadAnimation();
            mCommenAdapter.setEmptyView(emptyView);
            mCommenAdapter.isLoadMoreEnable();
            detilsCommentRecyclerView.setAdapter(mCommenAdapter);
            // The episode row gets its own horizontal layout manager, separate from the comment
            // list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            videoPieceRecyclerView.setLayoutManager(linearLayoutManager);
            mPieceAdapter = new VideoDetailsPieceAdapter(mPieceData);
            mPieceAdapter.openLoadAnimation();
            videoPieceRecyclerView.setAdapter(mPieceAdapter);
        }
    }

    private void inEvent() {
        mCommenAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for 50 comments starting at offset mIndex. Example: a reload that returns
                // 100 comments sets mIndex to 100, and a full next page moves it to 150.
                getLoadMoreComment("50", mVideoID, mIndex + "");
            }
        });
        // Child clicks are caught by an item touch listener on the RecyclerView. Only the like
        // area, the comment-count area and the reply button have actions. Any other child view
        // only updates the PL fields.
        detilsCommentRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in mCommentData, the list the rows show. The comment's
                // text and avatar go to their own fields, so the share keeps the video's.
                PLid = mCommentData.get(position)._id;
                PLuserid = mCommentData.get(position).user_id;
                PLusername = mCommentData.get(position).usrername;
                PLcontent = mCommentData.get(position).content;
                creattime = mCommentData.get(position).createtime_cn;
                PLuserimg = mCommentData.get(position).userimg;
                switch (view.getId()) {
                    // The like state and count change locally before the request, and the server
                    // reply is ignored. Example: a liked comment with likecount 3 becomes unliked
                    // with 2 and sends "delete". A liked comment with likecount 0 only flips its
                    // flag and icon, and no request is sent.
                    case R.id.details_dz:
                        ImageView likeIcon = view.findViewById(R.id.details_comment_islike);
                        if (mCommentData.get(position).is_likes) {
                            mCommentData.get(position).is_likes = false;
                            likeIcon.setImageResource(R.drawable.praise_btn);
                            if (mCommentData.get(position).likecount > 0) {
                                mCommentData.get(position).likecount = mCommentData.get(position).likecount - 1;
                                addOrDeletePraise("1",
                                        mCommentData.get(position).user_id,
                                        mCommentData.get(position)._id,
                                        "delete",
                                        getShardValue("sid")
                                );
                            }
                        } else {
                            mCommentData.get(position).is_likes = true;
                            likeIcon.setImageResource(R.drawable.praise_sel_btn);
                            mCommentData.get(position).likecount = mCommentData.get(position).likecount + 1;
                            addOrDeletePraise("1",
                                    mCommentData.get(position).user_id,
                                    mCommentData.get(position)._id,
                                    "add",
                                    getShardValue("sid")
                            );
                        }
                        // The icon set above updates the tapped row at once. notifyDataSetChanged
                        // rebinds every row so the new count shows.
                        mCommenAdapter.notifyDataSetChanged();
                        break;
                    // When the user is logged in, both the comment-count area and the reply button
                    // open the reply popup for the stored comment. A logged-out user gets a toast
                    // and the login screen instead.
                    case R.id.details_comment_commentary:
                        if ("islogin".equals(getShardValue("islogin"))) {
                            new SlideCommentBottomPopup(getContext()).showPopupWindow();
                        } else {
                            showToast("请先登录在查看评论");
                            openActivity(LoginActivity.class);
                        }
                        break;
                    case R.id.details_comment_reply:
                        if ("islogin".equals(getShardValue("islogin"))) {
                            new SlideCommentBottomPopup(getContext()).showPopupWindow();
                        } else {
                            showToast("请先登录在发表评论");
                            openActivity(LoginActivity.class);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }



    /**
     * Asks before playing over mobile data. Cancel leaves the error overlay showing, and its retry
     * button repeats the network check. Confirm plays the video from the start at bitrate 0.
     */
    private void showMobileDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_diloag_iswifi, null);
        builder.setView(view);
        // builder.show both displays and returns the dialog, which each button below dismisses
        // after acting.
        final AlertDialog dialog = builder.show();
        Button cancel = view.findViewById(R.id.updater_cancel);
        Button confirm = view.findViewById(R.id.updater_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showErrorView("当前是移动网络");
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play(mVid, 0, true, false);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The back button over the video shows only in portrait. In landscape, the back key is
        // handled by onKeyDown instead.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoDetailsBack.setVisibility(View.VISIBLE);
        } else {
            videoDetailsBack.setVisibility(View.GONE);
        }
    }

    /**
     * Maps integer codes to orientations: 3 is landScape and 4 is portrait. getPlayMode returns
     * null for any other code.
     */
    public enum PlayMode {
        /**
         * 横屏，竖屏
         */
        landScape(3), portrait(4);

        private final int code;

        PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static PlayMode getPlayMode(int code) {
            switch (code) {
                case 3:
                    return landScape;
                case 4:
                    return portrait;
            }
            return null;
        }
    }

    //!  初始化 播放器控制器
    private void initPlayer() {
        PolyvScreenUtils.generateHeight16_9(this);
        // The playMode extra picks the starting orientation and is decoded with
        // PostDetailsActivity.PlayMode. A missing extra defaults to the portrait code, and an
        // unknown code also falls back to portrait.
        int playModeInt = getIntent().getIntExtra("playMode", PostDetailsActivity.PlayMode.portrait.getCode());
        PostDetailsActivity.PlayMode playMode = PostDetailsActivity.PlayMode.getPlayMode(playModeInt);
        if (playMode == null) {
            playMode = PostDetailsActivity.PlayMode.portrait;
        }
        polyvPlayerMediaController.initConfig(viewLayout);
        switch (playMode) {
            case landScape:
                polyvPlayerMediaController.changeToLandscape();
                break;
            case portrait:
                polyvPlayerMediaController.changeToPortrait();
                break;
        }
        // The controller, buffering indicator and feature switches are all set up before play sets
        // any vid, so the first playback already uses them.
        polyvVideoView.setMediaController(polyvPlayerMediaController);
        polyvVideoView.setPlayerBufferingIndicator(loadingProgress);
        polyvVideoView.setOpenAd(true);
        polyvVideoView.setOpenTeaser(true);
        polyvVideoView.setOpenQuestion(true);
        polyvVideoView.setOpenSRT(true);
        polyvVideoView.setOpenPreload(true, 2);
        polyvVideoView.setOpenMarquee(true);
        polyvVideoView.setAutoContinue(true);
        polyvVideoView.setNeedGestureDetector(true);
        // Loading times out after 25 seconds and buffering after 15. A buffer timeout only shows a
        // toast suggesting a lower definition or a better network.
        polyvVideoView.setLoadTimeoutSecond(25);
        polyvVideoView.setBufferTimeoutSecond(15);
        // Once the video is prepared, the progress overlay's maximum becomes the video duration,
        // and the swipe-seek previews measure against it.
        polyvVideoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                polyvPlayerMediaController.preparedView();
                polyvPlayerProgressView.setViewMaxValue(polyvVideoView.getDuration());
            }
        });
        polyvVideoView.setOnVideoTimeoutListener(new IPolyvOnVideoTimeoutListener() {
            @Override
            public void onBufferTimeout(int timeoutType, int bufferSecond) {
                showToast("视频加载速度缓慢，请切换到低清晰度的视频或调整网络");
            }
        });
        polyvVideoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {
            @Override
            public void onStatus(int status) {
                // Status codes below 60 are logged as errors and the rest as normal. This listener
                // does not change playback.
                if (status < 60) {
                    Logger.d("状态错误");
                } else {
                    Logger.d(String.format("状态正常 %d", status));
                }
            }
        });
        polyvVideoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            public boolean onVideoPlayError(int errorCode) {
                // A play error shows the error overlay with the text mapped from the error code.
                // The overlay's retry button can then restart playback.
                String errorMsg = PolyvErrorMessageUtils.getPlayErrorMessage(errorCode);
                showErrorView(errorMsg);
                return true;
            }
        });
        polyvVideoView.setOnAdvertisementEventListener(new IPolyvOnAdvertisementEventListener2() {
            @Override
            public void onShow(PolyvADMatterVO matterVO) {
                Logger.d("开始播放视频广告");
            }

            // An ad click opens its address through an ACTION_VIEW intent only when the address is
            // non-empty and parses as a URL. A malformed address is logged and the click is
            // ignored.
            public void onClick(PolyvADMatterVO matterVO) {
                if (TextUtils.isEmpty(matterVO.getAddrUrl())) {
                    return;
                }
                try {
                    new URL(matterVO.getAddrUrl());
                } catch (MalformedURLException e) {
                    Logger.d(PolyvSDKUtil.getExceptionFullMessage(e, -1));
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(matterVO.getAddrUrl()));
                startActivity(intent);
            }
        });
        // When subtitles are ready, the controller is handed the video view to set up its subtitle
        // display.
        polyvVideoView.setOnVideoSRTPreparedListener(new IPolyvOnVideoSRTPreparedListener() {
            @Override
            public void onVideoSRTPrepared() {
                polyvPlayerMediaController.preparedSRT(polyvVideoView);
            }

        });
        // Gestures on the left half change brightness in steps of 5, clamped to 0–100. Example: at
        // 98 an up gesture gives 100, and at 3 a down gesture gives 0. The light overlay shows the
        // new value.
        polyvVideoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean horizontal, boolean left) {
                Logger.d(String.format("LeftUp %b %b brightness %d", horizontal, left, polyvVideoView.getBrightness(VideoDetailsActivity.this)));
                int brightness = polyvVideoView.getBrightness(VideoDetailsActivity.this) + 5;
                if (brightness > 100) {
                    brightness = 100;
                }
                polyvVideoView.setBrightness(VideoDetailsActivity.this, brightness);
                polyvPlayerLightView.setViewLightValue(brightness, left);
            }
        });
        polyvVideoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean horizontal, boolean left) {
                Logger.d(String.format("LeftDown %b %b brightness %d", horizontal, left, polyvVideoView.getBrightness(VideoDetailsActivity.this)));
                int brightness = polyvVideoView.getBrightness(VideoDetailsActivity.this) - 5;
                if (brightness < 0) {
                    brightness = 0;
                }
                polyvVideoView.setBrightness(VideoDetailsActivity.this, brightness);
                polyvPlayerLightView.setViewLightValue(brightness, left);
            }
        });
        // Gestures on the right half change volume in steps of 10, clamped to 0–100. Example: at
        // 95 an up gesture gives 100. The volume overlay shows the result.
        polyvVideoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean horizontal, boolean left) {
                Logger.d(String.format("RightUp %b %b volume %d", horizontal, left, polyvVideoView.getVolume()));
                int volume = polyvVideoView.getVolume() + 10;
                if (volume > 100) {
                    volume = 100;
                }
                polyvVideoView.setVolume(volume);
                polyvPlayerVolumeView.setViewVolumeValue(volume, left);
            }
        });
        polyvVideoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean horizontal, boolean left) {
                Logger.d(String.format("RightDown %b %b volume %d", horizontal, left, polyvVideoView.getVolume()));
                int volume = polyvVideoView.getVolume() - 10;
                if (volume < 0) {
                    volume = 0;
                }
                polyvVideoView.setVolume(volume);
                polyvPlayerVolumeView.setViewVolumeValue(volume, left);
            }
        });
        // A left swipe previews a rewind. fastForwardPos 0 means no swipe is in progress, so the
        // first event reads the current position. Each event with left false subtracts duration
        // seconds. An event with left true seeks there, restarts a completed video and resets the
        // value to 0. Example: from 60000 ms, two 5-second events give 50000, and the final event
        // seeks to 50000.
        polyvVideoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean horizontal, int duration, boolean left) {
                Logger.d(String.format("SwipeLeft %b %b", horizontal, left));
                if (fastForwardPos == 0) {
                    fastForwardPos = polyvVideoView.getCurrentPosition();
                }
                if (left) {
                    if (fastForwardPos < 0) {
                        fastForwardPos = 0;
                    }
                    polyvVideoView.seekTo(fastForwardPos);
                    if (polyvVideoView.isCompletedState()) {
                        polyvVideoView.start();
                    }
                    fastForwardPos = 0;
                } else {
                    // A result of 0 or below is stored as -1, not 0, so the next event does not
                    // read the current position again. The final event clamps -1 to 0 and seeks to
                    // the start.
                    fastForwardPos = fastForwardPos - duration * 1000;
                    if (fastForwardPos <= 0) {
                        fastForwardPos = -1;
                    }
                }
                polyvPlayerProgressView.setViewProgressValue(fastForwardPos, polyvVideoView.getDuration(), left, false);
            }
        });
        // A right swipe previews a fast forward the same way. Each event adds duration seconds,
        // and the target is clamped to the video's duration.
        polyvVideoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean horizontal, int duration, boolean left) {
                Logger.d(String.format("SwipeRight %b %b", horizontal, left));
                if (fastForwardPos == 0) {
                    fastForwardPos = polyvVideoView.getCurrentPosition();
                }
                if (left) {
                    if (fastForwardPos > polyvVideoView.getDuration()) {
                        fastForwardPos = polyvVideoView.getDuration();
                    }
                    // If playback has completed and the target equals the duration, no seek
                    // happens, so the video stays completed. Any earlier target seeks and starts
                    // playback again.
                    if (!polyvVideoView.isCompletedState()) {
                        polyvVideoView.seekTo(fastForwardPos);
                    } else if (polyvVideoView.isCompletedState() && fastForwardPos != polyvVideoView.getDuration()) {
                        polyvVideoView.seekTo(fastForwardPos);
                        polyvVideoView.start();
                    }
                    fastForwardPos = 0;
                } else {
                    fastForwardPos = fastForwardPos + duration * 1000;
                    if (fastForwardPos > polyvVideoView.getDuration()) {
                        fastForwardPos = polyvVideoView.getDuration();
                    }
                }
                polyvPlayerProgressView.setViewProgressValue(fastForwardPos, polyvVideoView.getDuration(), left, true);
            }
        });
        polyvVideoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean left, boolean up) {
                // Because && binds tighter than ||, the controller is toggled whenever the view is
                // in playback state, or when it ended by exception and the controller is non-null.
                if (polyvVideoView.isInPlaybackState() || polyvVideoView.isExceptionCompleted() && polyvPlayerMediaController != null) {
                    if (polyvPlayerMediaController.isShowing()) {
                        polyvPlayerMediaController.hide();
                    } else {
                        polyvPlayerMediaController.show();
                    }
                }
            }
        });
    }


    private void getAddVideo(String videoID) {
        // Sends one request for this video with the session id. Errors are ignored and a response
        // is only logged.
        OkHttpUtils.get().url(UrlUtils.getAddVideoUrl(videoID, getShardValue("sid"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
            }
        });
    }

    //!  获取 视频分集
    private void getVideoDetailsPiece(String videoid, String pagenum, String pagesize) {
        // Parses result.list into episode beans. The pieceNull layout is made visible only when
        // that list has entries. An empty list, a non-200 status, a parse failure or a network
        // error sets it to GONE.
        OkHttpUtils.get().url(UrlUtils.getVideoDetailsPieceUrl(videoid, pagenum, pagesize, getShardValue("sid"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                pieceNull.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("200".equals(jsonObject.getString("status"))) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        Type lisType = new TypeToken<List<DetailsPieceBean.ResultBean.ListBean>>() {
                        }.getType();
                        List<DetailsPieceBean.ResultBean.ListBean> pieces = mGson.fromJson(result.getJSONArray("list").toString(), lisType);
                        mPieceData.clear();
                        if (pieces.size() > 0) {
                            mPieceData.addAll(pieces);
                            mPieceAdapter.notifyDataSetChanged();
                            pieceNull.setVisibility(View.VISIBLE);
                        } else {
                            pieceNull.setVisibility(View.GONE);
                        }
                    } else {
                        pieceNull.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pieceNull.setVisibility(View.GONE);
                }
            }
        });
    }

    //!  视频评论
    private void getVideoDetailsComment(String pagesize, String videoid, String pagenum) {
        // Replaces the whole comment list with the returned page. An empty page clears the list
        // and leaves mIndex at its old value.
        OkHttpUtils.get().url(UrlUtils.getVideoDetailsCommentUrl(pagesize, videoid, pagenum, getShardValue("sid"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString turns a numeric status into text, so a status of 200 matches
                    // whether it arrives as a number or as a string.
                    if ("200".equals(jsonObject.getString("status"))) {
                        Type lisType = new TypeToken<List<CommentBean.ResultBean>>() {
                        }.getType();
                        mCommentResult = mGson.fromJson(jsonObject.getString("result"), lisType);
                        mCommentData.clear();
                        if (mCommentResult.size() > 0) {
                            mCommentData.addAll(mCommentResult);
                            // After a full reload, mIndex becomes the number of comments received.
                            // That value is the offset (skipNum) the next load-more request sends.
                            mIndex = mCommentData.size();
                            mCommenAdapter.notifyDataSetChanged();
                        } else {
                            mCommenAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast("获取数据失败");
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

    //!  加载更多
    private void getLoadMoreComment(String pagesize, String videoid, String pagenum) {
        // An empty page calls loadMoreEnd, which stops further requests. A network error, a
        // non-200 status or a parse failure marks the load as failed through loadMoreFail.
        OkHttpUtils.get().url(UrlUtils.getVideoDetailsCommentUrl(pagesize, videoid, pagenum, getShardValue("sid"))).build().execute(new StringCallback() {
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
                        Type lisType = new TypeToken<List<CommentBean.ResultBean>>() {
                        }.getType();
                        List<CommentBean.ResultBean> mLoadMore = mGson.fromJson(jsonObject.getString("result"), lisType);
                        if (mLoadMore.size() > 0) {
                            mCommentData.addAll(mLoadMore);
                            // A non-empty page is appended to the shown comments. The offset then
                            // becomes the number of comments shown.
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
     * One handler serves the five views listed in the annotation and branches on the clicked id.
     */
    @OnClick({R.id.video_details_back, R.id.details_share, R.id.details_edt, R.id.details_collect, R.id.video_error_retry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_error_retry:
                videoErrorLayout.setVisibility(View.GONE);
                // Retry repeats the same network check as initView before playing again from the
                // start.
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
            case R.id.details_collect:
                if ("islogin".equals(getShardValue("islogin"))) {
                    // The icon and isyc flip before the request, and flip back if it fails on the
                    // network. The server response is only logged.
                    if (isyc == 0) {
                        isyc = 1;
                        getAddCollectionVideo(mVideoID);
                        detailsCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_big_sel_i));
                    } else {
                        isyc = 0;
                        getDelCollectionVideo(mVideoID);
                        detailsCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_big_nor_i));
                    }
                } else {
                    showToast("请先登录在添加收藏");
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.details_edt:
                if ("islogin".equals(getShardValue("islogin"))) {
                    // Resetting mReplyMode makes the input popup post a new comment, not a reply.
                    mReplyMode = "0";
                    new SlideFromBottomInputPopup(getContext()).showPopupWindow();
                } else {
                    showToast("请先登录在发表评论");
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.details_share:
                // Sharing needs no login. The popup builds its text and image from title, content,
                // actor and userimg.
                new SlideFromBottomPopup(getContext()).showPopupWindow();
                break;
            case R.id.video_details_back:
                finish();
                // The slide-out animation replaces the default exit transition.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }

    //!  收藏视频
    private void getAddCollectionVideo(String videoID) {
        // Mirrors getDelCollectionVideo. Each reverts isyc and the icon in the opposite direction
        // when its request fails on the network.
        OkHttpUtils.get().url(UrlUtils.getAddCollectionUrl(videoID, getShardValue("sid"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                isyc = 0;
                detailsCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_big_nor_i));
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
            }
        });
    }

    //!  取消收藏
    private void getDelCollectionVideo(String videoID) {
        OkHttpUtils.get().url(UrlUtils.getDelCollectionUrl(videoID, getShardValue("sid"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                isyc = 1;
                detailsCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_big_sel_i));
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
            }
        });
    }

    //!  PopupWindow 查看评论
    private void getPopComment(String pagesize, String videoid, String pagenum) {
        // Loads the first comment page again to find the replies of the tapped comment, and parses
        // the whole response into CommentBean with Gson. A non-200 status leaves mComData as it
        // was. Example: if the comment whose _id is PLid has 4 replies, mComData ends with those 4
        // and mReplyIndex becomes 4.
        OkHttpUtils.get().url(UrlUtils.getVideoDetailsCommentUrl(pagesize, videoid, pagenum, getShardValue("sid"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                CommentBean commentBean = mGson.fromJson(response, CommentBean.class);
                if (commentBean.status == 200) {
                    mComData.clear();
                    // Only replies of the comment whose _id equals PLid are kept. PLid must
                    // already be set by a click on a comment item. mReplyIndex then becomes the
                    // reply count.
                    for (CommentBean.ResultBean comment : commentBean.result) {
                        if (PLid.equals(comment._id)) {
                            List<CommentBean.ResultBean.RepliesBean> rep = comment.replies;
                            if (!rep.isEmpty()) {
                                mComData.addAll(rep);
                                mReplyIndex = mComData.size();
                                mAllCommenAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }


    //!  PopupWindow 加载更多
    private void getLoadMore(String pagesize, String videoid, String pagenum) {
        // Asks for 20 entries from the reply offset. Example: mComData holds 4 and the matching
        // comment comes back with 6 replies, so replies at indexes 4 and 5 are appended and
        // mReplyIndex becomes 6. With 4 or fewer, load-more ends.
        OkHttpUtils.get().url(UrlUtils.getVideoDetailsCommentUrl(pagesize, videoid, pagenum, getShardValue("sid"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                mAllCommenAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                CommentBean commentBean = mGson.fromJson(response, CommentBean.class);
                if (commentBean.status == 200) {
                    // A page with no comments ends load-more for the popup.
                    if (commentBean.result.size() == 0) {
                        mAllCommenAdapter.loadMoreEnd();
                        mAllCommenAdapter.notifyDataSetChanged();
                    } else {
                        // An entry whose _id differs from PLid marks load-more as ended only until
                        // the entry PLid is met; the loop stops there, so its replies decide.
                        for (CommentBean.ResultBean comment : commentBean.result) {
                            if (PLid.equals(comment._id)) {
                                List<CommentBean.ResultBean.RepliesBean> rep = comment.replies;
                                // The comment comes back with all its replies: only those not
                                // shown yet are added. The reply index moves to the number shown.
                                if (rep.size() > mComData.size()) {
                                    mComData.addAll(rep.subList(mComData.size(), rep.size()));
                                    mReplyIndex = mComData.size();
                                    mAllCommenAdapter.loadMoreComplete();
                                    mAllCommenAdapter.notifyDataSetChanged();
                                } else {
                                    mAllCommenAdapter.loadMoreEnd();
                                    mAllCommenAdapter.notifyDataSetChanged();
                                }
                                break;
                            } else {
                                mAllCommenAdapter.loadMoreEnd();
                                mAllCommenAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // A non-200 status marks the popup's load as failed.
                    mAllCommenAdapter.loadMoreFail();
                    mAllCommenAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //!  视频 错误提示
    public void showErrorView(String msg) {
        // Only the overlay is shown here, and playback is not stopped. The retry button hides the
        // overlay again.
        videoErrorLayout.setVisibility(View.VISIBLE);
        videoErrorContent.setText(msg);
    }

    //!  视频 播放
    public void play(final String vid, final int bitrate, final boolean startNow, final boolean isMustFromLocal) {
        // A null or empty vid returns before anything is touched, so the current video keeps
        // playing.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        // The previous playback is released and every overlay is reset before the new vid is set,
        // so no old buffering text, progress maximum or preview stays on screen.
        polyvVideoView.release();
        polyvPlayerMediaController.hide();
        polyvPlayerMediaController.resetView();
        loadingProgress.setVisibility(View.GONE);
        polyvPlayerFirstStartView.hide();
        polyvPlayerProgressView.resetMaxValue();
        // With startNow, the vid is set at once. Otherwise the preview view is shown, and the vid
        // is set only when the user taps start, with a fixed student id. Every call in this class
        // passes true.
        if (startNow) {
            polyvVideoView.setVid(vid, bitrate, isMustFromLocal);
        } else {
            polyvPlayerFirstStartView.setCallback(new PolyvPlayerPreviewView.Callback() {
                @Override
                public void onClickStart() {
                    polyvVideoView.setVidWithStudentId(vid, bitrate, isMustFromLocal, "123");
                }

            });
            polyvPlayerFirstStartView.show(vid);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The video view is destroyed after super.onDestroy, and then the preview is hidden and
        // the controller disabled.
        polyvVideoView.destroy();
        polyvPlayerFirstStartView.hide();
        polyvPlayerMediaController.disable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the first 100 comments from offset 0, which also resets mIndex. This
        // is also the list's first load after onCreate.
        getVideoDetailsComment("100", mVideoID, "0");
        // The player resumes only if onStop recorded that it should, so a video that was not
        // playing stays paused.
        if (isPlay) {
            polyvVideoView.onActivityResume();
        }
        polyvPlayerMediaController.resume();
    }
    //!  点赞
    private void addOrDeletePraise(String type, String userid, String like_id, String action, String sid) {
        // The request runs in the background: both callbacks are empty, so a failed request leaves
        // the local like state as already changed.
        OkHttpUtils.get().url(UrlUtils.getSaveLikeUrl(type, userid, like_id, action, sid)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Only the controller is paused here. The video view itself is handled in onStop.
        polyvPlayerMediaController.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onActivityStop's return value is kept in isPlay, and onResume reads it to decide whether
        // to resume.
        isPlay = polyvVideoView.onActivityStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, the back key switches the player to portrait and consumes the event
        // instead of leaving the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && PolyvScreenUtils.isLandscape(this) && polyvPlayerMediaController != null) {
            polyvPlayerMediaController.changeToPortrait();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //!  底部弹出分享
    class SlideFromBottomPopup extends BasePopupWindow implements View.OnClickListener {
        /**
         * A tapped share button becomes unclickable. Whichever share callback fires makes all four
         * clickable again and dismisses the popup.
         */
        Button weibo, wechat, qq, friends;
        PlatformActionListener platformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("kid", "分享成功");
                showToast("分享成功");
                dismiss();
                weibo.setClickable(true);
                wechat.setClickable(true);
                qq.setClickable(true);
                friends.setClickable(true);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("kid", "分享失败");
                showToast("分享失败");
                dismiss();
                weibo.setClickable(true);
                wechat.setClickable(true);
                qq.setClickable(true);
                friends.setClickable(true);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("kid", "分享取消");
                showToast("分享取消");
                dismiss();
                weibo.setClickable(true);
                wechat.setClickable(true);
                qq.setClickable(true);
                friends.setClickable(true);
            }
        };

        public SlideFromBottomPopup(Context context) {
            super(context);
            setPopupGravity(Gravity.BOTTOM);
            bindEvent();
        }

        @Override
        protected Animation onCreateShowAnimation() {
            // Slides up over 500 ms on show, and back down over the same time on dismiss.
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
            qq = findViewById(R.id.share_qq);
            weibo = findViewById(R.id.share_weibo);
            wechat = findViewById(R.id.share_wechat);
            friends = findViewById(R.id.share_friends);
            findViewById(R.id.share_close).setOnClickListener(this);
            findViewById(R.id.share_qq).setOnClickListener(this);
            findViewById(R.id.share_wechat).setOnClickListener(this);
            findViewById(R.id.share_friends).setOnClickListener(this);
            findViewById(R.id.share_weibo).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // QQ, WeChat and Moments link to the share URL plus mVideoID, and Moments also appends
            // that link to its text. Weibo builds its links from mVid and puts title, content and
            // performer into one text.
            switch (v.getId()) {
                case R.id.share_close:
                    dismiss();
                    break;
                case R.id.share_qq:
                    Logger.d(UrlUtils.getShareUrl() + mVideoID);
                    ShareUtils.shareQQ(title, UrlUtils.getShareUrl() + mVideoID, content + "\n表演者: " + actor, userimg, platformActionListener);
                    qq.setClickable(false);
                    break;
                case R.id.share_friends:
                    ShareUtils.sharepyq(title, UrlUtils.getShareUrl() + mVideoID, content + "\n表演者: " + actor + "\n" + UrlUtils.getShareUrl() + mVideoID, userimg, platformActionListener);
                    friends.setClickable(false);
                    break;
                case R.id.share_wechat:
                    ShareUtils.shareWechat(title, UrlUtils.getShareUrl() + mVideoID, content + "\n表演者: " + actor, userimg, platformActionListener);
                    wechat.setClickable(false);
                    break;
                case R.id.share_weibo:
                    ShareUtils.shareWeibo(UrlUtils.getShareUrl() + mVid, UrlUtils.getShareUrl() + mVid, UrlUtils.getShareUrl() + mVid, title + "\n" + content + "\n表演者: " + actor + "\nhttp://www.video-share.example:8077/view/app/video_play.html?id=" + mVid, userimg, platformActionListener);
                    weibo.setClickable(false);
                    break;
            }
        }
    }

    //! 编辑输入框
    class SlideFromBottomInputPopup extends BasePopupWindow {
        /**
         * Field initializers run right after super(context) returns, so these lookups depend on
         * the content view already existing by then.
         */
        EditText mEditText = findViewById(R.id.ed_input);
        TextView mTextView = findViewById(R.id.tv_num);

        public SlideFromBottomInputPopup(Context context) {
            super(context);
            findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an empty string is refused. Text made only of spaces is still sent.
                    if (mEditText.getText().toString().isEmpty()) {
                        showToast("评论内容不可为空");
                    } else {
                        // mReplyMode "0" posts a new comment on the video. Any other value posts a
                        // reply to the comment selected in PLid.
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
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The counter shows the characters left out of 300. Example: 120 typed
                    // characters give "180字", and exactly 300 also shows the limit toast.
                    if (s.length() == 300) {
                        showToast("您输入字数已到达限制");
                    }
                    mTextView.setText((300 - s.length()) + "字");
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            // The popup opens the keyboard focused on the text box and sits at the bottom of the
            // screen.
            setAutoShowInputMethod(mEditText, true);
            setPopupGravity(Gravity.BOTTOM);
        }

        /**
         * Posts a new comment under the stored uid and nickname. On status 200, it dismisses the
         * popup and reloads the list from offset 0, which also resets mIndex. Any other status
         * leaves the popup open.
         */
        private void getAddComment(String content) {
            OkHttpUtils.get().url(
                    UrlUtils.getAddCommentUrl(getShardValue("uid"), getShardValue("nickname"), mVideoID, content, getShardValue("sid"))).build().execute(new StringCallback() {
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
                            getVideoDetailsComment("100", mVideoID, "0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Posts a reply to the comment whose id is in PLid, passing two empty strings as they
         * stand. On status 200, it reloads the reply list of the open reply popup through
         * getPopComment.
         */
        private void getAddReplies(String content) {
            OkHttpUtils.get().url(
                    UrlUtils.getAddRepliesUrl(PLid, getShardValue("uid"), getShardValue("nickname"), content, "", "", getShardValue("sid"))).build().execute(new StringCallback() {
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
                            getPopComment("100", mVideoID, "0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Animation onCreateShowAnimation() {
            // Shows and hides with a 350 ms vertical slide, quicker than the other two popups.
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

    //!  底部弹出查看评论
    class SlideCommentBottomPopup extends BasePopupWindow {
        /**
         * Shows the tapped comment above its replies. It has to be built after a row click, so
         * that the PL fields describe that comment.
         */
        CircleImageView imageView;
        ImageView img;
        RecyclerView recyclerView;
        TextView username, time, comment, reply;

        public SlideCommentBottomPopup(Context context) {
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
            reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting mReplyMode to "1" makes the input popup send a reply instead of a new
                    // comment.
                    mReplyMode = "1";
                    new SlideFromBottomInputPopup(getContext()).showPopupWindow();
                }
            });
            // The header is filled from the PL fields when the popup is built. The avatar shows
            // the default face while loading and on error.
            Glide.with(mContext).load(PLuserimg).apply(RequestOptions.errorOf(R.drawable.default_face).placeholder(R.drawable.default_face)).into(imageView);
            comment.setText(PLcontent);
            username.setText(PLusername);
            time.setText(creattime);
            // The first reply page is requested before this popup's adapter exists. The response
            // comes back later through the callback, by which time mAllCommenAdapter points at the
            // adapter created below.
            getPopComment("100", mVideoID, "0");
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAllCommenAdapter = new AllCommentAdapter(mComData);
            mAllCommenAdapter.openLoadAnimation();
            mAllCommenAdapter.isLoadMoreEnable();
            recyclerView.setAdapter(mAllCommenAdapter);
            //!  加载更多
            mAllCommenAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Each load-more asks for 20 entries from offset mReplyIndex, which the
                    // previous successful load set.
                    getLoadMore("20", mVideoID, mReplyIndex + "");
                }
            });
        }
    }
}
