/*
 * Checks that both fields are filled, posts a login with the stored sid, and on status 200 stores
 * the returned user fields and the credentials in shared preferences before closing. Statuses -2,
 * -3 and -4, unparsable JSON and network failures each clear the islogin flag and show a toast.
 * onCreate makes sure an sid is stored before any tap, because toLogin reads it to build the URL.
 */
package com.melbelio.blossom.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.activity.center.ChangePsdActivity;
import com.melbelio.blossom.config.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.UUID;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with phone and password, the same call and handling as WelcomeActivity's auto-login, and
 * keeps the phone and password for the next auto-login. Opened with no extras by every login-gated
 * control; it opens the register and reset-password screens.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText loginPhone;
    private EditText loginPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginPhone = findViewById(R.id.login_phone);
        loginPwd = findViewById(R.id.login_pwd);
        findViewById(R.id.login_back).setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        // 退出登录会删除 sid，这里按 WelcomeActivity 的方式重新生成
        if (TextUtils.isEmpty(getShardValue("sid"))) {
            // The push registration ID is used as the sid when there is one; an empty ID gives a
            // fresh random UUID.
            String sid = JPushInterface.getRegistrationID(getApplicationContext());
            saveShardValue("sid", TextUtils.isEmpty(sid) ? UUID.randomUUID().toString() : sid);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                // Zero enter animation and a slide to the right for this screen's exit replace the
                // default transition.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.login_btn:
                String phone = loginPhone.getText().toString().trim();
                // Trimming makes a field of only spaces count as empty, and the stored password is
                // the trimmed one.
                String password = loginPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    showToast("请填写必填项信息");
                } else {
                    // The dialog stays up until one of toLogin's callbacks dismisses it.
                    showLoadingDialog();
                    toLogin(phone, password);
                }
                break;
            case R.id.login_register:
                openActivity(RegisterActivity.class);
                break;
            case R.id.login_forget:
                openActivity(ChangePsdActivity.class);
                break;
        }
    }

    private void toLogin(final String phone, final String password) {
        // Phone, type "0" and sid go into the URL built by UrlUtils. The password is sent as a
        // POST form parameter.
        OkHttpUtils.post().url(UrlUtils.getLoginUrl("0", phone, getShardValue("sid"))).addParams("password", password).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                // On a failed request the app treats the user as logged out.
                removeShardValue("islogin");
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                dismissLoadingDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if ("200".equals(status)) {
                        // If any of these fields is missing, getString throws JSONException. The
                        // catch then removes islogin again, even if it was just saved.
                        JSONObject result = object.getJSONObject("result");
                        saveShardValue("islogin", "islogin");
                        saveShardValue("pyqcurid", result.getString("pyqcurid"));
                        saveShardValue("uid", result.getString("user_id"));
                        saveShardValue("nickname", result.getString("nickname"));
                        saveShardValue("HEAD_IMG", result.getString("head_img"));
                        saveShardValue("SIGNATURE", result.getString("profile"));
                        // These are the values as sent, so a later automatic login repeats the
                        // same request.
                        saveShardValue("name", phone);
                        saveShardValue("password", password);
                        showToast("登录成功");
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                    } else if ("-2".equals(status)) {
                        showToast("登录失败");
                        removeShardValue("islogin");
                    } else if ("-3".equals(status)) {
                        showToast("没有此用户");
                        removeShardValue("islogin");
                    } else if ("-4".equals(status)) {
                        showToast("密码错误");
                        removeShardValue("islogin");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("JSON解析错误");
                    removeShardValue("islogin");
                }
            }
        });
    }
}
