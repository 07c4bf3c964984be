/*
 * Runs the settings screen: a saved on/off switch, the cache size with a clear action, links to
 * two text pages, and an in-app update. Tapping the update row disables it, and checkUpdate
 * fetches a JSON "version" and compares it with the version code read in onCreate. If the server
 * is newer, showUpdateDialog opens a dimmed popup, and its confirm button calls downloadFile,
 * which saves the APK. The APK is then checked by isSignedLikeThisApp and handed to the installer
 * by openFile, with a MIME type from getMIMEType. The download callbacks use the popup views that
 * showUpdateDialog creates, so downloadFile must only run after that popup exists.
 */
package com.melbelio.blossom.activity.center;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.config.UrlUtils;
import com.melbelio.blossom.utils.DataCleanManager;
import com.melbelio.blossom.utils.Utils;
import com.melbelio.blossom.views.HorizontalProgressBar;
import com.melbelio.blossom.views.SlideButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {


    /**
     * The view fields are filled by ButterKnife.bind in onCreate and are null before that call and
     * after unbind.
     */
    @BindView(R.id.change_back)
    ImageButton changeBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.setting_play)
    SlideButton settingPlay;
    @BindView(R.id.setting_agreement)
    Button settingAgreement;
    @BindView(R.id.setting_privacy)
    Button settingPrivacy;
    @BindView(R.id.setting_cache)
    TextView settingCache;
    @BindView(R.id.setting_clear)
    RelativeLayout settingClear;
    @BindView(R.id.setting_edition)
    TextView settingEdition;
    @BindView(R.id.setting_isnew)
    TextView settingIsnew;
    @BindView(R.id.setting_update)
    RelativeLayout settingUpdate;
    @BindView(R.id.parent)
    LinearLayout parent;

    /**
     * Holds the formatted cache size text from DataCleanManager; showCacheSize rewrites it each
     * time it runs.
     */
    private String dataSize;
    /**
     * Version code from the server, set in the checkUpdate response; it decides whether the popup
     * opens and names the downloaded file.
     */
    private int mLatestVersion;
    /**
     * Installed version code, read once in onCreate and compared against mLatestVersion.
     */
    private int mAppVersion;

    /**
     * 版本更新
     */
    private boolean mChicked = false;
    /**
     * Download location for the APK: the system property "blossom.apk.url" when set, otherwise the
     * built-in default.
     */
    private String mAppUrl=System.getProperty("blossom.apk.url", "http://downloads.example:8023/xyhk/xyhk.apk");
    /**
     * The popup and its child views are rebuilt on every showUpdateDialog call; the download
     * callbacks write to mProgressBar and dismiss mPopupWindow.
     */
    private PopupWindow mPopupWindow;
    private HorizontalProgressBar mProgressBar;
    private TextView mTvTitle;
    private TextView mTvMsg;
    private Button cancel;
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_setting);
        ButterKnife.bind(this);
        // Read before any check can start, so checkUpdate always has a value to compare against.
        mAppVersion = Utils.getVersionCode(mContext);
        Logger.d("当前APP版本为："+ mAppVersion);
        initView();
        // A failure while sizing the cache is only logged, and the label keeps its layout text.
        try {
            showCacheSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        settingPlay.setBigCircleModel(Color.parseColor("#cccccc"), Color.parseColor("#ff9e00"),
                Color.parseColor("#00ffffff"), Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"));


        // The "playChecked" value "1" means on and any other non-empty value means off; a missing
        // or empty value turns the switch on. For example, a stored "0" shows off, and a first
        // visit with nothing stored shows on.
        if (!TextUtils.isEmpty(getShardValue("playChecked"))) {
            if ("1".equals(getShardValue("playChecked"))) {
                settingPlay.setChecked(true);
            } else {
                settingPlay.setChecked(false);
            }
        } else {
            settingPlay.setChecked(true);
        }

        // Every toggle writes "1" or "0", so the next visit restores the same state through the
        // check above.
        settingPlay.setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean isChecked) {
                if (isChecked) {
                    saveShardValue("playChecked", "1");
                } else {
                    saveShardValue("playChecked", "0");
                }
            }
        });

    }

    /**
     * Whatever DataCleanManager throws is passed to the caller; both callers catch it and log it.
     */
    private void showCacheSize() throws Exception {
        dataSize = DataCleanManager.getTotalCacheSize(mContext);
        settingCache.setText(dataSize);
    }


    @OnClick({R.id.change_back, R.id.setting_agreement, R.id.setting_privacy, R.id.setting_cache, R.id.setting_clear, R.id.setting_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_back:
                finish();
                // The entering screen gets no animation and this one slides out to the right.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.setting_agreement:
                openActivity(AgreementActivity.class);
                break;
            case R.id.setting_privacy:
                openActivity(PrivacyActivity.class);
                break;
            case R.id.setting_clear:
                // The cache is cleared first and then measured again, so the label shows what is
                // left after clearing.
                DataCleanManager.clearAllCache(mContext);
                showToast("清理缓存成功");
                try {
                    showCacheSize();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                settingCache.setText(dataSize);
                break;
            case R.id.setting_update:
                // Disabled before the request so repeated taps can't start parallel checks; it is
                // re-enabled on network error, on "already latest", on an unusable answer, and
                // whenever the popup is dismissed.
                settingUpdate.setClickable(false);
                showLoadingDialog();
                checkUpdate();
                break;
        }
    }

    private void checkUpdate() {
        OkHttpUtils.get().url(UrlUtils.getVersionUrl()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                settingUpdate.setClickable(true);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                try {
                    dismissLoadingDialog();

                    JSONObject json = new JSONObject(response);
                    // getInt throws JSONException when "version" is missing or not a number; that
                    // case is caught below. For example, with 12 from the server and 11 installed
                    // the popup opens; with 11 a toast appears; with 0 or a negative value the row
                    // is quietly enabled again. While the popup is open the row stays disabled
                    // until it is dismissed.
                    mLatestVersion = json.getInt("version");
                    if (mLatestVersion > 0){
                        if(mLatestVersion> mAppVersion){
                            showUpdateDialog();
                        }else {
                            showToast("当前已是最新版本");
                            settingUpdate.setClickable(true);
                        }
                    } else {
                        settingUpdate.setClickable(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    settingUpdate.setClickable(true);
                }
            }
        });

    }

    /**
     * Builds a popup 330dp wide with wrapped height, centred over the parent of the root layout,
     * and dims the activity window to alpha 0.6 behind it.
     */
    private void showUpdateDialog() {
        View win = getLayoutInflater().inflate(R.layout.layout_dialog_update,null);
        mPopupWindow = new PopupWindow(win, Utils.dp2px(mContext,330),ViewGroup.LayoutParams.WRAP_CONTENT,true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        mPopupWindow.setTouchable(true);
        // The popup is built with focusable true, and this call then sets it back to false before
        // the popup is used.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(((View) parent.getParent()), Gravity.CENTER, 0, 0);

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // These views are looked up once per popup and kept in fields, because the confirm handler
        // and the download callbacks change them later.
        mProgressBar = win.findViewById(R.id.updater_progress);
        mTvTitle = win.findViewById(R.id.updater_title);
        mTvMsg = win.findViewById(R.id.updater_content);
        cancel = win.findViewById(R.id.updater_cancel);
        confirm = win.findViewById(R.id.updater_confirm);

        // Cancel enables the row again and dismisses the popup; the dismiss listener also does
        // both.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingUpdate.setClickable(true);
                mPopupWindow.dismiss();
            }
        });

        // Confirm swaps the message for the progress bar, sets the title and starts the download.
        // It then disables both buttons so a second download can't start and the buttons can't
        // close the popup mid-download.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvMsg.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mTvTitle.setText("正在下载...");

                downloadFile(mAppUrl,mLatestVersion);
                cancel.setClickable(false);
                confirm.setClickable(false);
            }
        });

        // Runs on every way the popup closes: cancel, a failed download, a failed check, or after
        // the installer is launched. It enables the row again and undoes the dimming by setting
        // alpha back to 1 and clearing FLAG_DIM_BEHIND.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                settingUpdate.setClickable(true);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

    }


    /**
     * Saves the response under UrlUtils.getFilePath() with the name "Xyhk" plus the version plus
     * ".apk"; version 12 gives Xyhk12.apk.
     */
    private void downloadFile(String url,int version) {

        OkHttpUtils//
                .get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(UrlUtils.getFilePath(), "Xyhk"+version+".apk")//
                {

                    @Override
                    public void onBefore(Request request, int id)
                    {

                    }

                    @Override
                    public void inProgress(float progress, long total, int id)
                    {
                        // progress is a fraction from 0 to 1, scaled to a percentage and cut off
                        // by the int cast; 0.375 becomes 37.
                        mProgressBar.setProgress((int) (100 * progress));
                        Logger.d("inProgress :" + (int) (100 * progress));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // After the toast, the dismiss below also enables the row again through
                        // the dismiss listener.
                        showToast("文件下载失败，请重新尝试");
                        mPopupWindow.dismiss();
                    }

                    @Override
                    public void onResponse(File file, int id)
                    {
                        Logger.d("onResponse :" + file.getAbsolutePath());
                        // A file that fails the package and signature check is deleted before it
                        // can reach the installer, and the popup is closed.
                        if (!isSignedLikeThisApp(file)) {
                            file.delete();
                            showToast("文件下载失败，请重新尝试");
                            settingUpdate.setClickable(true);
                            mPopupWindow.dismiss();
                            return;
                        }
                        showToast("下载成功");
                        settingUpdate.setClickable(true);
                        // 安装Apk
                        openFile(file);
                        mPopupWindow.dismiss();
                    }
                });
    }



    /**
     * 检查下载的apk与当前应用的包名和签名是否一致
     */
    private boolean isSignedLikeThisApp(File f) {
        // Returns true only when the archive can be parsed, both sides have at least one
        // signature, the archive's package name equals this app's, and the two signature arrays
        // are equal. A NameNotFoundException for this app's own package also gives false.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(f.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Arrays.equals compares element by element, so the arrays must have the same length
            // and order, using Signature.equals on each pair.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装apk
     * @param f
     */
    private void openFile(File f) {
        // The intent is a VIEW action that starts in a new task, with its data set below.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getMIMEType(f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this, "com.melbelio.blossom.fileprovider", f);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, type);
            startActivity(intent);
        } else {
            intent.setDataAndType(Uri.fromFile(f), type);
            //跳转
            startActivity(intent);
        }
    }


    /**
     * 判断文件MimeType的method
     */
    private String getMIMEType(File f) {
        String type = "";
        String fileName = f.getName();
        // The extension is the text after the last dot, in lower case. With no dot, lastIndexOf
        // returns -1, so the whole name is used.
        String end = fileName.substring(fileName.lastIndexOf(".") + 1,fileName.length()).toLowerCase();
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") ||
                end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") ||
                end.equals("jpeg") || end.equals("bmp")) {
            type = "image";
        }else if(end.equals("apk")){
            type = "application/vnd.android.package-archive";
        }else{
            type = "*";
        }
        if (!end.equals("apk")) {
            type += "/*";
        }
        return type;
    }
}
