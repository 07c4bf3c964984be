/*
 * Binds SearchKeywordActivity's views onto its fields and sends clicks on the back and
 * clear-history buttons to its onViewClicked method. The one-argument constructor searches the
 * activity's window decor view, while the two-argument constructor looks up each id and fails if a
 * view is missing or of the wrong type. unbind clears the fields and listeners and may run only
 * once.
 */
package com.melbelio.blossom.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelio.blossom.R;

public class SearchKeywordActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; set to null by unbind, which lets a second unbind be
   * detected.
   */
  private SearchKeywordActivity target;

  private View searchBackView;

  private View clearSearchHistoryView;

  @UiThread
  public SearchKeywordActivity_ViewBinding(SearchKeywordActivity target) {
    // The decor view holds the whole content layout, so the lookups only succeed after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchKeywordActivity_ViewBinding(final SearchKeywordActivity target, View source) {
    this.target = target;

    View view;
    target.searchKeywordEdt = Utils.findRequiredViewAsType(source, R.id.search_keyword_edt, "field 'searchKeywordEdt'", EditText.class);
    // Both buttons route to one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.search_back, "field 'searchBack' and method 'onViewClicked'");
    target.searchBack = Utils.castView(view, R.id.search_back, "field 'searchBack'", Button.class);
    searchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_search_history, "field 'clearSearchHistory' and method 'onViewClicked'");
    target.clearSearchHistory = Utils.castView(view, R.id.clear_search_history, "field 'clearSearchHistory'", Button.class);
    clearSearchHistoryView = view;
    // The debouncing listener drops extra clicks until the current one is dispatched, which adds
    // to the activity's own setClickable lock on this button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchHistoryList = Utils.findRequiredViewAsType(source, R.id.search_history_list, "field 'searchHistoryList'", RecyclerView.class);
    target.searchHotList = Utils.findRequiredViewAsType(source, R.id.search_hot_list, "field 'searchHotList'", RecyclerView.class);
    target.searchDataView = Utils.findRequiredViewAsType(source, R.id.search_data_view, "field 'searchDataView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchKeywordActivity target = this.target;
    // Throws instead of dereferencing view references that a first unbind already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchKeywordEdt = null;
    target.searchBack = null;
    target.clearSearchHistory = null;
    target.searchHistoryList = null;
    target.searchHotList = null;
    target.searchDataView = null;

    // The listeners capture the activity, so detaching them stops the views from keeping it
    // reachable.
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    clearSearchHistoryView.setOnClickListener(null);
    clearSearchHistoryView = null;
  }
}
