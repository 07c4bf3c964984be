// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.header.SinaRefreshView:
// an arrow and a text. The stand-in layout shows its header only while refreshing, so the text is
// the refreshing string; the pull and release strings belong to a pull animation it does not draw.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SinaRefreshView extends LinearLayout {
    private final ImageView mArrow;
    private final TextView mText;

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mArrow = new ImageView(context);
        mText = new TextView(context);
        addView(mArrow);
        addView(mText);
    }

    public void setArrowResource(int resId) {
        mArrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    public void setPullDownStr(String pullDownStr) {
    }

    public void setRefreshingStr(String refreshingStr) {
        mText.setText(refreshingStr);
    }

    public void setReleaseRefreshStr(String releaseRefreshStr) {
    }
}
