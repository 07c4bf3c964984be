/*
 * Shows a web page in an embedded WebView, with a looping loading animation on top until the page
 * finishes. onCreate binds the views and calls initView. initView configures the WebView through
 * setWebViewSettings, starts the animation and loads the "url" extra. The WebViewClient installed
 * there hides the loading layer and lets network images load once the page is done. The back
 * button finishes the activity with a slide-out animation.
 */
package com.melbelio.blossom.activity.center;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.change_back)
    ImageButton changeBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.function_web_view)
    WebView functionWebView;
    @BindView(R.id.function_loading_iv)
    ImageView functionLoadingIv;
    @BindView(R.id.function_load_view)
    LinearLayout functionLoadView;
    @BindView(R.id.web_title)
    TextView webTitle;
    /**
     * Both come from the launching intent's extras; code is only checked for presence, to decide
     * whether the title text is replaced.
     */
    private String url;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_webview);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setWebViewSettings(functionWebView);
        functionLoadingIv.setImageResource(R.drawable.loading_animlist);
        // The cast requires the image's drawable to be an AnimationDrawable, so the resource set
        // just above must be an animation list; start() keeps it running until the layer is
        // hidden.
        AnimationDrawable animationDrawable = (AnimationDrawable) functionLoadingIv.getDrawable();
        animationDrawable.start();
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded, and the loading layer stays visible because only
        // onPageFinished hides it.
        if (bundle != null) {
            url = bundle.getString("url");
            code = bundle.getString("code");
            functionWebView.loadUrl(url);
            // The title changes only when a "code" extra is present; its value is never read
            // beyond this null check.
            if (code != null) {
                webTitle.setText("节目");
            }
        }
    }

    public void setWebViewSettings(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);//是否支持缩放
        webView.getSettings().setSupportMultipleWindows(true);//是否支持多窗口
        webView.getSettings().setBuiltInZoomControls(false);//是否设置缩放机制(隐藏控制)
        webView.getSettings().setUseWideViewPort(false);//设置是否让html填满屏幕
        // Images fetched over the network stay blocked until onPageFinished clears this flag, so
        // the page text shows first.
        webView.getSettings().setBlockNetworkImage(true);    //页面加载完成前先不加载网络图片
        webView.setBackgroundColor(Color.TRANSPARENT);        //背景透明
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page whose certificate fails validation is not shown at all.
                handler.cancel();   //证书校验失败时取消加载
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // webView is the method argument captured by this client, so this changes the
                // settings of the same view that finished loading.
                webView.getSettings().setBlockNetworkImage(false);
                functionLoadView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link navigation inside this WebView instead of
                // handing it to another app.
                return false;
            }
        });

    }

    @OnClick(R.id.change_back)
    public void onViewClicked() {
        finish();
        // A zero enter animation with only the slide-right exit makes this screen slide away over
        // the previous one.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
