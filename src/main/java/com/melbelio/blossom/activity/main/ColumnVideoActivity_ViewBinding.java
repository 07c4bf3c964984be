/*
 * Connects the activity's bound fields and its onViewClicked handler to views looked up by id
 * under a given root view. The back and search buttons get debounced click listeners that forward
 * the clicked view to onViewClicked. unbind reverses all of this, and a second call to it throws.
 */
package com.melbelio.blossom.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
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

public class ColumnVideoActivity_ViewBinding implements Unbinder {
  private ColumnVideoActivity target;

  private View columnBackView;
  private View columnSearchView;

  @UiThread
  public ColumnVideoActivity_ViewBinding(ColumnVideoActivity target) {
    // With no root given, the window's decor view is used, so every bound id must be found in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnVideoActivity_ViewBinding(final ColumnVideoActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the id is missing or the view has the wrong type.
    target.videoListTabCity = Utils.findRequiredViewAsType(source, R.id.video_list_tab_city, "field 'videoListTabCity'", TabLayout.class);
    target.videoListTabYear = Utils.findRequiredViewAsType(source, R.id.video_list_tab_year, "field 'videoListTabYear'", TabLayout.class);
    target.columnVideoList = Utils.findRequiredViewAsType(source, R.id.column_video_list, "field 'columnVideoList'", RecyclerView.class);
    target.videoColumnRefresh = Utils.findRequiredViewAsType(source, R.id.video_column_refresh, "field 'videoColumnRefresh'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.column_back, "field 'columnBack' and method 'onViewClicked'");
    target.columnBack = Utils.castView(view, R.id.column_back, "field 'columnBack'", ImageButton.class);
    // Kept so that unbind can detach the click listener later.
    columnBackView = view;
    // Clicks that come too soon after an earlier handled click are dropped before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.columnName = Utils.findRequiredViewAsType(source, R.id.column_name, "field 'columnName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.column_search, "field 'columnSearch' and method 'onViewClicked'");
    target.columnSearch = Utils.castView(view, R.id.column_search, "field 'columnSearch'", ImageButton.class);
    columnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnVideoActivity target = this.target;
    // A null target means unbind has already run, so a second call fails instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoListTabCity = null;
    target.videoListTabYear = null;
    target.columnVideoList = null;
    target.videoColumnRefresh = null;
    target.columnBack = null;
    target.columnName = null;
    target.columnSearch = null;
    target.toolbar = null;

    // Removing the listeners stops them from holding on to the activity once the fields are
    // cleared.
    columnBackView.setOnClickListener(null);
    columnBackView = null;
    columnSearchView.setOnClickListener(null);
    columnSearchView = null;
  }
}
