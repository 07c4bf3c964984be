/*
 * Lets the user edit one stored profile text and send it to the server. onCreate prefills the box
 * from the stored value named by key(). On save, refuses() checks the trimmed text, then the URL
 * built by updateUrl() is sent. The local value is overwritten only when the reply's status is
 * "200". Subclasses change the key, the URL field order and the empty-value rule by overriding
 * those three hooks.
 */
package com.melbelio.blossom.activity.center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
 * Edits the nickname. DataActivity passes birthday, sex and profile, because updateuser
 * overwrites all four values. ChangeProfileActivity edits the signature the same way.
 */
public class ChangeNameActivity extends BaseActivity implements View.OnClickListener {

    protected EditText changeNameEdit;

    /** The stored value this screen edits. */
    protected String key() {
        // The key has two uses: it prefills the edit box and names where the accepted value is
        // saved. A subclass that overrides it changes both.
        return "nickname";
    }

    /** updateuser with the edited value and the three DataActivity passed. */
    protected String updateUrl(Bundle extras, String value) {
        // The argument order is sex, birthday, profile, then the edited nickname, then the stored
        // sid. Each of the first three is copied unchanged from the intent extras.
        return UrlUtils.getUpdateUserInfoUrl(extras.getString("sex"), extras.getString("birthday"),
                extras.getString("profile"), value, getShardValue("sid"));
    }

    /** An empty nickname is refused. */
    protected boolean refuses(String value) {
        // isEmpty is true for both null and "". Because the text is trimmed first, input such as "
        // " becomes "" and is refused.
        return TextUtils.isEmpty(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        changeNameEdit = findViewById(R.id.change_name_edit);
        // If nothing is stored yet, the edit box starts empty.
        changeNameEdit.setText(getShardValue(key()));
        findViewById(R.id.change_name_back).setOnClickListener(this);
        findViewById(R.id.change_name_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_name_back:
                finish();
                // The exit uses no enter animation and slides this screen out to the right. Back
                // and a successful save both use the same transition.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.change_name_save:
                // The value is final because the anonymous callback below reads it later, when it
                // saves.
                final String value = changeNameEdit.getText().toString().trim();
                if (refuses(value)) {
                    showToast("请输入昵称");
                    return;
                }
                // The extras are read at click time and passed whole to updateUrl, which picks the
                // fields it needs.
                Bundle extras = getIntent().getExtras();
                // The dialog is dismissed in both onError and onResponse, so it never stays up
                // after the request ends.
                showLoadingDialog();
                OkHttpUtils.get().url(updateUrl(extras, value)).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        dismissLoadingDialog();
                        try {
                            // The status is compared as the string "200". If the key is missing,
                            // getString throws JSONException, which the catch below turns into a
                            // toast.
                            if ("200".equals(new JSONObject(response).getString("status"))) {
                                // The value is stored only after the server accepts it, so a
                                // rejected or failed save leaves the stored value as it was.
                                saveShardValue(key(), value);
                                showToast("修改成功");
                                finish();
                                overridePendingTransition(0, R.anim.base_slide_right_out);
                            } else {
                                showToast("修改失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("JSON解析错误");
                        }
                    }
                });
                break;
        }
    }
}
