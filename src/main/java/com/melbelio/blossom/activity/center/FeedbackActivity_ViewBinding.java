/*
 * Connects FeedbackActivity's annotated fields to its layout views and sends clicks on both the
 * back and submit buttons to the same onViewClicked(View), which tells them apart by id. unbind
 * clears the fields and detaches both listeners, and may be called only once.
 */
package com.melbelio.blossom.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelio.blossom.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View feedbackBackView;

  private View feedbackBtnView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches from the window's decor view, so the content view has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.feedback_back, "field 'feedbackBack' and method 'onViewClicked'");
    target.feedbackBack = Utils.castView(view, R.id.feedback_back, "field 'feedbackBack'", ImageButton.class);
    feedbackBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that the activity's switch on getId can pick the right
        // branch.
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.feedbackContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedbackContent'", EditText.class);
    target.feedbackNumber = Utils.findRequiredViewAsType(source, R.id.feedback_number, "field 'feedbackNumber'", EditText.class);
    // Uses the same lookup as the back button: a missing id fails at once with this description,
    // and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.feedback_btn, "field 'feedbackBtn' and method 'onViewClicked'");
    target.feedbackBtn = Utils.castView(view, R.id.feedback_btn, "field 'feedbackBtn'", Button.class);
    feedbackBtnView = view;
    // Suppresses repeated taps delivered in quick succession before they reach the activity.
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
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call fails the null check above.
    this.target = null;

    target.feedbackBack = null;
    target.toolbar = null;
    target.feedbackContent = null;
    target.feedbackNumber = null;
    target.feedbackBtn = null;

    feedbackBackView.setOnClickListener(null);
    feedbackBackView = null;
    feedbackBtnView.setOnClickListener(null);
    feedbackBtnView = null;
  }
}
