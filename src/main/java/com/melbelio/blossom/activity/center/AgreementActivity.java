/*
 * Shows the user agreement page by handing its URL to the web view screen.
 */
package com.melbelio.blossom.activity.center;

import android.os.Bundle;

import com.melbelio.blossom.R;
import com.melbelio.blossom.config.UrlUtils;

/**
 * 用户协议: WebViewActivity showing {@link UrlUtils#getAgreementUsUrl()}.
 */
public class AgreementActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The URL goes into the intent before super.onCreate, so it is already present while the
        // superclass sets up.
        getIntent().putExtra("url", UrlUtils.getAgreementUsUrl());
        super.onCreate(savedInstanceState);
        webTitle.setText(R.string.me_agreement);
    }
}
