/*
 * Shows the comment and like counts passed in the intent and opens one screen per message
 * category. It can also clear every message on the server. The two count views are kept as fields,
 * because the clear-all reply resets them to "0" when it succeeds.
 */
package com.melbelio.blossom.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.activity.community.MyFansJushActivity;
import com.melbelio.blossom.config.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息: received comments, likes, fans and system messages, with the counts CenterFragment
 * passes as "comment" and "like", and a clear-all.
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

    private TextView mCommentNum;
    private TextView mLikeNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        mCommentNum = findViewById(R.id.my_message_comment_num);
        mLikeNum = findViewById(R.id.my_message_like_num);
        // Either count is null when CenterFragment had no answer from user/getLoginInfo yet.
        mCommentNum.setText(count(getIntent().getStringExtra("comment")));
        // Either count may be missing from the intent; count() then shows it as "0".
        mLikeNum.setText(count(getIntent().getStringExtra("like")));
        // The same listener handles all six controls, and onClick tells them apart by view id.
        for (int id : new int[]{R.id.my_message_back, R.id.my_message_comment, R.id.my_message_like,
                R.id.my_message_fans, R.id.my_message_system, R.id.my_message_clear}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private static String count(String value) {
        // Only null becomes "0". Any other string, including "", is shown as given. For example,
        // "5" shows 5 and a missing extra shows 0.
        return value == null ? "0" : value;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_message_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.my_message_comment:
                openActivity(FabulousActivity.class);
                break;
            case R.id.my_message_like:
                openActivity(MessageCommentActivity.class);
                break;
            case R.id.my_message_fans:
                openActivity(MyFansJushActivity.class);
                break;
            case R.id.my_message_system:
                openActivity(SystemActivity.class);
                break;
            case R.id.my_message_clear:
                // No confirmation is asked; the request goes out on the first tap.
                clearAll();
                break;
            default:
                break;
        }
    }

    /**
     * 清空消息
     */
    private void clearAll() {
        // Unlike the edit screens, no loading dialog is shown here. The request carries only the
        // stored sid.
        OkHttpUtils.get().url(UrlUtils.getclearAllMessageUrl(getShardValue("sid"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                try {
                    // A reply without "status" makes getString throw, and the catch shows the
                    // parse-error toast.
                    if ("200".equals(new JSONObject(response).getString("status"))) {
                        // The counters are reset on screen only after the server reports success.
                        // Otherwise they keep their values.
                        mCommentNum.setText("0");
                        mLikeNum.setText("0");
                        showToast("清空成功");
                    } else {
                        showToast("清空失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析异常");
                }
            }
        });
    }
}
