/*
 * Binds PostDetailsActivity's view fields to the views in a layout and routes six clickable views
 * to the activity's single onViewClicked handler. The constructor looks up each id under the
 * source view, casts it to the field's type and stores it on the target. For the six clickable
 * views it also keeps the raw View in a private field so the listener can be removed later. unbind
 * undoes all of this and may run only once, after the constructor. A second call throws
 * IllegalStateException.
 */
package com.melbelio.blossom.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.melbelio.blossom.R;
import com.melbelio.blossom.views.PolyvPlayerLightView;
import com.melbelio.blossom.views.PolyvPlayerMediaController;
import com.melbelio.blossom.views.PolyvPlayerPreviewView;
import com.melbelio.blossom.views.PolyvPlayerProgressView;
import com.melbelio.blossom.views.PolyvPlayerVolumeView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity. It is set to null on the first unbind, which marks the
   * bindings as cleared.
   */
  private PostDetailsActivity target;

  /**
   * These six raw views are held only so unbind can detach their click listeners. The typed
   * references live on the target.
   */
  private View postVideoErrorRetryView;
  private View postDetailsBackView;
  private View postDetailsShareView;
  private View postDetailsAttentionView;
  private View postDetailsBtnCommentView;
  private View postDetailsPraiseIconView;

  /**
   * Uses the window's decor view as the lookup root, so an id anywhere in the activity's window
   * can be found.
   */
  @UiThread
  public PostDetailsActivity_ViewBinding(PostDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs on the UI thread. ButterKnife's findRequired* helpers throw when an id is missing or the
   * view has the wrong type. The quoted description names the field in that error.
   */
  @UiThread
  public PostDetailsActivity_ViewBinding(final PostDetailsActivity target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view between the lookup, the cast, the saved field
    // and the listener.
    View view;
    target.postPolyvVideoView = Utils.findRequiredViewAsType(source, R.id.post_polyv_video_view, "field 'postPolyvVideoView'", PolyvVideoView.class);
    target.postPolyvPlayerLightView = Utils.findRequiredViewAsType(source, R.id.post_polyv_player_light_view, "field 'postPolyvPlayerLightView'", PolyvPlayerLightView.class);
    target.postPolyvPlayerVolumeView = Utils.findRequiredViewAsType(source, R.id.post_polyv_player_volume_view, "field 'postPolyvPlayerVolumeView'", PolyvPlayerVolumeView.class);
    target.postPolyvPlayerProgressView = Utils.findRequiredViewAsType(source, R.id.post_polyv_player_progress_view, "field 'postPolyvPlayerProgressView'", PolyvPlayerProgressView.class);
    target.postPolyvPlayerMediaController = Utils.findRequiredViewAsType(source, R.id.post_polyv_player_media_controller, "field 'postPolyvPlayerMediaController'", PolyvPlayerMediaController.class);
    target.postLoadingProgress = Utils.findRequiredViewAsType(source, R.id.post_loading_progress, "field 'postLoadingProgress'", TextView.class);
    target.postAuxiliaryLoadingProgress = Utils.findRequiredViewAsType(source, R.id.post_auxiliary_loading_progress, "field 'postAuxiliaryLoadingProgress'", ProgressBar.class);
    target.postPolyvPlayerFirstStartView = Utils.findRequiredViewAsType(source, R.id.post_polyv_player_first_start_view, "field 'postPolyvPlayerFirstStartView'", PolyvPlayerPreviewView.class);
    target.postIvVlmsCover = Utils.findRequiredViewAsType(source, R.id.post_iv_vlms_cover, "field 'postIvVlmsCover'", ImageView.class);
    target.postVideoErrorContent = Utils.findRequiredViewAsType(source, R.id.post_video_error_content, "field 'postVideoErrorContent'", TextView.class);
    // The lookup and the cast are separate steps here because the uncast View is also needed for
    // the saved field and the listener. The description names both the field and the method, so a
    // failure points at either.
    view = Utils.findRequiredView(source, R.id.post_video_error_retry, "field 'postVideoErrorRetry' and method 'onViewClicked'");
    target.postVideoErrorRetry = Utils.castView(view, R.id.post_video_error_retry, "field 'postVideoErrorRetry'", TextView.class);
    postVideoErrorRetryView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. All six
    // listeners call the same onViewClicked, so that method must tell the views apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself. Here that is postVideoErrorRetry, so the handler receives
        // R.id.post_video_error_retry.
        target.onViewClicked(p0);
      }
    });
    // The error layout is bound but not clickable. Only the retry text inside it gets a listener.
    target.postVideoErrorLayout = Utils.findRequiredViewAsType(source, R.id.post_video_error_layout, "field 'postVideoErrorLayout'", LinearLayout.class);
    target.postViewLayout = Utils.findRequiredViewAsType(source, R.id.post_view_layout, "field 'postViewLayout'", RelativeLayout.class);
    // The back and share buttons below follow the same find, cast, save and listen pattern as the
    // retry view.
    view = Utils.findRequiredView(source, R.id.post_details_back, "field 'postDetailsBack' and method 'onViewClicked'");
    target.postDetailsBack = Utils.castView(view, R.id.post_details_back, "field 'postDetailsBack'", ImageButton.class);
    postDetailsBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_details_share, "field 'postDetailsShare' and method 'onViewClicked'");
    target.postDetailsShare = Utils.castView(view, R.id.post_details_share, "field 'postDetailsShare'", ImageButton.class);
    postDetailsShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Header views such as avatar, title, time and the original badge are plain bindings with no
    // listeners.
    target.postDetailsHead = Utils.findRequiredViewAsType(source, R.id.post_details_head, "field 'postDetailsHead'", CircleImageView.class);
    target.postDetailsTitle = Utils.findRequiredViewAsType(source, R.id.post_details_title, "field 'postDetailsTitle'", TextView.class);
    target.postDetailsTime = Utils.findRequiredViewAsType(source, R.id.post_details_time, "field 'postDetailsTime'", TextView.class);
    target.postDetailsOriginal = Utils.findRequiredViewAsType(source, R.id.post_details_original, "field 'postDetailsOriginal'", ImageView.class);
    target.postDetailsAttentionIcon = Utils.findRequiredViewAsType(source, R.id.post_details_attention_icon, "field 'postDetailsAttentionIcon'", ImageView.class);
    target.postDetailsAttentionText = Utils.findRequiredViewAsType(source, R.id.post_details_attention_text, "field 'postDetailsAttentionText'", TextView.class);
    // The whole attention container is the click target. The icon and text bound just above it are
    // not clickable on their own.
    view = Utils.findRequiredView(source, R.id.post_details_attention, "field 'postDetailsAttention' and method 'onViewClicked'");
    target.postDetailsAttention = Utils.castView(view, R.id.post_details_attention, "field 'postDetailsAttention'", LinearLayout.class);
    postDetailsAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Content text, image grid and comment list are bound only. Their contents are filled by the
    // activity.
    target.postDetailsContent = Utils.findRequiredViewAsType(source, R.id.post_details_content, "field 'postDetailsContent'", TextView.class);
    target.postDetailsGridImages = Utils.findRequiredViewAsType(source, R.id.post_details_grid_images, "field 'postDetailsGridImages'", AssNineGridView.class);
    target.postDetailsCommentList = Utils.findRequiredViewAsType(source, R.id.post_details_comment_list, "field 'postDetailsCommentList'", RecyclerView.class);
    // The comment button is a TextView, but it is wired like the image buttons.
    view = Utils.findRequiredView(source, R.id.post_details_btn_comment, "field 'postDetailsBtnComment' and method 'onViewClicked'");
    target.postDetailsBtnComment = Utils.castView(view, R.id.post_details_btn_comment, "field 'postDetailsBtnComment'", TextView.class);
    postDetailsBtnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the praise icon is clickable. The praise count bound next is display-only.
    view = Utils.findRequiredView(source, R.id.post_details_praise_icon, "field 'postDetailsPraiseIcon' and method 'onViewClicked'");
    target.postDetailsPraiseIcon = Utils.castView(view, R.id.post_details_praise_icon, "field 'postDetailsPraiseIcon'", ImageView.class);
    postDetailsPraiseIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.postDetailsPraiseNum = Utils.findRequiredViewAsType(source, R.id.post_details_praise_num, "field 'postDetailsPraiseNum'", TextView.class);
    target.postDetailsGoneVideo = Utils.findRequiredViewAsType(source, R.id.post_details_gone_video, "field 'postDetailsGoneVideo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields below be cleared after this.target is already null.
    PostDetailsActivity target = this.target;
    // Calling unbind twice fails here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the guard above even if a step below throws.
    this.target = null;

    // Clears every field the constructor set on the target, so the activity no longer references
    // these views.
    target.postPolyvVideoView = null;
    target.postPolyvPlayerLightView = null;
    target.postPolyvPlayerVolumeView = null;
    target.postPolyvPlayerProgressView = null;
    target.postPolyvPlayerMediaController = null;
    target.postLoadingProgress = null;
    target.postAuxiliaryLoadingProgress = null;
    target.postPolyvPlayerFirstStartView = null;
    target.postIvVlmsCover = null;
    target.postVideoErrorContent = null;
    target.postVideoErrorRetry = null;
    target.postVideoErrorLayout = null;
    target.postViewLayout = null;
    target.postDetailsBack = null;
    target.postDetailsShare = null;
    target.postDetailsHead = null;
    target.postDetailsTitle = null;
    target.postDetailsTime = null;
    target.postDetailsOriginal = null;
    target.postDetailsAttentionIcon = null;
    target.postDetailsAttentionText = null;
    target.postDetailsAttention = null;
    target.postDetailsContent = null;
    target.postDetailsGridImages = null;
    target.postDetailsCommentList = null;
    target.postDetailsBtnComment = null;
    target.postDetailsPraiseIcon = null;
    target.postDetailsPraiseNum = null;
    target.postDetailsGoneVideo = null;

    // Each listener captured the target, so removing it stops these views from keeping the
    // activity reachable. The saved reference is then dropped too.
    postVideoErrorRetryView.setOnClickListener(null);
    postVideoErrorRetryView = null;
    postDetailsBackView.setOnClickListener(null);
    postDetailsBackView = null;
    postDetailsShareView.setOnClickListener(null);
    postDetailsShareView = null;
    postDetailsAttentionView.setOnClickListener(null);
    postDetailsAttentionView = null;
    postDetailsBtnCommentView.setOnClickListener(null);
    postDetailsBtnCommentView = null;
    postDetailsPraiseIconView.setOnClickListener(null);
    postDetailsPraiseIconView = null;
  }
}
