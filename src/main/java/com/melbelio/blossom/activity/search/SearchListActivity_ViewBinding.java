/*
 * Connects SearchListActivity's view fields and click handler to its layout. The constructor finds
 * each required view by id, assigns it to the activity's field, and routes clicks on the search
 * button and back view to onViewClicked through debouncing listeners. unbind reverses this exactly
 * once by clearing the fields and listeners; a second call throws.
 */
package com.melbelio.blossom.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melbelio.blossom.R;

public class SearchListActivity_ViewBinding implements Unbinder {
  private SearchListActivity target;

  private View searchListSearchView;

  private View backView;

  @UiThread
  public SearchListActivity_ViewBinding(SearchListActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchListActivity_ViewBinding(final SearchListActivity target, View source) {
    this.target = target;

    View view;
    target.searchListEdt = Utils.findRequiredViewAsType(source, R.id.search_list_edt, "field 'searchListEdt'", EditText.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
    target.searchListRefresh = Utils.findRequiredViewAsType(source, R.id.search_list_refresh, "field 'searchListRefresh'", TwinklingRefreshLayout.class);
    // The search button serves as both a field and a click target, so it is looked up once, then
    // cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.search_list_search, "field 'searchListSearch' and method 'onViewClicked'");
    target.searchListSearch = Utils.castView(view, R.id.search_list_search, "field 'searchListSearch'", Button.class);
    searchListSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field in the activity; it is held only here so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.seach_list_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListActivity target = this.target;
    // A null target marks the bindings as already cleared, so a repeated unbind fails instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchListEdt = null;
    target.searchRecyclerView = null;
    target.searchListRefresh = null;
    target.searchListSearch = null;

    searchListSearchView.setOnClickListener(null);
    searchListSearchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
