/*
 * Links SettingActivity's view fields to the views in its layout and routes six clickable views to
 * onViewClicked. Each required view is found by id and cast to its field type, and the description
 * string names the field in the failure. Each click target gets a debouncing listener that passes
 * the clicked view on, and the view is kept here so unbind can detach it. unbind nulls the
 * activity's fields and these references; calling it a second time throws.
 */
package com.melbelio.blossom.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelio.blossom.R;
import com.melbelio.blossom.views.SlideButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; it also serves as the check that stops a second unbind.
   */
  private SettingActivity target;

  /**
   * The six click-source views are kept only so unbind can remove their listeners.
   */
  private View changeBackView;

  private View agreementView;

  private View privacyView;

  private View cacheView;

  private View clearView;

  private View updateView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is used as the root, so the whole content hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.change_back, "field 'changeBack' and method 'onViewClicked'");
    target.changeBack = Utils.castView(view, R.id.change_back, "field 'changeBack'", ImageButton.class);
    changeBackView = view;
    // DebouncingOnClickListener ignores a click that comes right after one it already handled,
    // which blocks rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.settingPlay = Utils.findRequiredViewAsType(source, R.id.setting_play, "field 'settingPlay'", SlideButton.class);
    view = Utils.findRequiredView(source, R.id.setting_agreement, "field 'settingAgreement' and method 'onViewClicked'");
    target.settingAgreement = Utils.castView(view, R.id.setting_agreement, "field 'settingAgreement'", Button.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_privacy, "field 'settingPrivacy' and method 'onViewClicked'");
    target.settingPrivacy = Utils.castView(view, R.id.setting_privacy, "field 'settingPrivacy'", Button.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // settingCache gets the same forwarding listener, and onViewClicked has no case for its id.
    view = Utils.findRequiredView(source, R.id.setting_cache, "field 'settingCache' and method 'onViewClicked'");
    target.settingCache = Utils.castView(view, R.id.setting_cache, "field 'settingCache'", TextView.class);
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear, "field 'settingClear' and method 'onViewClicked'");
    target.settingClear = Utils.castView(view, R.id.setting_clear, "field 'settingClear'", RelativeLayout.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views and the toolbar are bound without listeners, so unbind only nulls their
    // fields.
    target.settingEdition = Utils.findRequiredViewAsType(source, R.id.setting_edition, "field 'settingEdition'", TextView.class);
    target.settingIsnew = Utils.findRequiredViewAsType(source, R.id.setting_isnew, "field 'settingIsnew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_update, "field 'settingUpdate' and method 'onViewClicked'");
    target.settingUpdate = Utils.castView(view, R.id.setting_update, "field 'settingUpdate'", RelativeLayout.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of acting on cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeBack = null;
    target.toolbar = null;
    target.settingPlay = null;
    target.settingAgreement = null;
    target.settingPrivacy = null;
    target.settingCache = null;
    target.settingClear = null;
    target.settingEdition = null;
    target.settingIsnew = null;
    target.settingUpdate = null;
    target.parent = null;

    // Removing each listener drops the anonymous class that holds the final target parameter, so
    // the views stop referring to the activity.
    changeBackView.setOnClickListener(null);
    changeBackView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
