/*
 * Links SystemActivity's four view fields to its layout, and routes clicks on the back button to
 * the no-argument onViewClicked. Views are found by id with a required lookup and cast to each
 * field's type. Only the back button gets a listener, and it is kept so unbind can remove it.
 * unbind nulls the fields and the listener; a second call throws.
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

import com.melbelio.blossom.R;

public class SystemActivity_ViewBinding implements Unbinder {
  private SystemActivity target;

  /**
   * The only click source here, kept so unbind can remove its listener.
   */
  private View fabulousBackView;

  @UiThread
  public SystemActivity_ViewBinding(SystemActivity target) {
    // Searches from the window's decor view, which covers the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemActivity_ViewBinding(final SystemActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fabulous_back, "field 'fabulousBack' and method 'onViewClicked'");
    target.fabulousBack = Utils.castView(view, R.id.fabulous_back, "field 'fabulousBack'", ImageButton.class);
    fabulousBackView = view;
    // The debouncing listener ignores quick repeat taps, and the click is forwarded without the
    // view because the target method takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.fabulousTitle = Utils.findRequiredViewAsType(source, R.id.fabulous_title, "field 'fabulousTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.systemRecyclerView = Utils.findRequiredViewAsType(source, R.id.system_recycler_view, "field 'systemRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemActivity target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabulousBack = null;
    target.fabulousTitle = null;
    target.toolbar = null;
    target.systemRecyclerView = null;

    // Removing the listener drops the anonymous class that holds the activity, so the button no
    // longer refers to it.
    fabulousBackView.setOnClickListener(null);
    fabulousBackView = null;
  }
}
