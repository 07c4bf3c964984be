/*
 * Binds the views of VideoDetailsActivity (video player, text labels, two lists and the error
 * panel) to its fields, and sends clicks on five views to the single onViewClicked method. The
 * constructor finds each id under the source view, casts it to the field's type and keeps the
 * clickable ones so unbind can detach their listeners. unbind clears every field, then every
 * listener, and it works only once.
 */
package com.melbelio.blossom.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.melbelio.blossom.R;
import com.melbelio.blossom.views.PolyvPlayerLightView;
import com.melbelio.blossom.views.PolyvPlayerMediaController;
import com.melbelio.blossom.views.PolyvPlayerPreviewView;
import com.melbelio.blossom.views.PolyvPlayerProgressView;
import com.melbelio.blossom.views.PolyvPlayerVolumeView;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
  private VideoDetailsActivity target;

  /**
   * These five fields hold the clickable views so unbind can remove their listeners; details_share
   * is held only here, since the activity has no field for it.
   */
  private View viewDetailsEdt;

  private View viewVideoDetailsBack;

  private View viewDetailsCollect;

  private View viewDetailsShare;

  private View viewVideoErrorRetry;

  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
    // With no explicit root, the search starts at the decor view, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.detailsTitle = Utils.findRequiredViewAsType(source, R.id.details_title, "field 'detailsTitle'", TextView.class);
    target.detailsName = Utils.findRequiredViewAsType(source, R.id.details_name, "field 'detailsName'", TextView.class);
    target.detailsDesc = Utils.findRequiredViewAsType(source, R.id.details_desc, "field 'detailsDesc'", TextView.class);
    target.videoPieceRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_piece_recycler_view, "field 'videoPieceRecyclerView'", RecyclerView.class);
    target.detilsCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.detils_comment_recycler_view, "field 'detilsCommentRecyclerView'", RecyclerView.class);
    // Here the view serves as both a field and a click target, so it is found once, cast
    // separately and then kept for unbind.
    view = Utils.findRequiredView(source, R.id.details_edt, "field 'detailsEdt' and method 'onViewClicked'");
    target.detailsEdt = Utils.castView(view, R.id.details_edt, "field 'detailsEdt'", TextView.class);
    viewDetailsEdt = view;
    // All five click targets call the same onViewClicked, which therefore has to tell them apart
    // by view id; the debouncing wrapper drops clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pieceNull = Utils.findRequiredViewAsType(source, R.id.piece_null, "field 'pieceNull'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.video_details_back, "field 'videoDetailsBack' and method 'onViewClicked'");
    target.videoDetailsBack = Utils.castView(view, R.id.video_details_back, "field 'videoDetailsBack'", ImageButton.class);
    viewVideoDetailsBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The player and its overlay views are bound by type only; none of them gets a click listener
    // here.
    target.polyvVideoView = Utils.findRequiredViewAsType(source, R.id.polyv_video_view, "field 'polyvVideoView'", PolyvVideoView.class);
    target.polyvPlayerLightView = Utils.findRequiredViewAsType(source, R.id.polyv_player_light_view, "field 'polyvPlayerLightView'", PolyvPlayerLightView.class);
    target.polyvPlayerVolumeView = Utils.findRequiredViewAsType(source, R.id.polyv_player_volume_view, "field 'polyvPlayerVolumeView'", PolyvPlayerVolumeView.class);
    target.polyvPlayerProgressView = Utils.findRequiredViewAsType(source, R.id.polyv_player_progress_view, "field 'polyvPlayerProgressView'", PolyvPlayerProgressView.class);
    target.polyvPlayerMediaController = Utils.findRequiredViewAsType(source, R.id.polyv_player_media_controller, "field 'polyvPlayerMediaController'", PolyvPlayerMediaController.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", TextView.class);
    target.polyvPlayerFirstStartView = Utils.findRequiredViewAsType(source, R.id.polyv_player_first_start_view, "field 'polyvPlayerFirstStartView'", PolyvPlayerPreviewView.class);
    target.videoErrorContent = Utils.findRequiredViewAsType(source, R.id.video_error_content, "field 'videoErrorContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_error_retry, "field 'videoErrorRetry' and method 'onViewClicked'");
    target.videoErrorRetry = Utils.castView(view, R.id.video_error_retry, "field 'videoErrorRetry'", TextView.class);
    viewVideoErrorRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.videoErrorLayout = Utils.findRequiredViewAsType(source, R.id.video_error_layout, "field 'videoErrorLayout'", LinearLayout.class);
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.details_collect, "field 'detailsCollect' and method 'onViewClicked'");
    target.detailsCollect = Utils.castView(view, R.id.details_collect, "field 'detailsCollect'", ImageButton.class);
    viewDetailsCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    // details_share has only a click binding and no field, so the view is kept only in
    // viewDetailsShare and is not cast.
    view = Utils.findRequiredView(source, R.id.details_share, "method 'onViewClicked'");
    viewDetailsShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailsActivity target = this.target;
    // Calling unbind twice throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second call fails the check above even if a later step throws.
    this.target = null;

    target.detailsTitle = null;
    target.detailsName = null;
    target.detailsDesc = null;
    target.videoPieceRecyclerView = null;
    target.detilsCommentRecyclerView = null;
    target.detailsEdt = null;
    target.pieceNull = null;
    target.videoDetailsBack = null;
    target.polyvVideoView = null;
    target.polyvPlayerLightView = null;
    target.polyvPlayerVolumeView = null;
    target.polyvPlayerProgressView = null;
    target.polyvPlayerMediaController = null;
    target.loadingProgress = null;
    target.polyvPlayerFirstStartView = null;
    target.videoErrorContent = null;
    target.videoErrorRetry = null;
    target.videoErrorLayout = null;
    target.viewLayout = null;
    target.detailsCollect = null;
    target.parent = null;

    // Each listener holds the activity through its captured target, so clearing listeners releases
    // the activity from these views.
    viewDetailsEdt.setOnClickListener(null);
    viewDetailsEdt = null;
    viewVideoDetailsBack.setOnClickListener(null);
    viewVideoDetailsBack = null;
    viewVideoErrorRetry.setOnClickListener(null);
    viewVideoErrorRetry = null;
    viewDetailsCollect.setOnClickListener(null);
    viewDetailsCollect = null;
    viewDetailsShare.setOnClickListener(null);
    viewDetailsShare = null;
  }
}
