/*
 * Connects MyFollowActivity's annotated view fields to views found by id in a source view, and
 * sends back-button clicks to onViewClicked. The one-argument constructor uses the window's decor
 * view as that source, and each required lookup fails if its view is missing or of the wrong type.
 * unbind clears the fields and the click listener, and may run only once.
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

public class MyFollowActivity_ViewBinding implements Unbinder {
  private MyFollowActivity target;

  /**
   * Kept so unbind can remove the click listener it set on the back button.
   */
  private View fansBackView;

  @UiThread
  public MyFollowActivity_ViewBinding(MyFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFollowActivity_ViewBinding(final MyFollowActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fans_back, "field 'fansBack' and method 'onViewClicked'");
    target.fansBack = Utils.castView(view, R.id.fans_back, "field 'fansBack'", ImageButton.class);
    fansBackView = view;
    // A debouncing listener, which filters out rapid repeat clicks before calling onViewClicked.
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
    MyFollowActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fansBack = null;
    target.fansTitle = null;
    target.toolbar = null;
    target.fansRecyclerView = null;
    target.fansListRefresh = null;

    fansBackView.setOnClickListener(null);
    fansBackView = null;
  }
}
