/*
 * Shows the guide layout and passes the user on to the welcome screen when the start button is
 * tapped.
 */
package com.melbelio.blossom.activity.login;

import android.os.Bundle;
import android.view.View;

import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;

/**
 * Shown on the first launch only; its button goes on to WelcomeActivity.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(WelcomeActivity.class);
                // Finishing after the start keeps Back on the welcome screen from coming back to
                // the guide.
                finish();
            }
        });
    }
}
