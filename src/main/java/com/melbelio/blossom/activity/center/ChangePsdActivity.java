/*
 * Lets a user reset a password by phone: they enter a phone number, ask for a verification code,
 * then submit the code with a new password. Clicks on the back button, the code link and the
 * submit button all go to onViewClicked, which checks the fields and hands off to toGetCaptcha or
 * ChangePwd. Each of those posts to a URL built from the phone and the stored "sid" value, then
 * branches on the "status" string in the JSON reply. The loading dialog is shown before each
 * request and dismissed in every callback branch. The submit button stays unclickable while its
 * request is in flight, and a 60-second countdown keeps the code link disabled once a code is
 * sent.
 */
package com.melbelio.blossom.activity.center;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.config.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bound view fields are package-visible because ChangePsdActivity_ViewBinding assigns them
 * directly.
 */
public class ChangePsdActivity extends BaseActivity {

    @BindView(R.id.bind_back)
    ImageButton bindBack;
    @BindView(R.id.change_phone)
    EditText changePhone;
    @BindView(R.id.change_captcha)
    EditText changeCaptcha;
    @BindView(R.id.change_get_captcha)
    TextView changeGetCaptcha;
    @BindView(R.id.change_pwd)
    EditText changePwd;
    @BindView(R.id.change_psd_btn)
    Button changePsdBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psd);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; until this line every @BindView field is null.
        ButterKnife.bind(this);
    }

    /**
     * Counts down 60 seconds in one-second ticks. The timer is built with the activity, but it is
     * started only after the server reports a code was sent.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onFinish() {
            // 当倒计时结束时，调用该方法，恢复获取验证码按钮
            changeGetCaptcha.setClickable(true);
            changeGetCaptcha.setText(getString(R.string.get_captcha));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 每秒调用一次，显示剩余秒数
            changeGetCaptcha.setText("(" + millisUntilFinished / 1000 + ")秒后重发");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so onTick and onFinish never write to the views of a
        // destroyed activity.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 获取验证码
     */
    private void toGetCaptcha(String phone) {
        // The phone and session id travel in the URL; this request adds no body params.
        OkHttpUtils.post()
                .url(UrlUtils.getCaptchaUrl(phone, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        changeGetCaptcha.setClickable(true);
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("获取验证码" + response);
                        Logger.json(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // Only status "-8" counts as sent: the countdown starts and the link
                            // stays unclickable until onFinish. Any other status, or a network
                            // error, makes it clickable so the user can retry.
                            if ("-8".equals(status)) {
                                showToast("验证码已发送");
                                dismissLoadingDialog();
                                timer.start();
                                changeGetCaptcha.setClickable(false);
                            }else if("-6".equals(status)){
                                showToast("验证码超时");
                                dismissLoadingDialog();
                                changeGetCaptcha.setClickable(true);
                            }else if ("-7".equals(status)){
                                showToast("验证码有误");
                                dismissLoadingDialog();
                                changeGetCaptcha.setClickable(true);
                            }else {
                                showToast("获取数据失败");
                                dismissLoadingDialog();
                                changeGetCaptcha.setClickable(true);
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
     * 更改密码
     */
    private void ChangePwd(String pwd, String captcha, String phone) {
        // The new password and the code go as form params, while the phone and session id go in
        // the URL.
        OkHttpUtils.post()
                .url(UrlUtils.getChangrPwdUrl(phone,getShardValue("sid")))
                .addParams("password", pwd)
                .addParams("code", captcha)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        changePsdBtn.setClickable(true);
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("修改" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // Only "200" counts as success: the new password is saved under the
                            // "password" key, and the screen closes with the same slide-out as the
                            // back button. Every other status re-enables the submit button.
                            if ("200".equals(status)){
                                showToast("修改密码成功");
                                saveShardValue("password",pwd);
                                dismissLoadingDialog();
                                finish();
                                overridePendingTransition(0,R.anim.base_slide_right_out);
                            }else if ("-2".equals(status)){
                                showToast("修改密码失败");
                                dismissLoadingDialog();
                                changePsdBtn.setClickable(true);
                            }else if ("-5".equals(status)){
                                showToast("操作太频繁");
                                dismissLoadingDialog();
                                changePsdBtn.setClickable(true);
                            }else if("-6".equals(status)){
                                showToast("验证码超时");
                                dismissLoadingDialog();
                                changePsdBtn.setClickable(true);
                            }else if ("-7".equals(status)){
                                showToast("验证码有误");
                                dismissLoadingDialog();
                                changePsdBtn.setClickable(true);
                            }else {
                                showToast("修改密码失败");
                                dismissLoadingDialog();
                                changePsdBtn.setClickable(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("JOSN解析错误");
                            dismissLoadingDialog();
                            changePsdBtn.setClickable(true);
                        }
                    }
                });


    }

    /**
     * One handler serves all three clickable views and dispatches on view id.
     */
    @OnClick({R.id.bind_back, R.id.change_get_captcha, R.id.change_psd_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.change_get_captcha:
                // The empty check reads the raw text, but the length check trims it first, so the
                // phone must have exactly 11 characters after trimming. The untrimmed text is what
                // gets sent.
                if (TextUtils.isEmpty(changePhone.getText().toString())) {
                    showToast("请输入手机号码");
                    changeGetCaptcha.setClickable(true);
                } else if (changePhone.getText().toString().trim().length() != 11) {
                    showToast("手机号格式不正确");
                    changeGetCaptcha.setClickable(true);
                } else {
                    showLoadingDialog();
                    toGetCaptcha(changePhone.getText().toString());

                }
                break;
            case R.id.change_psd_btn:
                // The button is disabled before validation, so taps during the checks or the
                // request are ignored. Each early exit and each failed check turns it back on.
                changePsdBtn.setClickable(false);
                if (TextUtils.isEmpty(changePhone.getText().toString().trim())
                        || TextUtils.isEmpty(changeCaptcha.getText().toString().trim())||TextUtils.isEmpty(changePwd.getText().toString().trim())){
                    showToast("请填写必填项信息");
                    changePsdBtn.setClickable(true);
                    return;
                }
                // Once a check fails, isOK skips the checks after it, so only one toast shows. For
                // example, a 5-character password with a 4-character code shows only the password
                // message.
                boolean isOK = true;
                if (changePhone.getText().toString().trim().length()!=11){
                    showToast("手机号格式不正确");
                    changePsdBtn.setClickable(true);
                    return;
                }
                if (changePhone.getText().toString().trim().length()<11) {
                    showToast("手机号必须是11位");
                    changePsdBtn.setClickable(true);
                    isOK=false;
                }
                if (isOK&&changePwd.getText().toString().trim().length()<6){
                    showToast("密码长度不能小于6位");
                    changePsdBtn.setClickable(true);
                    isOK=false;
                }
                if (isOK&& changeCaptcha.getText().toString().trim().length() < 6) {
                    showToast("验证码必须是6位");
                    changePsdBtn.setClickable(true);
                    isOK=false;
                }
                if (isOK){
                    showLoadingDialog();
                    // Trimmed values are sent, so leading or trailing spaces typed into the
                    // password field are not part of the saved password.
                    ChangePwd(changePwd.getText().toString().trim(),changeCaptcha.getText().toString().trim(),changePhone.getText().toString().trim());
                }


                break;
        }
    }
}
