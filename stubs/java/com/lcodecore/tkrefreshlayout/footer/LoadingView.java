// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.footer.LoadingView:
// the bottom view shown while more rows load (a plain text instead of the spinner).
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LoadingView extends TextView {
    public LoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("加载中…");
    }
}
