// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout):
// a FrameLayout around its list (the first child, from XML). startRefresh() or a pull down at the
// list's top shows the header and calls onRefresh; a pull up at the list's end shows the bottom
// view and calls onLoadMore (when enabled). finishRefreshing / finishLoadmore hide them again.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private View mHeader, mBottom;
    private RefreshListenerAdapter mListener;
    private boolean mEnableLoadmore = true, mRefreshing, mLoading;
    private float mDownY;
    private final int mTouchSlop;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        mHeader = replace(mHeader, header, Gravity.TOP, mRefreshing);
    }

    public void setBottomView(View bottom) {
        mBottom = replace(mBottom, bottom, Gravity.BOTTOM, mLoading);
    }

    private View replace(View old, View view, int gravity, boolean shown) {
        if (old != null) removeView(old);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        view.setVisibility(shown ? VISIBLE : GONE);
        return view;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /** Posts the refresh to the main looper, as the library starts it after its header animation. */
    public void startRefresh() {
        new Handler(Looper.getMainLooper()).post(this::refresh);
    }

    public void finishRefreshing() {
        mRefreshing = false;
        show(mHeader, false);
    }

    public void finishLoadmore() {
        mLoading = false;
        show(mBottom, false);
    }

    private void refresh() {
        mRefreshing = true;
        show(mHeader, true);
        if (mListener != null) mListener.onRefresh(this);
    }

    private void loadMore() {
        mLoading = true;
        show(mBottom, true);
        if (mListener != null) mListener.onLoadMore(this);
    }

    private static void show(View view, boolean shown) {
        if (view != null) view.setVisibility(shown ? VISIBLE : GONE);
    }

    /** A drag past the touch slop where the list cannot scroll further starts a refresh or a load. */
    private boolean pulled(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        View list = getChildAt(0);
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || list == null || mRefreshing || mLoading) return false;
        float dy = ev.getY() - mDownY;
        if (dy > mTouchSlop && !list.canScrollVertically(-1)) {
            refresh();
            return true;
        }
        if (dy < -mTouchSlop && mEnableLoadmore && !list.canScrollVertically(1)) {
            loadMore();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pulled(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pulled(ev);
        return true;
    }
}
