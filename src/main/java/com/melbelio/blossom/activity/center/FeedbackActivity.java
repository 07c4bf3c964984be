/*
 * Collects feedback text and contact details, and sends them once both fields hold non-blank text.
 * onViewClicked handles both the back button and the submit button by view id. Submit checks the
 * two fields, then feedback issues a GET with both values and the stored sid. A "200" status shows
 * a thank-you toast and closes the screen; a failed status, a network error or an unparsable reply
 * shows a toast and leaves the form open for another try.
 */
package com.melbelio.blossom.activity.center;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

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
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.feedback_back)
    ImageButton feedbackBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.feedback_content)
    EditText feedbackContent;
    @BindView(R.id.feedback_number)
    EditText feedbackNumber;
    @BindView(R.id.feedback_btn)
    Button feedbackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.feedback_back, R.id.feedback_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.feedback_btn:
                // Blankness is judged after trimming, so whitespace-only input is rejected, but
                // feedback() sends the untrimmed text.
                if (TextUtils.isEmpty(feedbackContent.getText().toString().trim()) || TextUtils.isEmpty(feedbackNumber.getText().toString().trim())) {
                    showToast("请输入您的反馈内容以及联系方式");
                    feedbackBtn.setClickable(true);
                } else {
                    feedback();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 意见反馈
     */
    private void feedback() {
        // The request carries the raw field contents and the session id stored under "sid".
        OkHttpUtils.get().url(UrlUtils.getFeedBackUrl(feedbackContent.getText().toString(),
                feedbackNumber.getText().toString(), getShardValue("sid")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Every outcome in this callback dismisses the loading dialog and re-enables the
                // submit button.
                dismissLoadingDialog();
                showToast("网络异常");
                feedbackBtn.setClickable(true);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString turns a numeric status into text, so both 200 and "200" in the
                    // reply match here.
                    if ("200".equals(jsonObject.getString("status"))) {
                        showToast("反馈成功,感谢您的支持");
                        dismissLoadingDialog();
                        feedbackBtn.setClickable(true);
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                    } else {
                        showToast("发送失败");
                        dismissLoadingDialog();
                        feedbackBtn.setClickable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析异常");
                    dismissLoadingDialog();
                    feedbackBtn.setClickable(true);
                }
            }
        });

    }
}
