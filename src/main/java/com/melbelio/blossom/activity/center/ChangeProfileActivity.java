package com.melbelio.blossom.activity.center;

import android.os.Bundle;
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
 * Edits the signature (profile). DataActivity passes birthday, sex and nickname, because updateuser
 * overwrites all four values.
 */
public class ChangeProfileActivity extends BaseActivity implements View.OnClickListener {

    private EditText changeProfileEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_profile);
        changeProfileEdit = findViewById(R.id.change_profile_edit);
        changeProfileEdit.setText(getShardValue("SIGNATURE"));
        findViewById(R.id.change_profile_back).setOnClickListener(this);
        findViewById(R.id.change_profile_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_profile_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.change_profile_save:
                final String profile = changeProfileEdit.getText().toString().trim();
                Bundle extras = getIntent().getExtras();
                showLoadingDialog();
                OkHttpUtils.get().url(UrlUtils.getUpdateUserInfoUrl(extras.getString("sex"), extras.getString("birthday"),
                        profile, extras.getString("nickname"), getShardValue("sid"))).build().execute(new StringCallback() {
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
                            if ("200".equals(new JSONObject(response).getString("status"))) {
                                saveShardValue("SIGNATURE", profile);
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
