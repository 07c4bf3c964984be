/*
 * Wires ChangePsdActivity's views and clicks. The constructor finds each required view under the
 * given root, casts it and stores it in the activity's fields, and routes clicks on the three
 * clickable views to onViewClicked. unbind reverses all of this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.melbelio.blossom.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelio.blossom.R;

public class ChangePsdActivity_ViewBinding implements Unbinder {
  /**
   * The target and the three clickable views are kept so that unbind can detach their listeners
   * later.
   */
  private ChangePsdActivity target;

  private View bindBackView;
  private View changeGetCaptchaView;
  private View changePsdBtnView;

  @UiThread
  public ChangePsdActivity_ViewBinding(ChangePsdActivity target) {
    // With no root given, the window's decor view is searched, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePsdActivity_ViewBinding(final ChangePsdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.bind_back, "field 'bindBack' and method 'onViewClicked'");
    target.bindBack = Utils.castView(view, R.id.bind_back, "field 'bindBack'", ImageButton.class);
    bindBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.changePhone = Utils.findRequiredViewAsType(source, R.id.change_phone, "field 'changePhone'", EditText.class);
    target.changeCaptcha = Utils.findRequiredViewAsType(source, R.id.change_captcha, "field 'changeCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_get_captcha, "field 'changeGetCaptcha' and method 'onViewClicked'");
    target.changeGetCaptcha = Utils.castView(view, R.id.change_get_captcha, "field 'changeGetCaptcha'", TextView.class);
    changeGetCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changePwd = Utils.findRequiredViewAsType(source, R.id.change_pwd, "field 'changePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_psd_btn, "field 'changePsdBtn' and method 'onViewClicked'");
    target.changePsdBtn = Utils.castView(view, R.id.change_psd_btn, "field 'changePsdBtn'", Button.class);
    changePsdBtnView = view;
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
    ChangePsdActivity target = this.target;
    // A second call throws here, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindBack = null;
    target.changePhone = null;
    target.changeCaptcha = null;
    target.changeGetCaptcha = null;
    target.changePwd = null;
    target.changePsdBtn = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    bindBackView.setOnClickListener(null);
    bindBackView = null;
    changeGetCaptchaView.setOnClickListener(null);
    changeGetCaptchaView = null;
    changePsdBtnView.setOnClickListener(null);
    changePsdBtnView = null;
  }
}
