// Stand-in for BRVAH 2.x com.chad.library.adapter.base.listener.OnItemChildClickListener, added with
// addOnItemTouchListener; BaseQuickAdapter.dispatchClick calls onSimpleItemChildClick.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {
    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
