/*
 * Binds SecondColumnActivity's fields to views found under a source view and sends back-button
 * clicks to onViewClicked; unbind undoes both. The one-argument constructor searches the window's
 * decor view, and unbind may run only once per binding.
 */
package com.melbelio.blossom.activity.main;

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

public class SecondColumnActivity_ViewBinding implements Unbinder {
  private SecondColumnActivity target;

  private View viewSecondColumnBack;

  @UiThread
  public SecondColumnActivity_ViewBinding(SecondColumnActivity target) {
    // Searching from the decor view covers the whole content view that setContentView installed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondColumnActivity_ViewBinding(final SecondColumnActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message thrown when the id is missing from the
    // layout; the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.second_column_back, "field 'secondColumnBack' and method 'onViewClicked'");
    target.secondColumnBack = Utils.castView(view, R.id.second_column_back, "field 'secondColumnBack'", ImageButton.class);
    viewSecondColumnBack = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap calls
    // finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.secondColumnName = Utils.findRequiredViewAsType(source, R.id.second_column_name, "field 'secondColumnName'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.secondColumnList = Utils.findRequiredViewAsType(source, R.id.second_column_list, "field 'secondColumnList'", RecyclerView.class);
    target.secondColumnRefresh = Utils.findRequiredViewAsType(source, R.id.second_column_refresh, "field 'secondColumnRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondColumnActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secondColumnBack = null;
    target.secondColumnName = null;
    target.toolbar = null;
    target.secondColumnList = null;
    target.secondColumnRefresh = null;

    // Removing the listener drops the anonymous class's reference to the activity, and nulling the
    // field drops the view.
    viewSecondColumnBack.setOnClickListener(null);
    viewSecondColumnBack = null;
  }
}
