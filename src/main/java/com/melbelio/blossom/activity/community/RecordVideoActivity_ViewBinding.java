/*
 * Binds RecordVideoActivity's view fields to the views found in a source view. It wires four of
 * them to the activity's single onViewClicked handler, which must tell them apart by id. The
 * binding keeps its own references to those four views. unbind can then clear both the target's
 * fields and the click listeners, and it can be called only once.
 */
package com.melbelio.blossom.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelio.blossom.R;
import com.melbelio.blossom.views.SendView;
import com.melbelio.blossom.views.VideoProgressBar;

/**
 * Binds RecordVideoActivity's eleven fields and routes the close, switch, photograph and album
 * buttons to onViewClicked(View). unbind() undoes both.
 */
public class RecordVideoActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and uses that as its already-cleared marker.
   */
  private RecordVideoActivity target;

  /**
   * This view and the next three are kept only so unbind can detach their listeners. The target's
   * own fields are cleared separately.
   */
  private View imgBtnCloseView;

  private View imgBtnSwitchView;

  private View videoPhotographView;

  private View videoAlbumView;

  @UiThread
  public RecordVideoActivity_ViewBinding(RecordVideoActivity target) {
    // The decor view is used as the root, so the search covers the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordVideoActivity_ViewBinding(final RecordVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string is part
    // of that error message.
    view = Utils.findRequiredView(source, R.id.img_btn_close, "field 'imgBtnClose' and method 'onViewClicked'");
    target.imgBtnClose = Utils.castView(view, R.id.img_btn_close, "field 'imgBtnClose'", ImageButton.class);
    imgBtnCloseView = view;
    // The debouncing listener suppresses repeated clicks in quick succession before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_switch, "field 'imgBtnSwitch' and method 'onViewClicked'");
    target.imgBtnSwitch = Utils.castView(view, R.id.img_btn_switch, "field 'imgBtnSwitch'", ImageButton.class);
    imgBtnSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that get no click handler are found and cast in one step with findRequiredViewAsType.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'recordLayout'", RelativeLayout.class);
    target.mainPressControl = Utils.findRequiredViewAsType(source, R.id.main_press_control, "field 'mainPressControl'", TextView.class);
    target.mainSurfaceView = Utils.findRequiredViewAsType(source, R.id.main_surface_view, "field 'mainSurfaceView'", SurfaceView.class);
    target.mainProgressBar = Utils.findRequiredViewAsType(source, R.id.main_progress_bar, "field 'mainProgressBar'", VideoProgressBar.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.video_photograph, "field 'videoPhotograph' and method 'onViewClicked'");
    target.videoPhotograph = Utils.castView(view, R.id.video_photograph, "field 'videoPhotograph'", TextView.class);
    videoPhotographView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_album, "field 'videoAlbum' and method 'onViewClicked'");
    target.videoAlbum = Utils.castView(view, R.id.video_album, "field 'videoAlbum'", TextView.class);
    videoAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewSend = Utils.findRequiredViewAsType(source, R.id.view_send, "field 'viewSend'", SendView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordVideoActivity target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven fields go back to null, so the activity must not use them after unbinding.
    target.imgBtnClose = null;
    target.imgBtnSwitch = null;
    target.tvInfo = null;
    target.recordLayout = null;
    target.mainPressControl = null;
    target.mainSurfaceView = null;
    target.mainProgressBar = null;
    target.videoView = null;
    target.videoPhotograph = null;
    target.videoAlbum = null;
    target.viewSend = null;

    // Removing the listeners stops these views from holding on to the unbound activity through the
    // anonymous classes.
    imgBtnCloseView.setOnClickListener(null);
    imgBtnCloseView = null;
    imgBtnSwitchView.setOnClickListener(null);
    imgBtnSwitchView = null;
    videoPhotographView.setOnClickListener(null);
    videoPhotographView = null;
    videoAlbumView.setOnClickListener(null);
    videoAlbumView = null;
  }
}
