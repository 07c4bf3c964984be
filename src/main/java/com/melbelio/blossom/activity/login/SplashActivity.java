/*
 * Routes the app launch: it reads the "isFirstIn" preference, sends the first launch to
 * GuideActivity after saving the key, sends later launches to WelcomeActivity, and finishes itself
 * in every case.
 */
package com.melbelio.blossom.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melbelio.blossom.activity.base.AppManager;
import com.melbelio.blossom.config.MySharedPreferences;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断是否是第一次开启应用
        String firstInValue = MySharedPreferences.getValueByKey(this, "isFirstIn");
        // Only null versus non-null matters here; the stored text "false" is never compared.
        if (firstInValue != null) {
            //如果不是第一次启动app，则正常显示启动屏
            Activity activity = AppManager.getAppManager().getActivity(WelcomeActivity.class);
            // If AppManager already tracks a live instance of the target screen, no second copy is
            // started.
            if (activity != null && !activity.isFinishing()) {
                finish();
            } else {
                startActivity(new Intent(this, WelcomeActivity.class));
                finish();
            }
        } else {
            MySharedPreferences.save(this, "isFirstIn", "false");
            //如果是第一次启动，则先进入功能引导页
            Activity activity = AppManager.getAppManager().getActivity(GuideActivity.class);
            if (activity != null && !activity.isFinishing()) {
                finish();
            } else {
                startActivity(new Intent(this, GuideActivity.class));
                finish();
            }
        }
    }
}
