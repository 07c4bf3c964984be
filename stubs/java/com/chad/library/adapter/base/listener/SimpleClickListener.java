// Stand-in for BRVAH 2.x com.chad.library.adapter.base.listener.SimpleClickListener: the touch
// listener base of OnItemClickListener and OnItemChildClickListener. Taps reach the row's own click
// listeners (see BaseQuickAdapter.dispatchClick), so no gesture detection happens here.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

public abstract class SimpleClickListener extends RecyclerView.SimpleOnItemTouchListener {
}
