/*
 * Binds the views of a VideoFragment layout onto the fragment's fields and sends clicks on the
 * search button, the history button and the search text view to the fragment's single onClick
 * method. The constructor looks up each view by id under the given root and fails if a required
 * view is absent or of the wrong type. It also keeps its own references to the three clickable
 * views. unbind clears the fragment's fields and detaches those listeners; it may run only once
 * per binding, and a second call throws.
 */
package com.melbelio.blossom.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melbelio.blossom.R;

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private VideoFragment target;

  /**
   * Kept apart from the fragment's own field so unbind can still reach the view to detach its
   * listener after that field is nulled.
   */
  private View searchListButtonView;

  private View searchListHistoryView;

  private View searchListEdtView;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    target.videoColumnTab = Utils.findRequiredViewAsType(source, R.id.video_column_tab, "field 'videoColumnTab'", TabLayout.class);
    target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'videoRecyclerView'", RecyclerView.class);
    // Fetched once as a plain View and then cast, so the same instance fills the typed field and
    // also receives the click listener.
    view = Utils.findRequiredView(source, R.id.search_list_button, "field 'searchListButton' and method 'onClick'");
    target.searchListButton = Utils.castView(view, R.id.search_list_button, "field 'searchListButton'", ImageButton.class);
    searchListButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_list_history, "field 'searchListHistory' and method 'onClick'");
    target.searchListHistory = Utils.castView(view, R.id.search_list_history, "field 'searchListHistory'", ImageButton.class);
    searchListHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoListRefresh = Utils.findRequiredViewAsType(source, R.id.video_list_refresh, "field 'videoListRefresh'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.search_list_edt, "field 'searchListEdt' and method 'onClick'");
    target.searchListEdt = Utils.castView(view, R.id.search_list_edt, "field 'searchListEdt'", TextView.class);
    searchListEdtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // A second unbind fails here instead of dereferencing view references that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoColumnTab = null;
    target.videoRecyclerView = null;
    target.searchListButton = null;
    target.searchListHistory = null;
    target.videoListRefresh = null;
    target.searchListEdt = null;

    // The anonymous listeners hold the fragment, so removing them stops these views from keeping
    // it reachable.
    searchListButtonView.setOnClickListener(null);
    searchListButtonView = null;
    searchListHistoryView.setOnClickListener(null);
    searchListHistoryView = null;
    searchListEdtView.setOnClickListener(null);
    searchListEdtView = null;
  }
}
