/*
 * Drives the phone-number sign-up screen: ButterKnife binds the views, and every tap goes through
 * onViewClicked, which validates the form fields before it calls toGetCaptcha or register. Both
 * methods post to URLs built by UrlUtils from the phone number and the value read under "sid",
 * parse the reply's "status" string, and show a toast for each code. The countdown timer is shared
 * state: a successful captcha request starts it, and it keeps the captcha link unclickable and
 * relabelled for 60 seconds until onFinish or onDestroy ends it. The clickability of the captcha
 * link and the register button is the guard against repeated requests, and the error and rejection
 * branches switch it back on.
 */
package com.melbelio.blossom.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.activity.center.AgreementActivity;
import com.melbelio.blossom.activity.center.PrivacyActivity;
import com.melbelio.blossom.config.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.register_back)
    ImageButton registerBack;
    @BindView(R.id.register_phone)
    EditText registerPhone;
    @BindView(R.id.register_captcha)
    EditText registerCaptcha;
    @BindView(R.id.get_captcha)
    TextView getCaptcha;
    @BindView(R.id.register_pwd)
    EditText registerPwd;
    @BindView(R.id.register_remember_icon)
    ImageView registerRememberIcon;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.register_tologin)
    TextView registerTologin;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    /**
     * Toggled by the agreement checkbox icon; the register branch refuses to send while it is
     * false, and it starts false, so the box must be ticked on every visit to this screen.
     */
    private boolean ischeck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in it
        // and wires their clicks to onViewClicked.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {

    }

    /**
     * Asks the server to send a captcha for the given phone; the caller has already shown the
     * loading dialog, so every branch of both callbacks below dismisses it.
     */
    private void toGetCaptcha(String phone) {
        OkHttpUtils.post()
                .url(UrlUtils.getCaptchaUrl(phone, getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        getCaptcha.setClickable(true);
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("获取验证码" + response);
                        Logger.json(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // getString throws JSONException when "status" is absent, and a body
                            // that is not JSON throws from the constructor above; both land in the
                            // catch below.
                            String status = object.getString("status");
                            //-8:验证码已发送 -6:验证码超时 -7:验证码有误
                            if ("-8".equals(status)) {//验证码已发送
                                showToast("验证码已发送");
                                dismissLoadingDialog();
                                // Only the "sent" code starts the 60-second countdown and locks
                                // the link; every other code leaves the link clickable so the user
                                // can ask again.
                                timer.start();
                                getCaptcha.setClickable(false);
                            } else if ("-6".equals(status)) {
                                showToast("验证码超时");
                                dismissLoadingDialog();
                                getCaptcha.setClickable(true);
                            } else if ("-7".equals(status)) {
                                showToast("验证码有误");
                                dismissLoadingDialog();
                                getCaptcha.setClickable(true);
                            } else {
                                showToast("获取数据失败");
                                dismissLoadingDialog();
                                getCaptcha.setClickable(true);
                            }
                        } catch (JSONException e) {
                            // Only the loading dialog is closed here; the link's clickability is
                            // left as it was.
                            e.printStackTrace();
                            showToast("JSON解析错误");
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Runs 60000 ms with a tick every 1000 ms; onTick turns the remaining milliseconds into whole
     * seconds by integer division, so 45300 ms shows as 45. onFinish restores the label from
     * R.string.get_captcha and re-enables the link. The one instance is created with the activity,
     * and each start call restarts it from the full 60 seconds.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCaptcha.setText("(" + millisUntilFinished / 1000 + ")秒后重发");
        }

        @Override
        public void onFinish() {
            getCaptcha.setClickable(true);
            getCaptcha.setText(getString(R.string.get_captcha));
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so onTick and onFinish do not write to the captcha view
        // after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Posts the password and captcha as form fields, while the phone and the "sid" value go into
     * the URL from UrlUtils.getRegisterUrl. It is called only from onViewClicked after every check
     * has passed and the loading dialog is up, so the register button is already unclickable when
     * the request starts.
     */
    private void register(String phone, String psw, String captcha) {
        OkHttpUtils.post()
                .url(UrlUtils.getRegisterUrl(phone, getShardValue("sid")))
                .addParams("password", psw)
                .addParams("code", captcha)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        registerBtn.setClickable(true);
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("注册" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("status");
                            //-9:该账号已注册 -2:登陆失败 -5:操作太频繁 -6:验证码超时 -7:验证码有误
                            if ("200".equals(status)) {//注册成功
                                showToast("注册成功");
                                dismissLoadingDialog();
                                // On "200" the screen closes with the slide-out animation; nothing
                                // is re-enabled because the activity is finishing.
                                finish();
                                overridePendingTransition(0, R.anim.base_slide_right_out);
                            } else if ("-2".equals(status)) {
                                showToast("登陆失败");
                                dismissLoadingDialog();
                                // For each rejection code, as in the final else, both the captcha
                                // link and the register button become clickable again so the user
                                // can correct the input and retry.
                                getCaptcha.setClickable(true);
                                registerBtn.setClickable(true);
                            } else if ("-5".equals(status)) {
                                showToast("操作太频繁");
                                dismissLoadingDialog();
                                getCaptcha.setClickable(true);
                                registerBtn.setClickable(true);
                            } else if ("-6".equals(status)) {
                                showToast("验证码超时");
                                dismissLoadingDialog();
                                getCaptcha.setClickable(true);
                                registerBtn.setClickable(true);
                            } else if ("-7".equals(status)) {
                                showToast("验证码有误");
                                dismissLoadingDialog();
                                getCaptcha.setClickable(true);
                                registerBtn.setClickable(true);
                            } else if ("-9".equals(status)) {
                                showToast("该账号已注册");
                                dismissLoadingDialog();
                                getCaptcha.setClickable(true);
                                registerBtn.setClickable(true);
                            } else {
                                // Any status not listed above, for example "-3", falls through to
                                // here and shows the same message as "-2".
                                showToast("登陆失败");
                                dismissLoadingDialog();
                                getCaptcha.setClickable(true);
                                registerBtn.setClickable(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("JOSN解析错误");
                            dismissLoadingDialog();
                            // A parse failure re-enables only the register button and leaves the
                            // captcha link as it was.
                            registerBtn.setClickable(true);
                        }
                    }
                });
    }


    /**
     * The single handler for all seven clickable views, dispatched on the view id; the binding
     * class forwards each click here.
     */
    @OnClick({R.id.register_back, R.id.get_captcha, R.id.register_remember_icon, R.id.register_btn, R.id.register_tologin, R.id.tv_agreement, R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.get_captcha:
                // Emptiness is tested on the raw text but length on the trimmed text, so input
                // made only of spaces passes this check and then fails the length check with a
                // trimmed length of 0. The untrimmed text is what toGetCaptcha sends.
                if (TextUtils.isEmpty(registerPhone.getText().toString())) {
                    showToast("请输入手机号码");
                    getCaptcha.setClickable(true);
                } else if (registerPhone.getText().toString().trim().length() != 11) {
                    showToast("手机号格式不正确");
                    getCaptcha.setClickable(true);
                } else {
                    // The dialog is shown here and closed inside toGetCaptcha's callbacks.
                    showLoadingDialog();
                    toGetCaptcha(registerPhone.getText().toString());
                }
                break;
            case R.id.register_remember_icon:
                // Flips ischeck and swaps the icon to match: the selected drawable when it becomes
                // true, the normal one when it becomes false.
                if (!ischeck) {
                    ischeck = true;
                    registerRememberIcon.setImageResource(R.drawable.chk_sel_r);
                } else {
                    ischeck = false;
                    registerRememberIcon.setImageResource(R.drawable.chk_nor_r);
                }
                break;
            case R.id.register_btn:
                // The button is disabled before validation so that a second tap cannot start a
                // parallel request; every check below that rejects the input turns it back on.
                registerBtn.setClickable(false);
                // The checks run in order: required fields, then a phone length of exactly 11,
                // then a password and captcha of at least 6 characters, then the agreement box.
                // Only the first failure shows a toast; a 5-character password such as "abc12"
                // stops at the password message, and the captcha is never checked.
                if (TextUtils.isEmpty(registerPhone.getText().toString().trim())
                        || TextUtils.isEmpty(registerCaptcha.getText().toString().trim())
                        || TextUtils.isEmpty(registerPwd.getText().toString().trim())
                        ) {
                    showToast("请填写必填项信息");
                    registerBtn.setClickable(true);
                } else if (registerPhone.getText().toString().trim().length() != 11) {
                    showToast("手机号格式不正确");
                    registerBtn.setClickable(true);
                } else {
                    // allValid turns false at the first failed check, and the later checks are skipped,
                    // so only one toast is shown.
                    boolean allValid = true;
                    if (registerPhone.getText().toString().trim().length() < 11) {
                        showToast("手机号必须是11位");
                        registerBtn.setClickable(true);
                         allValid = false;
                    }
                    if (allValid && registerPwd.getText().toString().trim().length() < 6) {
                        showToast("密码长度不能小于6位");
                        registerBtn.setClickable(true);
                        allValid = false;
                    }
                    if (allValid && registerCaptcha.getText().toString().trim().length() < 6) {
                        showToast("验证码必须是6位");
                        registerBtn.setClickable(true);
                        allValid = false;
                    }
                    if (allValid && !ischeck) {
                        showToast("请勾选用户协议");
                        registerBtn.setClickable(true);
                        allValid = false;
                    }
                    if (allValid) {
                        showLoadingDialog();
                        // The untrimmed field values are sent, so leading or trailing spaces in
                        // the password reach the server even though the checks measured the
                        // trimmed length.
                        register(registerPhone.getText().toString(), registerPwd.getText().toString(), registerCaptcha.getText().toString());
                    }
                }
                break;
            case R.id.register_tologin:
                // The login, agreement and privacy links open their screens through the inherited
                // openActivity.
                openActivity(LoginActivity.class);
                break;
            case R.id.tv_agreement:
                openActivity(AgreementActivity.class);
                break;
            case R.id.tv_privacy:
                openActivity(PrivacyActivity.class);
                break;
        }
    }
}
