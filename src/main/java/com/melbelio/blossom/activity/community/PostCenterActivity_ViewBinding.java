/*
 * Connects PostCenterActivity's annotated view fields to the views with matching ids and sends
 * clicks on the back, follow, fans and follow-list views to its onViewClicked method. The
 * one-argument constructor searches the Activity's decor view, and the two-argument one searches
 * the given view. unbind clears every field, removes the four click listeners and drops the
 * target, and a second call throws.
 */
package com.melbelio.blossom.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelio.blossom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PostCenterActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners; the other views need
   * no such reference.
   */
  private View postCenterBackView;

  private View postCenterAttView;

  private View btnFansView;

  private View btnFollowView;

  @UiThread
  public PostCenterActivity_ViewBinding(PostCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostCenterActivity_ViewBinding(final PostCenterActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method when the layout has no view with this id, so
    // the Activity cannot run with a missing required view.
    view = Utils.findRequiredView(source, R.id.post_center_back, "field 'postCenterBack' and method 'onViewClicked'");
    target.postCenterBack = Utils.castView(view, R.id.post_center_back, "field 'postCenterBack'", ImageButton.class);
    postCenterBackView = view;
    // The debouncing listener filters rapid repeat clicks before passing the view on, so
    // onViewClicked can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_center_att, "field 'postCenterAtt' and method 'onViewClicked'");
    target.postCenterAtt = Utils.castView(view, R.id.post_center_att, "field 'postCenterAtt'", TextView.class);
    postCenterAttView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.postCenterHead = Utils.findRequiredViewAsType(source, R.id.post_center_head, "field 'postCenterHead'", CircleImageView.class);
    target.postCenterName = Utils.findRequiredViewAsType(source, R.id.post_center_name, "field 'postCenterName'", TextView.class);
    target.postCenterAttNum = Utils.findRequiredViewAsType(source, R.id.post_center_att_num, "field 'postCenterAttNum'", TextView.class);
    target.postCenterFanNum = Utils.findRequiredViewAsType(source, R.id.post_center_fan_num, "field 'postCenterFanNum'", TextView.class);
    target.postCenterSummary = Utils.findRequiredViewAsType(source, R.id.post_center_summary, "field 'postCenterSummary'", TextView.class);
    target.postCenterTab = Utils.findRequiredViewAsType(source, R.id.post_center_tab, "field 'postCenterTab'", TabLayout.class);
    target.postCenterList = Utils.findRequiredViewAsType(source, R.id.post_center_list, "field 'postCenterList'", RecyclerView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", CoordinatorLayout.class);
    // These two views have no fields in the Activity and are bound only to route their clicks.
    view = Utils.findRequiredView(source, R.id.btn_fans, "method 'onViewClicked'");
    btnFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow, "method 'onViewClicked'");
    btnFollowView = view;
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
    PostCenterActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postCenterBack = null;
    target.postCenterAtt = null;
    target.postCenterHead = null;
    target.postCenterName = null;
    target.postCenterAttNum = null;
    target.postCenterFanNum = null;
    target.postCenterSummary = null;
    target.postCenterTab = null;
    target.postCenterList = null;
    target.parent = null;

    // Removing the listeners stops these views from calling into the Activity after unbinding.
    postCenterBackView.setOnClickListener(null);
    postCenterBackView = null;
    postCenterAttView.setOnClickListener(null);
    postCenterAttView = null;
    btnFansView.setOnClickListener(null);
    btnFansView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
  }
}
