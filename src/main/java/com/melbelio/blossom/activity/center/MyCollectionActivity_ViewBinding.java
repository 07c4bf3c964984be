/*
 * Binds MyCollectionActivity's view fields by id and routes clicks on the back button to
 * onViewClicked; unbind undoes both. Views are looked up in the given source view, or in the
 * window's decor view when only the activity is given.
 */
package com.melbelio.blossom.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melbelio.blossom.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  /**
   * Held so unbind can detach the click listener set below.
   */
  private View changeBackView;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so the ids
    // here and in the layout must stay in sync.
    view = Utils.findRequiredView(source, R.id.change_back, "field 'changeBack' and method 'onViewClicked'");
    target.changeBack = Utils.castView(view, R.id.change_back, "field 'changeBack'", ImageButton.class);
    changeBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.myCollectRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_collect_recycler_view, "field 'myCollectRecyclerView'", RecyclerView.class);
    target.myCollectRefresh = Utils.findRequiredViewAsType(source, R.id.my_collect_refresh, "field 'myCollectRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeBack = null;
    target.toolbar = null;
    target.myCollectRecyclerView = null;
    target.myCollectRefresh = null;

    changeBackView.setOnClickListener(null);
    changeBackView = null;
  }
}
