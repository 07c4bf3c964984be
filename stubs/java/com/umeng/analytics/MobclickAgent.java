/*
 * Stand-in for Umeng analytics' MobclickAgent (an analytics service). The served
 * com.umeng.umsdk:common 9.8.9 fails to load on the JVM (VerifyError: its Java 7 classes lack
 * the stack-map frames the verifier needs), so page views are not recorded anywhere.
 */
package com.umeng.analytics;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
