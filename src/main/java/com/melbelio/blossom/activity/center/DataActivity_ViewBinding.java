/*
 * Binds DataActivity's annotated fields and its click handler to views found by id, under either
 * the activity's decor view or a given root. Each of the seven clickable views is kept so unbind
 * can detach its listener, and each click passes through a debouncing listener into onViewClicked.
 * unbind clears the target's fields and those listeners, and it may run only once.
 */
package com.melbelio.blossom.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelio.blossom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private DataActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View dataBackView;

  private View dataImgView;

  private View dataNameView;

  private View dataSexView;

  private View dataBirthdayView;

  private View dataAutographView;

  private View loginoutBtnView;

  @UiThread
  public DataActivity_ViewBinding(DataActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // DataActivity does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataActivity_ViewBinding(final DataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not in the layout, and the description names the field
    // and method in that error. castView then checks that the view really is an ImageButton.
    view = Utils.findRequiredView(source, R.id.data_back, "field 'dataBack' and method 'onViewClicked'");
    target.dataBack = Utils.castView(view, R.id.data_back, "field 'dataBack'", ImageButton.class);
    dataBackView = view;
    // The debouncing listener drops repeat clicks that arrive before its re-enable runs, so a
    // quick double tap does not open two screens or start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar has no click handler, so it is bound by type in one step and not kept for
    // unbind.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.data_img, "field 'dataImg' and method 'onViewClicked'");
    target.dataImg = Utils.castView(view, R.id.data_img, "field 'dataImg'", RelativeLayout.class);
    dataImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_name, "field 'dataName' and method 'onViewClicked'");
    target.dataName = Utils.castView(view, R.id.data_name, "field 'dataName'", RelativeLayout.class);
    dataNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_sex, "field 'dataSex' and method 'onViewClicked'");
    target.dataSex = Utils.castView(view, R.id.data_sex, "field 'dataSex'", RelativeLayout.class);
    dataSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_birthday, "field 'dataBirthday' and method 'onViewClicked'");
    target.dataBirthday = Utils.castView(view, R.id.data_birthday, "field 'dataBirthday'", RelativeLayout.class);
    dataBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_autograph, "field 'dataAutograph' and method 'onViewClicked'");
    target.dataAutograph = Utils.castView(view, R.id.data_autograph, "field 'dataAutograph'", RelativeLayout.class);
    dataAutographView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginout_btn, "field 'loginoutBtn' and method 'onViewClicked'");
    target.loginoutBtn = Utils.castView(view, R.id.loginout_btn, "field 'loginoutBtn'", Button.class);
    loginoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These display views get no listener, so only the target's fields refer to them.
    target.dataHead = Utils.findRequiredViewAsType(source, R.id.data_head, "field 'dataHead'", CircleImageView.class);
    target.dataNickname = Utils.findRequiredViewAsType(source, R.id.data_nickname, "field 'dataNickname'", TextView.class);
    target.dataSe = Utils.findRequiredViewAsType(source, R.id.data_se, "field 'dataSe'", TextView.class);
    target.dataBir = Utils.findRequiredViewAsType(source, R.id.data_bir, "field 'dataBir'", TextView.class);
    target.dataProfile = Utils.findRequiredViewAsType(source, R.id.data_profile, "field 'dataProfile'", TextView.class);
  }

  /**
   * Clears the target's fields first, then removes each stored listener, so the views no longer
   * reach the activity through those listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    DataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataBack = null;
    target.toolbar = null;
    target.dataImg = null;
    target.dataName = null;
    target.dataSex = null;
    target.dataBirthday = null;
    target.dataAutograph = null;
    target.loginoutBtn = null;
    target.dataHead = null;
    target.dataNickname = null;
    target.dataSe = null;
    target.dataBir = null;
    target.dataProfile = null;

    dataBackView.setOnClickListener(null);
    dataBackView = null;
    dataImgView.setOnClickListener(null);
    dataImgView = null;
    dataNameView.setOnClickListener(null);
    dataNameView = null;
    dataSexView.setOnClickListener(null);
    dataSexView = null;
    dataBirthdayView.setOnClickListener(null);
    dataBirthdayView = null;
    dataAutographView.setOnClickListener(null);
    dataAutographView = null;
    loginoutBtnView.setOnClickListener(null);
    loginoutBtnView = null;
  }
}
