// Stand-in for BRVAH 2.x com.chad.library.adapter.base.listener.SimpleClickListener: the touch
// listener base of OnItemClickListener and OnItemChildClickListener. Taps reach the row's own click
// listeners (see BaseQuickAdapter.dispatchClick), so no gesture detection happens here.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
