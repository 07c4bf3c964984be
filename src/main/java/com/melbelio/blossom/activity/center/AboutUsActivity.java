/*
 * Shows the about page by giving its URL to the web view screen.
 */
package com.melbelio.blossom.activity.center;

import android.os.Bundle;

import com.melbelio.blossom.R;
import com.melbelio.blossom.config.UrlUtils;

/**
 * 关于我们: WebViewActivity showing {@link UrlUtils#getAboutUsUrl()}.
 */
public class AboutUsActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is written into the intent before super.onCreate runs, so it is there when the
        // superclass reads the intent.
        getIntent().putExtra("url", UrlUtils.getAboutUsUrl());
        super.onCreate(savedInstanceState);
        webTitle.setText(R.string.me_about);
    }
}
