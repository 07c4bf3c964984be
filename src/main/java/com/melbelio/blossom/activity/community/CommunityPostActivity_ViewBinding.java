/*
 * Connects CommunityPostActivity's four view fields and its three clickable controls to the
 * layout. The constructor finds each view by id under the source and fails if it is missing or of
 * the wrong type. The back, post and original buttons each get a debounced listener that calls the
 * same onViewClicked with the clicked view, and onViewClicked tells them apart by id. unbind can
 * run only once: it nulls the fields, detaches all three listeners and drops the stored views.
 */
package com.melbelio.blossom.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelio.blossom.R;

public class CommunityPostActivity_ViewBinding implements Unbinder {
  private CommunityPostActivity target;

  private View communityPostBackView;

  private View communityPostCommunityView;

  private View communityPostOriginalView;

  @UiThread
  public CommunityPostActivity_ViewBinding(CommunityPostActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityPostActivity_ViewBinding(final CommunityPostActivity target, View source) {
    this.target = target;

    View view;
    // These four are plain field bindings with no listener attached.
    target.communityPostContent = Utils.findRequiredViewAsType(source, R.id.community_post_content, "field 'communityPostContent'", EditText.class);
    target.communityRecyclerView = Utils.findRequiredViewAsType(source, R.id.community_recycler_view, "field 'communityRecyclerView'", RecyclerView.class);
    target.originalIcon = Utils.findRequiredViewAsType(source, R.id.original_icon, "field 'originalIcon'", ImageView.class);
    target.originalText = Utils.findRequiredViewAsType(source, R.id.original_text, "field 'originalText'", TextView.class);
    // The buttons are not stored on the activity; these fields only keep them here so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.community_post_back, "method 'onViewClicked'");
    communityPostBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_post_community, "method 'onViewClicked'");
    communityPostCommunityView = view;
    // Debouncing drops a second click that comes right after a handled one, so a quick double tap
    // on post is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_post_original, "method 'onViewClicked'");
    communityPostOriginalView = view;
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
    CommunityPostActivity target = this.target;
    // target doubles as the bound marker: it is nulled on the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.communityPostContent = null;
    target.communityRecyclerView = null;
    target.originalIcon = null;
    target.originalText = null;

    // Each listener is removed from the same view it was set on, so the buttons no longer call
    // back into the activity.
    communityPostBackView.setOnClickListener(null);
    communityPostBackView = null;
    communityPostCommunityView.setOnClickListener(null);
    communityPostCommunityView = null;
    communityPostOriginalView.setOnClickListener(null);
    communityPostOriginalView = null;
  }
}
