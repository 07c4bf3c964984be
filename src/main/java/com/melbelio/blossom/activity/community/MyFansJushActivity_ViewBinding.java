/*
 * Connects MyFansJushActivity to its layout: it looks up each bound view by id, stores it in the
 * activity's fields, and routes back-button clicks to onViewClicked through a listener that drops
 * rapid repeat clicks. unbind reverses this once, clearing the fields and removing the listener.
 */
package com.melbelio.blossom.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melbelio.blossom.R;

public class MyFansJushActivity_ViewBinding implements Unbinder {
  private MyFansJushActivity target;

  private View fansBackView;

  @UiThread
  public MyFansJushActivity_ViewBinding(MyFansJushActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFansJushActivity_ViewBinding(final MyFansJushActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.fans_back, "field 'fansBack' and method 'onViewClicked'");
    target.fansBack = Utils.castView(view, R.id.fans_back, "field 'fansBack'", ImageButton.class);
    // Kept so that unbind can remove the click listener later.
    fansBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.fansTitle = Utils.findRequiredViewAsType(source, R.id.fans_title, "field 'fansTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fansRecyclerView = Utils.findRequiredViewAsType(source, R.id.fans_recycler_view, "field 'fansRecyclerView'", RecyclerView.class);
    target.fansListRefresh = Utils.findRequiredViewAsType(source, R.id.fans_list_refresh, "field 'fansListRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansJushActivity target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fansBack = null;
    target.fansTitle = null;
    target.toolbar = null;
    target.fansRecyclerView = null;
    target.fansListRefresh = null;

    // Removing the listener stops later clicks from reaching an activity whose fields were
    // cleared.
    fansBackView.setOnClickListener(null);
    fansBackView = null;
  }
}
