/*
 * Records a short video while a button is held, loops a preview of the saved clip, and hands
 * either the video path or picked images to CommunityPostActivity. onCreate binds the views and
 * configures MediaUtils with an output file and the preview surface. It then installs the touch
 * and playback listeners and requests permissions. Pressing starts recording plus a handler tick
 * that raises mProgress every 100 ms. Sliding up sets isCancel, and releasing saves only when not
 * cancelled and at least 10 ticks have passed. After a save, the recording views give way to the
 * VideoView until the user goes back, which deletes the file, or selects the clip, which posts it.
 */
package com.melbelio.blossom.activity.community;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.config.GlideEngine;
import com.melbelio.blossom.utils.MediaUtils;
import com.melbelio.blossom.views.SendView;
import com.melbelio.blossom.views.VideoProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RecordVideoActivity extends BaseActivity {

  @BindView(R.id.img_btn_close)
  ImageButton imgBtnClose;
  @BindView(R.id.img_btn_switch)
  ImageButton imgBtnSwitch;
  @BindView(R.id.tv_info)
  TextView tvInfo;
  @BindView(R.id.record_layout)
  RelativeLayout recordLayout;

  private MediaUtils mediaUtils;

  @BindView(R.id.main_press_control)
  TextView mainPressControl;
  @BindView(R.id.main_surface_view)
  SurfaceView mainSurfaceView;
  @BindView(R.id.main_progress_bar)
  VideoProgressBar mainProgressBar;
  @BindView(R.id.video_view)
  VideoView videoView;
  @BindView(R.id.video_photograph)
  TextView videoPhotograph;
  @BindView(R.id.video_album)
  TextView videoAlbum;
  @BindView(R.id.view_send)
  SendView viewSend;

  /**
   * Reset to false on ACTION_DOWN, updated on each ACTION_MOVE, and read once on ACTION_UP to pick
   * between discarding and saving.
   */
  private boolean isCancel;
  /**
   * Counts 100 ms ticks of the current recording and drives the progress bar. It is reset to 0 in
   * startView and stopView.
   */
  private int mProgress;

  /**
   * Message 0 is a self-rescheduling tick. Each run shows mProgress on the bar and, only while
   * MediaUtils reports recording, increments it and posts itself again after 100 ms. The loop
   * therefore ends on its own once recording stops, and stopView also removes any pending tick.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        mainProgressBar.setProgress(mProgress);
        if (mediaUtils.isRecording()) {
          mProgress++;
          sendMessageDelayed(handler.obtainMessage(0), 100);
        }
      }
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_record_video);
    ButterKnife.bind(this);
    initView();
    initEvent();
    initJurisdiction();
  }

  private void initView() {
    mediaUtils = new MediaUtils(this);
    // The output file is the public Movies directory plus a random UUID name with .mp4. The name
    // is set only here, so every recording made in this activity instance reuses the same path.
    mediaUtils.setRecorderType(1);
    mediaUtils.setTargetDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
    mediaUtils.setTargetName(UUID.randomUUID() + ".mp4");
    mediaUtils.setSurfaceView(mainSurfaceView);
    mainProgressBar.setCancel(true);
    setupVideo();
  }

  private void initJurisdiction() {
    // Both callbacks send the user to the app's permission settings when anything is missing. This
    // happens when only part of the list is granted (isAll false) or when a request is denied,
    // permanently or not.
    XXPermissions.with(this)
            .constantRequest()
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.SYSTEM_ALERT_WINDOW)
            .request(new OnPermission() {

              @Override
              public void hasPermission(List<String> granted, boolean isAll) {
                if (!isAll) {
                  showToast("请授予全部权限");
                  XXPermissions.gotoPermissionSettings(RecordVideoActivity.this);
                }
              }

              @Override
              public void noPermission(List<String> denied, boolean quick) {
                if (quick) {
                  showToast("被永久拒绝授权，请手动授予权限");
                  //如果是被永久拒绝就跳转到应用权限系统设置页面
                  XXPermissions.gotoPermissionSettings(RecordVideoActivity.this);
                } else {
                  showToast("获取权限失败");
                  XXPermissions.gotoPermissionSettings(RecordVideoActivity.this);
                }
              }
            });
  }

  //按钮触摸事件
  private void initEvent() {
    // Only ACTION_DOWN returns true. Claiming the down event is what makes Android deliver the
    // later MOVE and UP events of the same gesture to this listener.
    mainPressControl.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        boolean consumed = false;
        switch (v.getId()) {
          case R.id.main_press_control:
            switch (action) {
              case MotionEvent.ACTION_DOWN:
                isCancel = false;
                // Recording starts before startView resets mProgress and posts the first tick, so
                // that tick already sees the recorder running and begins counting.
                mediaUtils.record();
                startView();
                consumed = true;
                break;
              case MotionEvent.ACTION_MOVE:
                // sliding above the button cancels the recording
                float distanceAbove = -y;
                // y is relative to the button's top, so being more than 10 px above it cancels.
                // For example, y = -25 gives distanceAbove = 25, which cancels; y = 5 does not.
                isCancel = (distanceAbove > 10);
                moveView();
                break;
              case MotionEvent.ACTION_UP:
                // With ticks every 100 ms, under 10 ticks means less than about one second. For
                // example, releasing after 0.6 s gives mProgress 6, and the recording is discarded
                // with a too-short toast.
                if (!isCancel) {
                  // mProgress stays 0 when the first tick has not run yet or found no recording in
                  // progress. The UI is reset without asking MediaUtils to stop or save anything.
                  if (mProgress == 0) {
                    stopView(false);
                  } else if (mProgress < 10) {
                    mediaUtils.stopRecordUnSave();
                    showToast("录制时间太短");
                    stopView(false);
                  } else {
                    mediaUtils.stopRecordSave();
                    stopView(true);
                  }

                } else {
                  mediaUtils.stopRecordUnSave();
                  showToast("取消录制视频");
                  stopView(false);
                }
                break;
            }
        }
        return consumed;
      }
    });

    // When the bar reports its end, the recording is saved here without calling stopView. The
    // preview appears only through the ACTION_UP path.
    mainProgressBar.setOnProgressEndListener(new VideoProgressBar.OnProgressEndListener() {
      @Override
      public void onProgressEndListener() {
        mainProgressBar.setCancel(true);
        mediaUtils.stopRecordSave();
      }
    });

    // Back from the preview: the recording UI is restored, playback stops and the saved file is
    // deleted, ready for a fresh recording to the same path.
    viewSend.backLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        viewSend.stopAnim();
        recordLayout.setVisibility(View.VISIBLE);
        mainPressControl.setVisibility(View.VISIBLE);
        mainSurfaceView.setVisibility(View.VISIBLE);
        tvInfo.setVisibility(View.VISIBLE);
        videoView.stopPlayback();
        videoView.setVisibility(View.GONE);
        mediaUtils.deleteTargetFile();
      }
    });

    viewSend.selectLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        //发表 
        String targetFilePath = mediaUtils.getTargetFilePath();
        // CommunityPostActivity receives type "video" and the file path. This activity finishes,
        // so the user cannot return to the recorder.
        Bundle bundle = new Bundle();
        bundle.putString("type", "video");
        bundle.putString("videoPath", targetFilePath);
        openActivity(CommunityPostActivity.class, bundle);
        finish();
      }
    });
  }


  @OnClick({R.id.img_btn_close, R.id.img_btn_switch, R.id.video_photograph, R.id.video_album})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_btn_close:
        finish();
        // Called right after finish so the closing uses no enter animation and the slide-right
        // exit.
        overridePendingTransition(0, R.anim.base_slide_right_out);
        break;
      case R.id.img_btn_switch:
        mediaUtils.switchCamera();
        break;
      case R.id.video_album:
        // Album and camera both start with request code 101, so onActivityResult handles their
        // results the same way. The album allows up to 9 images and no GIFs.
        EasyPhotos.createAlbum(RecordVideoActivity.this, false, GlideEngine.getInstance())
                .setCount(9)
                .setGif(false)
                .setPuzzleMenu(false)
                .start(101);
        break;
      case R.id.video_photograph:
        EasyPhotos.createCamera(RecordVideoActivity.this)
                .setFileProviderAuthority("com.melbelio.blossom.fileprovider")
                .start(101);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for code 101 continues. The chosen paths are sent as type "image",
    // and the activity finishes just like the video path.
    if (Activity.RESULT_OK == resultCode && requestCode == 101) {
      ArrayList<String> resultPaths = data.getStringArrayListExtra(EasyPhotos.RESULT_PATHS);
      Bundle bundle = new Bundle();
      bundle.putString("type", "image");
      bundle.putStringArrayList("images", resultPaths);
      openActivity(CommunityPostActivity.class, bundle);
      finish();
    }
  }

  private void setupVideo() {
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        // The clip starts as soon as it is prepared, and the completion listener below restarts
        // it, so the preview loops.
        videoView.start();
      }
    });

    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        videoView.start();
      }
    });

    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error handled, so VideoView shows no default error dialog and
        // playback just stops.
        stopPlaybackVideo();
        return true;
      }
    });
  }

  private void stopPlaybackVideo() {
    try {
      // Wrapped so a failure while stopping does not escape from onDestroy or the error callback.
      videoView.stopPlayback();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void startView() {
    startAnim();
    mProgress = 0;
    // Pending ticks are removed before the new one is posted, so an earlier chain cannot keep
    // running and double the count rate.
    handler.removeMessages(0);
    handler.sendMessage(handler.obtainMessage(0));
  }

  private void moveView() {
    if (isCancel) {
      tvInfo.setText("松手取消");
    } else {
      tvInfo.setText("上滑取消");
    }
  }

  /**
   * The reset always happens: the scale is restored, the counter and ticks are cleared and the
   * hint text is reset. Only isSave true hides the recording views and plays the file at the
   * MediaUtils target path.
   */
  private void stopView(boolean isSave) {
    stopAnim();
    mainProgressBar.setCancel(true);
    mProgress = 0;
    handler.removeMessages(0);
    tvInfo.setText("双击放大");

    if (isSave) {
      recordLayout.setVisibility(View.GONE);
      mainSurfaceView.setVisibility(View.GONE);
      tvInfo.setVisibility(View.GONE);
      videoView.setVisibility(View.VISIBLE);
      videoView.setVideoPath(mediaUtils.getTargetFilePath());
      videoView.start();
      viewSend.startAnim();
    }
  }

  private void startAnim() {
    AnimatorSet animSet = new AnimatorSet();
    // The press button shrinks to half size while the progress ring grows to 1.3 times over 250
    // ms. stopAnim plays the exact reverse.
    ObjectAnimator bottomCircleObjectAnimator = ObjectAnimator.ofFloat(mainPressControl, "scaleX", 1F, 0.5F);
    ObjectAnimator bottomCircleObjectAnimator2 = ObjectAnimator.ofFloat(mainPressControl, "scaleY", 1F, 0.5F);
    ObjectAnimator circleObjectAnimator = ObjectAnimator.ofFloat(mainProgressBar, "scaleX", 1F, 1.3F);
    ObjectAnimator circleObjectAnimator2 = ObjectAnimator.ofFloat(mainProgressBar, "scaleY", 1F, 1.3F);
    animSet.playTogether(bottomCircleObjectAnimator, bottomCircleObjectAnimator2, circleObjectAnimator, circleObjectAnimator2);
    animSet.setDuration(250).start();
  }

  private void stopAnim() {
    AnimatorSet animSet = new AnimatorSet();
    ObjectAnimator bottomCircleObjectAnimator = ObjectAnimator.ofFloat(mainPressControl, "scaleX", 0.5F, 1F);
    ObjectAnimator bottomCircleObjectAnimator2 = ObjectAnimator.ofFloat(mainPressControl, "scaleY", 0.5F, 1F);
    ObjectAnimator circleObjectAnimator = ObjectAnimator.ofFloat(mainProgressBar, "scaleX", 1.3F, 1F);
    ObjectAnimator circleObjectAnimator2 = ObjectAnimator.ofFloat(mainProgressBar, "scaleY", 1.3F, 1F);
    animSet.playTogether(bottomCircleObjectAnimator, bottomCircleObjectAnimator2, circleObjectAnimator, circleObjectAnimator2);
    animSet.setDuration(250).start();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Resumes the preview only if it is not already playing. onPause pauses it only when VideoView
    // allows pausing.
    mainProgressBar.setCancel(true);
    if (!videoView.isPlaying()) {
      videoView.resume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (videoView.canPause()) {
      videoView.pause();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Runs after super.onDestroy, stopping the preview player even when no clip was ever shown.
    stopPlaybackVideo();
  }
}
