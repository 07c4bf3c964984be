package com.melbelio.blossom.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melbelio.blossom.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Progress popup shown while an upload or a post is under way ("头像上传中...", "发布中..."):
 * a spinner and the message. The caller dismisses it when the work ends.
 */
public class PostReleaseDialog extends BasePopupWindow {

    public PostReleaseDialog(Context context, String message) {
        super(context);
        TextView text = findViewById(R.id.post_release_text);
        text.setText(message);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_post_release);
    }
}
