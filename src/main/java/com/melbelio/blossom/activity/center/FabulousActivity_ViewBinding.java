/*
 * Connects FabulousActivity's annotated view fields to the views in its layout and routes
 * back-button clicks to onViewClicked; unbind undoes all of it. The one-argument constructor
 * searches from the window's decor view, so it must run after setContentView.
 */
package com.melbelio.blossom.activity.center;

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

public class FabulousActivity_ViewBinding implements Unbinder {
  private FabulousActivity target;

  private View fabulousBackView;

  @UiThread
  public FabulousActivity_ViewBinding(FabulousActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FabulousActivity_ViewBinding(final FabulousActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout lacks this id, instead of leaving the field
    // null.
    view = Utils.findRequiredView(source, R.id.fabulous_back, "field 'fabulousBack' and method 'onViewClicked'");
    target.fabulousBack = Utils.castView(view, R.id.fabulous_back, "field 'fabulousBack'", ImageButton.class);
    // Kept so that unbind can remove the click listener later.
    fabulousBackView = view;
    // The debouncing listener suppresses repeated taps delivered in quick succession before it
    // hands the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.fabulousTitle = Utils.findRequiredViewAsType(source, R.id.fabulous_title, "field 'fabulousTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fabulousRecyclerView = Utils.findRequiredViewAsType(source, R.id.fabulous_recycler_view, "field 'fabulousRecyclerView'", RecyclerView.class);
    target.fabulousListRefresh = Utils.findRequiredViewAsType(source, R.id.fabulous_list_refresh, "field 'fabulousListRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FabulousActivity target = this.target;
    // A second unbind call throws here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabulousBack = null;
    target.fabulousTitle = null;
    target.toolbar = null;
    target.fabulousRecyclerView = null;
    target.fabulousListRefresh = null;

    // Removing the listener drops the last reference from the button back to the activity.
    fabulousBackView.setOnClickListener(null);
    fabulousBackView = null;
  }
}
