/*
 * Composes a community post of text plus either images or one video, uploads any media, then
 * submits the post. initView builds the grid items from the intent's "type" extra; the tiles let
 * the user delete items and, through the trailing empty tile, pick more photos, which arrive in
 * onActivityResult. Tapping post chooses a path: text goes straight to releaseImages, images go to
 * object storage through loadImages and upLoadImages, and a video goes through upLoadVideo. Upload
 * callbacks report through mHandler, which starts releaseImages or releaseVideo or shows the
 * failure. Both release requests close the screen on any response.
 */
package com.melbelio.blossom.activity.community;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.easefun.polyvsdk.upload.PolyvUploader;
import com.easefun.polyvsdk.upload.PolyvUploaderManager;
import com.huantansheng.easyphotos.EasyPhotos;
import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.adapter.PostContentAdapter;
import com.melbelio.blossom.bean.PostContentBean;
import com.melbelio.blossom.config.GlideEngine;
import com.melbelio.blossom.config.UrlUtils;
import com.melbelio.blossom.utils.Utils;
import com.melbelio.blossom.views.PostReleaseDialog;
import com.melbelio.blossom.views.RecyclerItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CommunityPostActivity extends BaseActivity {

    @BindView(R.id.community_post_content)
    EditText communityPostContent;
    @BindView(R.id.community_recycler_view)
    RecyclerView communityRecyclerView;
    @BindView(R.id.original_icon)
    ImageView originalIcon;
    @BindView(R.id.original_text)
    TextView originalText;
    /**
     * Toggled by the original button; the post paths turn it into classes "0" when set and "1"
     * otherwise.
     */
    private boolean isOriginal = false;
    /**
     * classes and type are set in onViewClicked and read later by mHandler, so they must still
     * hold the current post's values when an upload finishes.
     */
    private String classes;
    private String type;
    /**
     * Assigned in the video upload's success callback before message 0 is sent, so the handler
     * always reads the new id.
     */
    private String mVid;
    private PostContentAdapter mPostContentAdapter;
    /**
     * Remote object names in the same order as mImgFiles, whatever order the uploads finish in;
     * joined and sent as the post's result.
     */
    private List<String> fileName = new ArrayList<>();
    /**
     * Grid items behind the adapter. In image mode it holds the images followed by an empty add
     * tile, and the tile is dropped once nine images fill the grid.
     */
    private List<PostContentBean> mPostData = new ArrayList<>();
    /**
     * The image files to upload; kept apart from mPostData because the grid also holds the add
     * tile or the video item.
     */
    private List<File> mImgFiles = new ArrayList<>();
    private PostReleaseDialog dialog;
    /**
     * Finished image uploads plus one; see upLoadImages.
     */
    private int number;
    /**
     * Set by a failed image upload, so the last callback reports the failure whatever its own outcome.
     */
    private boolean imageFailed;
    /**
     * The upload callbacks post here, so dialogs, toasts and the follow-up requests run on the
     * thread that built the activity. Codes: 0 video uploaded, 1 all image uploads succeeded, 2
     * an image upload failed, 3 video upload failed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // mVid was stored by the success callback that sent this message, so the id is
                    // already in place.
                    releaseVideo(classes, mVid);
                    Logger.e("开始请求3");
                    break;
                }
                case 1: {
                    // type and classes are assigned in onViewClicked right after loadImages
                    // returns; that click and this message both run on the main thread, so this
                    // message cannot be handled before they are set.
                    releaseImages(type, classes, Utils.listToString(fileName));
                    Logger.e("开始请求2");
                    break;
                }
                case 2: {
                    // dialog is the one shown by loadImages or upLoadVideo for the upload that
                    // failed.
                    dialog.dismiss();
                    showToast("网络异常，图片上传失败");
                    break;
                }
                case 3: {
                    dialog.dismiss();
                    showToast("网络异常，视频上传失败");
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_post);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Cleared so the lists hold only the items built from this intent.
        mPostData.clear();
        mImgFiles.clear();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String postType = bundle.getString("type");
            // Text mode: one item flagged as video but with no file marks the post as text only,
            // and the grid is hidden.
            if ("text".equals(postType)) {
                mPostData.add(new PostContentBean(true, null, null));
                communityRecyclerView.setVisibility(View.GONE);
            } else {
                if ("video".equals(postType)) {
                    String videoPath = bundle.getString("videoPath");
                    // The "videoPath" extra must be present, because File rejects a null path.
                    File videoFile = new File(videoPath);
                    mPostData.add(new PostContentBean(true, null, videoFile));
                } else {
                    // Any type other than "text" or "video" is treated as images; the "images"
                    // extra must then be present, or the loop fails on null.
                    ArrayList<String> pathList = bundle.getStringArrayList("images");
                    for (String mPath : pathList
                            ) {
                        File mPhotoFile = new File(mPath);
                        mPostData.add(new PostContentBean(false, mPhotoFile, null));
                        mImgFiles.add(mPhotoFile);
                    }
                    // Below nine images the add tile goes last; for example 4 images give 5 items,
                    // while 9 images give no tile.
                    if (mPostData.size() < 9) {
                        mPostData.add(new PostContentBean(false, null, null));
                    }
                }
                communityRecyclerView.setVisibility(View.VISIBLE);
                // The grid has three columns.
                communityRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                communityRecyclerView.addItemDecoration(new RecyclerItemDecoration(10, 3));
                mPostContentAdapter = new PostContentAdapter(this, mPostData);
                mPostContentAdapter.openLoadAnimation();
                communityRecyclerView.setAdapter(mPostContentAdapter);
                mPostContentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // With nine images there is no tile, so one is appended before deleting;
                        // for example 9 images become 9 plus a tile, then 8 images plus the tile
                        // after the removal.
                        if (mPostData.size() - 1 == 8 && mPostData.get(mPostData.size() - 1).image != null) {
                            mPostData.add(new PostContentBean(false, null, null));
                        }
                        // Removing by the item's image keeps mImgFiles in step; a video or tile
                        // item has a null image, and mImgFiles only ever holds files, so nothing
                        // is removed for them.
                        mImgFiles.remove(mPostData.get(position).image);
                        mPostData.remove(position);
                        mPostContentAdapter.notifyDataSetChanged();
                    }
                });
                communityRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Tapping the trailing tile asks for the free slots; e.g. 4 images leave 5.
                        // The tile stays until photos come back, so a cancelled pick keeps it.
                        if (position == mPostData.size() - 1 && !mPostData.get(position).isVideo && mPostData.get(position).image == null) {
                            // Request code 101 is the one onActivityResult handles.
                            EasyPhotos.createAlbum(CommunityPostActivity.this, true, GlideEngine.getInstance())
                                    .setFileProviderAuthority("com.melbelio.blossom.fileprovider")
                                    .setCount(10 - mPostData.size())
                                    .setGif(false)  //是否显示gif
                                    .setPuzzleMenu(false)  //是否显示拼图按钮
                                    .start(101);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回消息
        if (RESULT_OK == resultCode) {
            ArrayList<String> resultPhotos = null;
            ArrayList<Uri> selectedPhotosUri = null;
            boolean selectedOriginal = false;
            switch (requestCode) {
                case 101:
                    selectedPhotosUri = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
                    resultPhotos = data.getStringArrayListExtra(EasyPhotos.RESULT_PATHS);
                    selectedOriginal = data.getBooleanExtra(EasyPhotos.RESULT_SELECTED_ORIGINAL, false);
                    // The tile goes, picked images go after the existing ones, then the tile is
                    // re-added below nine items.
                    mPostData.remove(mPostData.size() - 1);
                    // For example, with 4 images the tile is removed, leaving 4; the picker
                    // allowed at most 5 more, giving 9, so no tile is re-added.
                    for (String mPath : resultPhotos) {
                        File mPhotoFile = new File(mPath);
                        mPostData.add(new PostContentBean(false, mPhotoFile, null));
                        mImgFiles.add(mPhotoFile);
                    }
                    if (mPostData.size() < 9) {
                        mPostData.add(new PostContentBean(false, null, null));
                    }
                    mPostContentAdapter.notifyDataSetChanged();
                    break;
                default:
            }
        }
    }

    @OnClick({R.id.community_post_back, R.id.community_post_community, R.id.community_post_original})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.community_post_back: {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            }
            case R.id.community_post_community: {
                // Item 0 flagged as video means video or text mode; in text mode getVideo() is
                // null and only text is posted. Once the video is deleted the list is empty and
                // the text is posted as below.
                if (!mPostData.isEmpty() && mPostData.get(0).isVideo) {
                    // Video or text mode: classes comes from the original toggle.
                    if (isOriginal) {
                        classes = "0";
                    } else {
                        classes = "1";
                    }
                    if (mPostData.get(0).getVideo() != null) {
                        upLoadVideo();
                    } else {
                        // Text mode needs non-empty text; it is posted with type "1" and an empty
                        // result.
                        if (TextUtils.isEmpty(communityPostContent.getText().toString())) {
                            showToast("没有可发布的内容哦");
                        } else {
                            type = "1";
                            loading();
                            releaseImages(type, classes, "");
                        }
                    }
                } else {
                    // No images left: a text-only post, which again needs non-empty text.
                    if (mImgFiles.isEmpty()) {
                        if (isOriginal) {
                            if (TextUtils.isEmpty(communityPostContent.getText().toString())) {
                                showToast("没有可发布的内容哦");
                            } else {
                                type = "1";
                                classes = "0";
                                loading();
                                releaseImages(type, classes, "");
                            }
                        } else {
                            if (TextUtils.isEmpty(communityPostContent.getText().toString())) {
                                showToast("没有可发布的内容哦");
                            } else {
                                type = "1";
                                classes = "1";
                                loading();
                                releaseImages(type, classes, "");
                            }
                        }
                    } else {
                        // With images the text may be empty. loadImages starts the uploads before
                        // type and classes are set; see case 1 in mHandler.
                        if (isOriginal) {
                            loadImages();
                            type = "2";
                            classes = "0";
                        } else {
                            loadImages();
                            type = "2";
                            classes = "1";
                        }
                    }
                }
                break;
            }
            case R.id.community_post_original: {
                // Each tap flips the flag and switches the icon and text colour to match.
                if (!isOriginal) {
                    isOriginal = true;
                    originalIcon.setImageResource(R.drawable.chk_sel);
                    originalText.setTextColor(getResources().getColor(R.color.column_tab_text_select_color));
                } else {
                    isOriginal = false;
                    originalIcon.setImageResource(R.drawable.chk_nor);
                    originalText.setTextColor(getResources().getColor(R.color.center_data_text));
                }
                break;
            }
            default:
                break;
        }
    }

    private void loading() {
        // Each call shows a new dialog and overwrites the field; the callbacks dismiss whichever
        // dialog was stored last.
        dialog = new PostReleaseDialog(this, "发布中...");
        dialog.showPopupWindow();
    }


    //发布图片
    private void releaseImages(String type, String classes, String result) {
        // Sends the post's form fields together with the session id read from shared storage under
        // "sid".
        OkHttpUtils
                .post()
                .url(UrlUtils.getImageUploadUrl())
                .addParams("type", type)
                .addParams("content", communityPostContent.getText().toString())
                .addParams("result", result)
                .addParams("classes", classes)
                .addParams("session_id", getShardValue("sid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error the screen stays open with its content, so the user can tap
                        // post again.
                        showToast("网络异常");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any response counts as success; its body is only logged.
                        Logger.e(response);
                        showToast("上传成功");
                        dialog.dismiss();
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                    }
                });

    }

    //发布视频
    private void releaseVideo(String classes, String vid) {
        // vid is the id returned by the video upload's success callback.
        OkHttpUtils
                .post()
                .url(UrlUtils.getVideoUploadUrl())
                .addParams("vid", vid)
                .addParams("classes", classes)
                .addParams("content", communityPostContent.getText().toString())
                .addParams("session_id", getShardValue("sid"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // As with images, a failed request leaves the screen open for another try.
                        showToast("网络异常");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e(response);
                        showToast("上传成功");
                        dialog.dismiss();
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                    }
                });
    }

    private void loadImages() {
        // The count, names and failure flag are reset before each attempt, so a retry starts
        // fresh.
        dialog = new PostReleaseDialog(this, "图片上传中...");
        dialog.showPopupWindow();
        fileName.clear();
        number = 1;
        imageFailed = false;
        for (File mFile : mImgFiles
                ) {
            // For example, a stored name "u1" and file "a.jpg" give the object name
            // "u1/PYQ/a.jpg".
            String remoteName = getShardValue("name") + "/PYQ/" + mFile.getName();
            fileName.add(remoteName);
            // Each upload is asynchronous, so the loop returns before any of them finishes.
            upLoadImages(remoteName, mFile.getAbsolutePath());
        }
    }

    private void upLoadVideo() {
        dialog = new PostReleaseDialog(this, "视频上传中...");
        dialog.showPopupWindow();
        // The caller only gets here when item 0 holds a video file.
        File mVideo = mPostData.get(0).getVideo();
        PolyvUploader mPolyvUploader = PolyvUploaderManager.getPolyvUploader(mVideo.getAbsolutePath(), mVideo.getName(), "123", getShardValue("pyqcurid"));
        mPolyvUploader.setUploadListener(new PolyvUploader.UploadListener() {
            @Override
            public void fail(int errorCode) {
                // The uploader's callbacks only post codes to mHandler; the dialog and requests
                // are handled there.
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void success(long fileSize, String vid) {
                Logger.e("开始请求4");
                mVid = vid;
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void upCount(long count, long total) {

            }
        });
        // The listener is attached before start, so the upload's outcome reaches it.
        mPolyvUploader.start();
    }

    public void upLoadImages(String filename, String path) {
        // number counts finished uploads, successes and failures alike (set to 1 once, before
        // the first upload; the callbacks come on the storage client's threads). The callback
        // that sees it equal to mImgFiles.size() sends the next message; e.g. with 3 files it is
        // the third callback. It sends 2 if any upload failed, else 1.
        // 创建OSSClient实例
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");
        // A new client is built for each file; the endpoint comes from the system property
        // "blossom.oss.endpoint", with the shown default.
        OSS oss = new OSSClient(getApplicationContext(), System.getProperty("blossom.oss.endpoint", "http://oss-cn-beijing.aliyuncs.com"), credentialProvider);


        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(
                //  Bucket
                System.getProperty("blossom.oss.bucket", "YOUR_OSS_BUCKET"),
                //  上传后的文件名
                filename,
                //本地图片的路径
                path);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Locking on the activity makes the check and increment one step. Every callback
                // increments once under the same lock, so only one callback can see number equal
                // to the file count.
                synchronized (CommunityPostActivity.this) {
                    if (number == mImgFiles.size()) {
                        Logger.e("开始请求");
                        mHandler.sendEmptyMessage(imageFailed ? 2 : 1);
                    }
                    number++;
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                synchronized (CommunityPostActivity.this) {
                    // Set before the check, so a failure that is itself last reports code 2, and a
                    // later last success sees the flag too.
                    imageFailed = true;
                    if (number == mImgFiles.size()) {
                        mHandler.sendEmptyMessage(2);
                    }
                    number++;
                }
            }
        });
    }

}
