/*
 * Splash screen that prepares push registration and saved session values, then opens MainActivity.
 * onCreate stores a "sid", which is the JPush registration ID, or a random UUID when that ID is
 * empty. With no saved "name" it waits three seconds; otherwise it posts a login with the saved
 * name, sid and password. Each login outcome and each timer ends in a message to mHandler, which
 * opens MainActivity and finishes this screen. Only a "200" status writes "islogin" and the
 * profile values that CenterFragment later reads, and onDestroy drops pending messages and the
 * tagged request.
 */
package com.melbelio.blossom.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.activity.main.MainActivity;
import com.melbelio.blossom.config.ExampleUtil;
import com.melbelio.blossom.config.MySharedPreferences;
import com.melbelio.blossom.config.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.UUID;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.welcome_img)
    ImageView welcomeImg;
    private String mPhoneId;
    /**
     * Both runnables and both login callbacks go through this handler. The what 0 code also clears
     * the stored "sid" and "islogin" before opening MainActivity, the what 1 code only opens it,
     * and other codes are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    MySharedPreferences.remove(mContext, "sid");
                    MySharedPreferences.remove(mContext, "islogin");
                    openActivity(MainActivity.class);
                    finish();
                    break;
                case 1:
                    openActivity(MainActivity.class);
                    finish();
                    break;
            }

        }
    };
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    };
    /**
     * Posted only from the login error callback, so a network failure leads to the clearing path
     * (what 0) rather than the plain one.
     */
    private Runnable mErrRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        //设置状态栏沉浸效果
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Lets the layout draw behind the status and navigation bars; with the transparent bar
        // colours set below, the welcome image shows under both bars.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // 初始化
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        registerMessageReceiver();
        String sid = JPushInterface.getRegistrationID(getApplicationContext());
        Logger.d(sid);
        // Written only when empty, so a value already saved is kept across launches.
        if (TextUtils.isEmpty(getShardValue("playChecked"))) {
            saveShardValue("playChecked", "1");
        }
        // A UUID is built on every launch but stored only when JPush returns no registration ID;
        // otherwise the registration ID is saved as "sid".
        String uuid = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(sid)) {
            saveShardValue("sid", uuid);
        } else {
            saveShardValue("sid", sid);
        }
        // No saved name means no login attempt. The screen stays three seconds, then what 1 opens
        // MainActivity with whatever session values are stored.
        if (TextUtils.isEmpty(getShardValue("name"))) {
            mHandler.postDelayed(mRunnable, 3000);
        } else {
            toLogin();
        }
    }

    private void toLogin() {
        // The name and sid go into the URL built by UrlUtils and the password is sent as a form
        // parameter. Tagging the call with this activity lets onDestroy cancel it.
        OkHttpUtils.post().url(UrlUtils.getLoginUrl("0", getShardValue("name"), getShardValue("sid"))).addParams("password", getShardValue("password")).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                removeShardValue("islogin");
                // A failed request waits ten seconds before leaving, and the what 0 path then also
                // removes the "sid" written in onCreate.
                mHandler.postDelayed(mErrRunnable, 10000);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                String uid;
                try {
                    // All five result fields are read before the status is checked. A response
                    // lacking "result" or any of these keys therefore throws, lands in the catch
                    // block and is handled as a failed login, even when status is "200".
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    JSONObject result = object.getJSONObject("result");
                    String pyqcurid = result.getString("pyqcurid");
                    uid = result.getString("user_id");
                    String nickname = result.getString("nickname");
                    String head_img = result.getString("head_img");
                    String profile = result.getString("profile");
                    // Status is compared as a string. "200" stores the login flag and profile
                    // under the keys CenterFragment reads, while "-2", "-3", "-4" and any other
                    // value only log and remove "islogin". Every branch opens MainActivity at
                    // once.
                    if ("200".equals(status)) {
                        saveShardValue("islogin", "islogin");
                        saveShardValue("pyqcurid", pyqcurid);
                        saveShardValue("uid", uid);
                        saveShardValue("nickname", nickname);
                        saveShardValue("HEAD_IMG", head_img);
                        saveShardValue("SIGNATURE", profile);
                        Logger.e("登录成功");
                        mHandler.sendEmptyMessage(1);
                    } else if ("-2".equals(status)) {
                        Logger.e("登录失败");
                        removeShardValue("islogin");
                        mHandler.sendEmptyMessage(1);
                    } else if ("-3".equals(status)) {
                        Logger.e("没有此用户");
                        removeShardValue("islogin");
                        mHandler.sendEmptyMessage(1);
                    } else if ("-4".equals(status)) {
                        Logger.e("密码错误");
                        removeShardValue("islogin");
                        mHandler.sendEmptyMessage(1);
                    } else {
                        removeShardValue("islogin");
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e("JSON解析错误");
                    removeShardValue("islogin");
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    //for received customer message
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public static boolean isForeground = false;
    private MessageReceiver mMessageReceiver;
    // 防止在 onPause 中重复注销接收器
    private boolean mReceiverRegistered;

    /**
     * 注册推送
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
        mReceiverRegistered = true;
    }

    @Override
    protected void onResume() {
        // isForeground is public and static, set true here and false in onPause, so it tells only
        // whether this screen is between onResume and onPause.
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        // Registration happens once, in onCreate, so after the first pause the receiver stays
        // unregistered for the rest of this activity's life, even if it resumes.
        if (mReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
            mReceiverRegistered = false;
        }
        super.onPause();
    }

    public void onReceive(Context context, Intent intent) {
        context.unregisterReceiver(mMessageReceiver);
    }

    /**
     * 自定义广播
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with MESSAGE_RECEIVED_ACTION are read. The message is always appended
            // to showMsg, and the extras only when ExampleUtil reports them non-empty.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and runnable, including the 3-second and
        // 10-second delayed posts, so MainActivity is not opened after this screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        // Cancels the login request still in flight under the tag set in toLogin.
        OkHttpUtils.getInstance().cancelTag(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
