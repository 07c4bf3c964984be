/*
 * Connects CenterFragment's annotated fields and click handler to the views of its layout. The
 * constructor looks up each id in the given view, casts the view to the field's type and assigns
 * it. For the eight clickable ids it also installs a listener that forwards to onViewClicked,
 * keeping each clickable view in a field of its own. unbind reverses this by nulling the
 * fragment's fields and detaching every listener, and it can run only once.
 */
package com.melbelio.blossom.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelio.blossom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CenterFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private CenterFragment target;

  private View centerRecordView;
  private View centerCollectionView;
  private View centerMsgView;
  private View centerDataView;
  private View centerSettingView;
  private View centerAboutusView;
  private View centerFeedbackView;
  private View centerTopView;

  @UiThread
  public CenterFragment_ViewBinding(final CenterFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the quoted description when the layout lacks the id or the view has
    // another type, so layout and field types must stay in step.
    target.centerHead = Utils.findRequiredViewAsType(source, R.id.center_head, "field 'centerHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.center_record, "field 'centerRecord' and method 'onViewClicked'");
    target.centerRecord = Utils.castView(view, R.id.center_record, "field 'centerRecord'", LinearLayout.class);
    // The view is kept here as well as in the target field so unbind can still remove its listener
    // after the target's fields are nulled.
    centerRecordView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable step posted after each
    // click has run, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_collection, "field 'centerCollection' and method 'onViewClicked'");
    target.centerCollection = Utils.castView(view, R.id.center_collection, "field 'centerCollection'", LinearLayout.class);
    centerCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_msg, "field 'centerMsg' and method 'onViewClicked'");
    target.centerMsg = Utils.castView(view, R.id.center_msg, "field 'centerMsg'", LinearLayout.class);
    centerMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_data, "field 'centerData' and method 'onViewClicked'");
    target.centerData = Utils.castView(view, R.id.center_data, "field 'centerData'", Button.class);
    centerDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_setting, "field 'centerSetting' and method 'onViewClicked'");
    target.centerSetting = Utils.castView(view, R.id.center_setting, "field 'centerSetting'", Button.class);
    centerSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_aboutus, "field 'centerAboutus' and method 'onViewClicked'");
    target.centerAboutus = Utils.castView(view, R.id.center_aboutus, "field 'centerAboutus'", Button.class);
    centerAboutusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_feedback, "field 'centerFeedback' and method 'onViewClicked'");
    target.centerFeedback = Utils.castView(view, R.id.center_feedback, "field 'centerFeedback'", Button.class);
    centerFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerUserNickname = Utils.findRequiredViewAsType(source, R.id.center_user_nickname, "field 'centerUserNickname'", TextView.class);
    target.centerUserProfile = Utils.findRequiredViewAsType(source, R.id.center_user_profile, "field 'centerUserProfile'", TextView.class);
    target.sysNum = Utils.findRequiredViewAsType(source, R.id.sys_num, "field 'sysNum'", TextView.class);
    // center_top_view has no field on the fragment. It is looked up only to attach the click
    // listener, which is why the description names just the method.
    view = Utils.findRequiredView(source, R.id.center_top_view, "method 'onViewClicked'");
    centerTopView = view;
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
    // Copied to a local so the field can be cleared first while the fragment's views are still
    // reachable.
    CenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerHead = null;
    target.centerRecord = null;
    target.centerCollection = null;
    target.centerMsg = null;
    target.centerData = null;
    target.centerSetting = null;
    target.centerAboutus = null;
    target.centerFeedback = null;
    target.centerUserNickname = null;
    target.centerUserProfile = null;
    target.sysNum = null;

    // Listeners are removed through the views held in this object, since the fragment fields
    // pointing at them were nulled just above.
    centerRecordView.setOnClickListener(null);
    centerRecordView = null;
    centerCollectionView.setOnClickListener(null);
    centerCollectionView = null;
    centerMsgView.setOnClickListener(null);
    centerMsgView = null;
    centerDataView.setOnClickListener(null);
    centerDataView = null;
    centerSettingView.setOnClickListener(null);
    centerSettingView = null;
    centerAboutusView.setOnClickListener(null);
    centerAboutusView = null;
    centerFeedbackView.setOnClickListener(null);
    centerFeedbackView = null;
    centerTopView.setOnClickListener(null);
    centerTopView = null;
  }
}
