/*
 * Shows the privacy policy by handing its URL to the web view screen.
 */
package com.melbelio.blossom.activity.center;

import android.os.Bundle;

import com.melbelio.blossom.R;
import com.melbelio.blossom.config.UrlUtils;

/**
 * 隐私政策: WebViewActivity showing {@link UrlUtils#getPrivacyUrl()}.
 */
public class PrivacyActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The URL is added to the intent before super.onCreate, so the superclass finds it while
        // it initializes.
        getIntent().putExtra("url", UrlUtils.getPrivacyUrl());
        super.onCreate(savedInstanceState);
        webTitle.setText(R.string.me_privacy);
    }
}
