package com.melbelio.blossom.activity.center;

import android.os.Bundle;
import android.widget.TextView;

import com.melbelio.blossom.R;
import com.melbelio.blossom.config.UrlUtils;

/**
 * Edits the signature (profile). DataActivity passes birthday, sex and nickname, because updateuser
 * overwrites all four values. An empty signature is allowed.
 */
public class ChangeProfileActivity extends ChangeNameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.change_name_title)).setText(R.string.account_signature);
        changeNameEdit.setHint(R.string.account_signature);
    }

    @Override
    protected String key() {
        return "SIGNATURE";
    }

    @Override
    protected String updateUrl(Bundle extras, String value) {
        return UrlUtils.getUpdateUserInfoUrl(extras.getString("sex"), extras.getString("birthday"),
                value, extras.getString("nickname"), getShardValue("sid"));
    }

    @Override
    protected boolean refuses(String value) {
        return false;
    }
}
