/*
 * Binds CommunityFragment's seven view fields inside a given root view, usually the fragment's
 * inflated layout. It sends five controls' clicks to the fragment's single onViewClicked, which
 * must tell them apart by id. The binding keeps those five views so unbind can clear their
 * listeners and the fragment's fields. After one unbind, the binding cannot be used again.
 */
package com.melbelio.blossom.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melbelio.blossom.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and that is how a repeated unbind is detected.
   */
  private CommunityFragment target;

  /**
   * This and the next four fields exist only so unbind can reach the clickable views. The
   * edit-field view has no matching field on the fragment.
   */
  private View fragmentCommunityPublishView;

  private View fragmentCommunityMyView;

  private View postBtnAttentionView;

  private View postBtnHotView;

  private View fragmentCommunityEdtView;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes this throw, with the quoted description in the
    // message.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_community_publish, "field 'fragmentCommunityPublish' and method 'onViewClicked'");
    target.fragmentCommunityPublish = Utils.castView(view, R.id.fragment_community_publish, "field 'fragmentCommunityPublish'", ImageButton.class);
    fragmentCommunityPublishView = view;
    // The debouncing listener suppresses rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_community_my, "field 'fragmentCommunityMy' and method 'onViewClicked'");
    target.fragmentCommunityMy = Utils.castView(view, R.id.fragment_community_my, "field 'fragmentCommunityMy'", ImageButton.class);
    fragmentCommunityMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentCommunityRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_community_refresh, "field 'fragmentCommunityRefresh'", TwinklingRefreshLayout.class);
    target.fragmentCommunityView = Utils.findRequiredViewAsType(source, R.id.fragment_community_view, "field 'fragmentCommunityView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.post_btn_attention, "field 'postBtnAttention' and method 'onViewClicked'");
    target.postBtnAttention = Utils.castView(view, R.id.post_btn_attention, "field 'postBtnAttention'", TextView.class);
    postBtnAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_btn_hot, "field 'postBtnHot' and method 'onViewClicked'");
    target.postBtnHot = Utils.castView(view, R.id.post_btn_hot, "field 'postBtnHot'", TextView.class);
    postBtnHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is only wired for clicks. The fragment gets no field for it, so it is kept here
    // just to be unhooked later.
    view = Utils.findRequiredView(source, R.id.fragment_community_edt, "method 'onViewClicked'");
    fragmentCommunityEdtView = view;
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
    CommunityFragment target = this.target;
    // A second call throws instead of clearing an already-cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The seven fragment fields go back to null, so the fragment must not use them after this.
    target.parent = null;
    target.fragmentCommunityPublish = null;
    target.fragmentCommunityMy = null;
    target.fragmentCommunityRefresh = null;
    target.fragmentCommunityView = null;
    target.postBtnAttention = null;
    target.postBtnHot = null;

    // Detaching the listeners stops the views from keeping the unbound fragment reachable.
    fragmentCommunityPublishView.setOnClickListener(null);
    fragmentCommunityPublishView = null;
    fragmentCommunityMyView.setOnClickListener(null);
    fragmentCommunityMyView = null;
    postBtnAttentionView.setOnClickListener(null);
    postBtnAttentionView = null;
    postBtnHotView.setOnClickListener(null);
    postBtnHotView = null;
    // This edit view is cleared like the rest, though the fragment holds no field for it.
    fragmentCommunityEdtView.setOnClickListener(null);
    fragmentCommunityEdtView = null;
  }
}
