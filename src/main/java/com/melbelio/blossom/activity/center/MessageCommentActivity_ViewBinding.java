/*
 * Binds MessageCommentActivity's view fields by id and routes clicks on the back button to
 * onViewClicked; unbind undoes both. Views are looked up in the given source view, or in the
 * window's decor view when only the activity is passed.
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

import com.melbelio.blossom.R;

public class MessageCommentActivity_ViewBinding implements Unbinder {
  private MessageCommentActivity target;

  /**
   * Held so unbind can detach the click listener installed below.
   */
  private View fabulousBackView;

  @UiThread
  public MessageCommentActivity_ViewBinding(MessageCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCommentActivity_ViewBinding(final MessageCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so the ids here and in the layout must stay in sync.
    view = Utils.findRequiredView(source, R.id.fabulous_back, "field 'fabulousBack' and method 'onViewClicked'");
    target.fabulousBack = Utils.castView(view, R.id.fabulous_back, "field 'fabulousBack'", ImageButton.class);
    fabulousBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.fabulousTitle = Utils.findRequiredViewAsType(source, R.id.fabulous_title, "field 'fabulousTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'commentRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommentActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabulousBack = null;
    target.fabulousTitle = null;
    target.toolbar = null;
    target.commentRecyclerView = null;

    fabulousBackView.setOnClickListener(null);
    fabulousBackView = null;
  }
}
