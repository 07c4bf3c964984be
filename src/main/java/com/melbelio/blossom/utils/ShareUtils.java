/*
 * Each public method puts its arguments into a new Platform.ShareParams and passes it to share,
 * which creates a Platform for a fixed platform name, attaches the caller's listener and starts
 * the share. QQ and Weibo fill their fields inline. Both WeChat targets use the webPage builder,
 * so they send the same parameters and differ only in platform name. No state is kept between
 * calls.
 */
package com.melbelio.blossom.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Shares a link with its title, text and image to QQ, WeChat, WeChat Moments or Weibo through
 * ShareSDK. The outcome comes back on the listener.
 */
public class ShareUtils {

    /**
     * QQ gets the link through titleUrl, not url.
     */
    public static void shareQQ(String title, String titleUrl, String text, String imageUrl, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(titleUrl);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        share("QQ", sp, listener);
    }

    /** WeChat Moments (朋友圈). */
    public static void sharepyq(String title, String url, String text, String imageUrl, PlatformActionListener listener) {
        share("WechatMoments", webPage(title, url, text, imageUrl), listener);
    }

    public static void shareWechat(String title, String url, String text, String imageUrl, PlatformActionListener listener) {
        share("Wechat", webPage(title, url, text, imageUrl), listener);
    }

    /**
     * Weibo gets no title; the first argument fills the titleUrl field.
     */
    public static void shareWeibo(String titleUrl, String url, String siteUrl, String text, String imageUrl, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitleUrl(titleUrl);
        sp.setUrl(url);
        sp.setSiteUrl(siteUrl);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        share("SinaWeibo", sp, listener);
    }

    /**
     * Fills title, url, text and image, the set that both WeChat targets send.
     */
    private static Platform.ShareParams webPage(String title, String url, String text, String imageUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setUrl(url);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        return sp;
    }

    private static void share(String platformName, Platform.ShareParams sp, PlatformActionListener listener) {
        Platform platform = new Platform(platformName);
        // The listener is attached before share starts. Each call builds its own Platform, so each
        // listener is bound to one share.
        platform.setPlatformActionListener(listener);
        platform.share(sp);
    }
}
