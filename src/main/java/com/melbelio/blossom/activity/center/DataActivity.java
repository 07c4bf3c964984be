/*
 * Shows the signed-in user's profile (avatar, nickname, sex, birthday and signature) and lets the
 * user edit it. On each resume the profile is fetched with the session id from shared values; the
 * result fills the views and the cached fields that later update requests send back. Sex and
 * birthday changes go straight to UpdateUserInfo, which sends all four cached fields in each
 * request. Nickname and signature are edited on other screens, which receive the current values in
 * a Bundle. A new avatar is uploaded to an OSS bucket, its object name is then reported to the
 * server, and the outcome is posted to mHandler to update the UI.
 */
package com.melbelio.blossom.activity.center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.activity.main.MainActivity;
import com.melbelio.blossom.bean.UserInfoBean;
import com.melbelio.blossom.config.GlideEngine;
import com.melbelio.blossom.config.UrlUtils;
import com.melbelio.blossom.utils.Utils;
import com.melbelio.blossom.views.PostReleaseDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataActivity extends BaseActivity {


    @BindView(R.id.data_back)
    ImageButton dataBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.data_img)
    RelativeLayout dataImg;
    @BindView(R.id.data_name)
    RelativeLayout dataName;
    @BindView(R.id.data_sex)
    RelativeLayout dataSex;
    @BindView(R.id.data_birthday)
    RelativeLayout dataBirthday;
    @BindView(R.id.data_autograph)
    RelativeLayout dataAutograph;
    @BindView(R.id.loginout_btn)
    Button loginoutBtn;
    @BindView(R.id.data_head)
    CircleImageView dataHead;
    @BindView(R.id.data_nickname)
    TextView dataNickname;
    @BindView(R.id.data_se)
    TextView dataSe;
    @BindView(R.id.data_bir)
    TextView dataBir;
    @BindView(R.id.data_profile)
    TextView dataProfile;
    /**
     * Cached profile values. UpdateUserInfo sends all four on every call, so each field a change
     * does not touch must already hold the value that init loaded.
     */
    private String nickname;
    private String profile;
    private String birthday;
    private String sex;
    /**
     * Picked avatar file, set in onActivityResult. mHandler reads it again after a successful
     * upload to show the local file and cache its path.
     */
    private File headImg;
    private String mHeadIcon = null;
    /**
     * Upload progress popup, created in upLoadImages and dismissed by mHandler for both message
     * codes.
     */
    private PostReleaseDialog dialog;
    /**
     * Held in a field so the click listeners created inside showSexDialog can dismiss the popup.
     */
    private PopupWindow mPopupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        ButterKnife.bind(this);
        // Shows the cached avatar URL or path at once, before init's request returns; default_face
        // covers both the loading state and a failed load.
        Glide.with(mContext).load(getShardValue("HEAD_IMG")).apply(RequestOptions.errorOf(R.drawable.default_face)
                .placeholder(R.drawable.default_face)).into(dataHead);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so edits made in ChangeNameActivity or ChangeProfileActivity
        // show up when the user returns.
        init();
    }

    /**
     * Fetches the profile for the stored session id and copies it into the views and the cached
     * fields. A status of "1" means success. The single result object is wrapped in a one-element
     * JSONArray so Gson can parse it as a list of ResultBean, and only element 0 is read.
     */
    private void init() {
        OkHttpUtils.get().url(UrlUtils.getUserInfoUrl(getShardValue("sid"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                Logger.d(e.toString());
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("status"))) {
                        // TypeToken keeps the generic List<ResultBean> type, which Gson needs at
                        // runtime to build typed elements.
                        Type type = new TypeToken<List<UserInfoBean.ResultBean>>() {
                        }.getType();
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(jsonObject.getJSONObject("result"));
                        List<UserInfoBean.ResultBean> mUserInfoBeanList = mGson.fromJson(jsonArray.toString(), type);
                        if (null != mUserInfoBeanList) {
                            // birthday, sex and profile come straight from the bean, but nickname
                            // is read back from the TextView after setText. An absent nickname
                            // therefore becomes an empty string, not null.
                            birthday = mUserInfoBeanList.get(0).getAttribute().getBrithday();

                            dataNickname.setText(mUserInfoBeanList.get(0).getAttribute().getNickname());
                            nickname = dataNickname.getText().toString();
                            dataProfile.setText(mUserInfoBeanList.get(0).getAttribute().getProfile());
                            sex = mUserInfoBeanList.get(0).getAttribute().getSex();
                            profile = mUserInfoBeanList.get(0).getAttribute().getProfile();
                            // With no head image URL the default face is shown and the cached
                            // HEAD_IMG is left unchanged. Otherwise the URL is shown and also
                            // cached, so onCreate and onStart can show it next time.
                            if (TextUtils.isEmpty(mUserInfoBeanList.get(0).getAttribute().getHead_img())) {
                                Glide.with(mContext).load(R.drawable.default_face).into(dataHead);
                            } else {
                                Glide.with(mContext).load(mUserInfoBeanList.get(0).getAttribute().getHead_img())
                                        .apply(RequestOptions.errorOf(R.drawable.default_face)
                                                .placeholder(R.drawable.default_face)).into(dataHead);
                                saveShardValue("HEAD_IMG", mUserInfoBeanList.get(0).getAttribute().getHead_img());
                            }

                            dataBir.setText(birthday);
                            // Sex code "0" is shown as male. Any other value, including null, is
                            // shown as female.
                            if ("0".equals(mUserInfoBeanList.get(0).getAttribute().getSex())) {
                                dataSe.setText("男");
                            } else {
                                dataSe.setText("女");

                            }

                        }
                    } else {
                        showToast("获取数据失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("JSON解析错误");
                    dismissLoadingDialog();
                }
            }
        });
    }


    /**
     * One click handler for all seven bound views, dispatched by view id.
     */
    @OnClick({R.id.data_back, R.id.data_img, R.id.data_name, R.id.data_sex, R.id.data_birthday,
            R.id.data_autograph, R.id.loginout_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.data_back:
                finish();
                // Exit animation slides this screen out to the right, with no enter animation for
                // the screen underneath.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.data_img:
                // Opens the album with the camera option, one photo at most and no GIFs. The
                // chosen path comes back to onActivityResult under request code 101.
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.melbelio.blossom.fileprovider")
                        .setCount(1)
                        .setGif(false)
                        .setPuzzleMenu(false)
                        .start(101);
                break;
            case R.id.data_name:
                // Passes the nickname screen the three fields that screen does not edit.
                Bundle bundle = new Bundle();
                bundle.putString("birthday", birthday);
                bundle.putString("sex", sex);
                bundle.putString("profile", profile);
                openActivity(ChangeNameActivity.class, bundle);
                break;
            case R.id.data_sex:
                showSexDialog();
                break;
            case R.id.data_birthday:
                // The wheels cover 1900 to 2030 and always open on 2019-1-1, not on the user's
                // current birthday.
                final DatePicker picker = new DatePicker(this);
                picker.setCanceledOnTouchOutside(true);
                picker.setContentPadding(50, 50);
                picker.setUseWeight(true);
                picker.setTopPadding(ConvertUtils.toPx(this, 10));
                picker.setRangeEnd(2030, 1, 1);
                picker.setRangeStart(1900, 1, 1);
                picker.setSelectedItem(2019, 1, 1);
                picker.setResetWhileWheel(false);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The three picker strings are joined with hyphens, so year 1995, month 3
                        // and day 7 give year-month-day in that order. sex is rebuilt from the
                        // displayed label: the male label gives "0" and anything else gives "1".
                        birthday = year + "-" + month + "-" + day;
                        nickname = dataNickname.getText().toString();
                        if ("男".equals(dataSe.getText().toString())) {
                            sex = "0";
                        } else {
                            sex = "1";
                        }
                        // UpdateUserInfo's callbacks dismiss this loading dialog on success,
                        // failure and parse error.
                        showLoadingDialog();
                        UpdateUserInfo();
                    }
                });
                // As each wheel turns, the title is rebuilt from that wheel's new value plus the
                // other two selections, so it always shows the date under the wheels.
                picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                    @Override
                    public void onYearWheeled(int index, String year) {
                        picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onMonthWheeled(int index, String month) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onDayWheeled(int index, String day) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                    }
                });

                picker.show();
                break;
            case R.id.data_autograph:
                // Passes the signature screen the three fields that screen does not edit.
                Bundle bundle2 = new Bundle();
                bundle2.putString("birthday", birthday);
                bundle2.putString("sex", sex);
                bundle2.putString("nickname", nickname);
                openActivity(ChangeProfileActivity.class, bundle2);
                break;
            case R.id.loginout_btn:
                // Asks the server to log out; local session data is cleared only when a response
                // arrives.
                LoginOut();
                break;
            default:
                break;
        }
    }

    /**
     * Only a RESULT_OK result for request 101 is handled, and only the first picked path is used.
     * The object key is the stored name, then /USER_HEAD/, then the file name; for example name u1
     * and file a.jpg give u1/USER_HEAD/a.jpg.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) {
                ArrayList<String> resultPaths = data.getStringArrayListExtra(EasyPhotos.RESULT_PATHS);
                headImg = new File(resultPaths.get(0));
                upLoadImages(getShardValue("name") + "/USER_HEAD/" + headImg.getName(), headImg.getAbsolutePath());
            }
        }
    }

    /**
     * Uploads filePath to the bucket under object_name without blocking, showing a popup until
     * mHandler closes it. On success the same object name is passed to changeHeadImg; on failure
     * message 1 is posted.
     */
    public void upLoadImages(final String object_name, final String filePath) {
        dialog = new PostReleaseDialog(this, "头像上传中...");
        dialog.showPopupWindow();
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        OSS oss = new OSSClient(getApplicationContext(), System.getProperty("blossom.oss.endpoint", "http://oss-cn-beijing.aliyuncs.com"), credentialProvider);
        PutObjectRequest put = new PutObjectRequest("xyhk", object_name, filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // 异步上传
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                changeHeadImg(object_name);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Reports the new avatar's object name to the server along with the session id. Any HTTP
     * response, whatever its content, posts message 0; only a transport error posts 1.
     */
    private void changeHeadImg(String object_name) {
        OkHttpUtils.post().url(UrlUtils.getChangeHeadUrl()).addParams("filename", object_name).addParams
                ("session_id", getShardValue("sid")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                mHandler.sendEmptyMessage(0);

            }
        });
    }

    /**
     * Message 0 shows the local picked file as the avatar and caches its absolute path as
     * HEAD_IMG, so onStart shows the local copy. Message 1 closes the popup and shows a
     * network-error toast. Both cases use dialog and headImg, so a message must only follow a call
     * to upLoadImages.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    dialog.dismiss();
                    showToast("头像上传成功");
                    // 载入图片
                    Glide.with(mContext).load(headImg).into(dataHead);
                    saveShardValue("HEAD_IMG", headImg.getAbsolutePath());
                    break;
                case 1:
                    dialog.dismiss();
                    showToast("网络异常");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Any server response, whatever its content, removes the stored session and user values, shows
     * a success toast and opens MainActivity. A transport error leaves all stored values in place.
     */
    private void LoginOut() {
        OkHttpUtils.get().url(UrlUtils.getLoginOutUrl(getShardValue("sid"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                Logger.d(response);
                // The removed keys include every shared value this activity reads: sid, name and
                // HEAD_IMG.
                removeShardValue("islogin");
                removeShardValue("uid");
                removeShardValue("sid");
                removeShardValue("nickname");
                removeShardValue("password");
                removeShardValue("name");
                removeShardValue("HEAD_IMG");
                removeShardValue("SIGNATURE");
                removeShardValue("pyqcurid");
                showToast("账号退出成功");
                openActivity(MainActivity.class);



            }
        });
    }

    // 展示性别选择弹窗
    private void showSexDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_select_sex, null);
        // 300dp wide with height fitting its content. The final true makes the popup focusable, so
        // it receives touches and the back key.
        mPopupWindow = new PopupWindow(contentView, Utils.dp2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup is open. onDismiss restores
        // alpha 1 and clears the dim flag.
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        //需要设置一下此参数，点击外边可消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The birthday row's parent serves only as the anchor for a window token; Gravity.CENTER
        // with zero offsets places the popup in the middle of the window.
        mPopupWindow.showAtLocation((View) dataBirthday.getParent(), Gravity.CENTER, 0, 0);

        TextView select_boy = contentView.findViewById(R.id.select_boy);
        TextView select_girl = contentView.findViewById(R.id.select_girl);
        // Both choices reload birthday and nickname from the views and set the sex code before
        // calling UpdateUserInfo. The male choice also shows the loading dialog, which the
        // update's callbacks dismiss.
        select_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                birthday = dataBir.getText().toString();
                nickname = dataNickname.getText().toString();
                sex = "0";
                mPopupWindow.dismiss();
                showLoadingDialog();
                UpdateUserInfo();
            }
        });
        select_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                birthday = dataBir.getText().toString();
                nickname = dataNickname.getText().toString();
                sex = "1";
                UpdateUserInfo();
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    // 更新用户信息
    private void UpdateUserInfo() {
        // Sends all four cached fields plus the session id through the update URL. Here success is
        // status "200", not the "1" that init checks. On success only the sex label and birthday
        // text are refreshed, because nickname and profile are not changed on this screen.
        OkHttpUtils.get().url(UrlUtils.getUpdateUserInfoUrl(sex, birthday, profile, nickname, getShardValue("sid"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
                dismissLoadingDialog();

            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("200".equals(jsonObject.getString("status"))) {
                        dismissLoadingDialog();
                        showToast("修改成功");
                        // Same mapping as init: "0" is male, anything else is female.
                        if ("0".equals(sex)) {
                            dataSe.setText("男");
                        } else {
                            dataSe.setText("女");

                        }
                        dataBir.setText(birthday);
                    } else {
                        dismissLoadingDialog();
                        showToast("修改失败");
                    }
                } catch (JSONException e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                    showToast("JSON解析错误");
                }
            }
        });
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Reloads HEAD_IMG on every start. After an upload it holds the local file path; after
        // init it holds the server URL.
        Glide.with(mContext).load(getShardValue("HEAD_IMG")).apply(RequestOptions.errorOf(R.drawable.default_face)
                .placeholder(R.drawable.default_face)).into(dataHead);
    }
}
