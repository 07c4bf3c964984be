/*
 * Binds RecordActivity's annotated fields to views found by ID under a root view, and routes
 * clicks on the back and choice buttons to onViewClicked. unbind reverses this by nulling the
 * fields and detaching both listeners; it may run only once.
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

public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private RecordActivity target;

  /**
   * The back button is kept here so unbind can remove its click listener.
   */
  private View changeBackView;

  private View recordChoiceView;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // When no root is given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is absent; the text names the field and method, for use
    // in that error message.
    view = Utils.findRequiredView(source, R.id.change_back, "field 'changeBack' and method 'onViewClicked'");
    target.changeBack = Utils.castView(view, R.id.change_back, "field 'changeBack'", ImageButton.class);
    changeBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_choice, "field 'recordChoice' and method 'onViewClicked'");
    target.recordChoice = Utils.castView(view, R.id.record_choice, "field 'recordChoice'", TextView.class);
    recordChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views have no click handlers, so they are found and cast in a single call.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.centerRecordList = Utils.findRequiredViewAsType(source, R.id.center_record_list, "field 'centerRecordList'", RecyclerView.class);
    target.centerRecordRefresh = Utils.findRequiredViewAsType(source, R.id.center_record_refresh, "field 'centerRecordRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // Calling unbind a second time fails here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeBack = null;
    target.recordChoice = null;
    target.toolbar = null;
    target.centerRecordList = null;
    target.centerRecordRefresh = null;

    // Listeners are removed before the references are dropped, so neither button keeps a reference
    // back to the activity.
    changeBackView.setOnClickListener(null);
    changeBackView = null;
    recordChoiceView.setOnClickListener(null);
    recordChoiceView = null;
  }
}
