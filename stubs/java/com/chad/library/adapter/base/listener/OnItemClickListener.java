// Stand-in for BRVAH 2.x com.chad.library.adapter.base.listener.OnItemClickListener, added with
// addOnItemTouchListener; BaseQuickAdapter.dispatchClick calls onSimpleItemClick.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
