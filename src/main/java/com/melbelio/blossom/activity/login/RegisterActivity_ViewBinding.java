/*
 * Connects RegisterActivity's annotated fields and its click handler to the inflated layout. The
 * constructor finds ten views by id under the source view, casts them and stores them in the
 * activity's fields. For the seven clickable views it installs a debouncing listener that forwards
 * to onViewClicked and keeps each of those views in a field of its own. unbind may run only once
 * after construction: it clears the activity's fields, detaches the listeners and then drops its
 * own references.
 */
package com.melbelio.blossom.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelio.blossom.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second call detects the repeat through this field.
   */
  private RegisterActivity target;

  /**
   * These are kept only so that unbind can remove the listener from the same view it was set on.
   */
  private View registerBackView;
  private View getCaptchaView;
  private View registerRememberIconView;
  private View registerBtnView;
  private View registerToLoginView;
  private View agreementView;
  private View privacyView;
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity activity) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is not in the layout, and castView
    // does the same when the view is not of the requested type.
    view = Utils.findRequiredView(source, R.id.register_back, "field 'registerBack' and method 'onViewClicked'");
    target.registerBack = Utils.castView(view, R.id.register_back, "field 'registerBack'", ImageButton.class);
    registerBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before passing one to doClick. The
    // anonymous listener captures target, which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input fields have no click handler, so each is found and cast in one call and needs no
    // view field of its own here.
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", EditText.class);
    target.registerCaptcha = Utils.findRequiredViewAsType(source, R.id.register_captcha, "field 'registerCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_captcha, "field 'getCaptcha' and method 'onViewClicked'");
    target.getCaptcha = Utils.castView(view, R.id.get_captcha, "field 'getCaptcha'", TextView.class);
    getCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerPwd = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'registerPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_remember_icon, "field 'registerRememberIcon' and method 'onViewClicked'");
    target.registerRememberIcon = Utils.castView(view, R.id.register_remember_icon, "field 'registerRememberIcon'", ImageView.class);
    registerRememberIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tologin, "field 'registerTologin' and method 'onViewClicked'");
    target.registerTologin = Utils.castView(view, R.id.register_tologin, "field 'registerTologin'", TextView.class);
    registerToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    privacyView = view;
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
    RegisterActivity target = this.target;
    // Because target is cleared just below, a repeated unbind throws here instead of failing later
    // on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity sees null rather than a view from the released layout.
    target.registerBack = null;
    target.registerPhone = null;
    target.registerCaptcha = null;
    target.getCaptcha = null;
    target.registerPwd = null;
    target.registerRememberIcon = null;
    target.registerBtn = null;
    target.registerTologin = null;
    target.tvAgreement = null;
    target.tvPrivacy = null;

    // Removing the listeners cuts the path from each view back to the activity through the
    // captured target.
    registerBackView.setOnClickListener(null);
    registerBackView = null;
    getCaptchaView.setOnClickListener(null);
    getCaptchaView = null;
    registerRememberIconView.setOnClickListener(null);
    registerRememberIconView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    registerToLoginView.setOnClickListener(null);
    registerToLoginView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
