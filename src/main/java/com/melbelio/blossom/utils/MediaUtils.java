package com.melbelio.blossom.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a clip into targetDir/targetName with the platform's MediaRecorder, the camera's picture
 * (recorder type 1) and the microphone, while the camera previews on the given SurfaceView. The
 * activity's screen stays on while recording.
 */
public class MediaUtils {
    private static final String TAG = "MediaUtils";
    /** Recorder type 1 records video with sound; any other type records sound only. */
    private static final int TYPE_VIDEO = 1;

    private final Activity activity;
    private int recorderType;
    private File targetDir;
    private String targetName;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private MediaRecorder recorder;
    private FileOutputStream output;
    private boolean recording;

    public MediaUtils(Activity activity) {
        this.activity = activity;
    }

    public void setRecorderType(int recorderType) {
        this.recorderType = recorderType;
    }

    public void setTargetDir(File targetDir) {
        this.targetDir = targetDir;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /** The camera previews on the view while its surface exists. */
    public void setSurfaceView(SurfaceView surfaceView) {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (recorderType == TYPE_VIDEO) {
                    openCamera();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (recording) {
                    stopRecordUnSave();
                }
                releaseCamera();
            }
        });
    }

    public String getTargetFilePath() {
        return new File(targetDir, targetName).getAbsolutePath();
    }

    public boolean isRecording() {
        return recording;
    }

    public void deleteTargetFile() {
        new File(targetDir, targetName).delete();
    }

    /** Starts recording into the target file; the file is created here and grows while recording. */
    public void record() {
        boolean video = recorderType == TYPE_VIDEO;
        if (video && camera == null) {
            openCamera();
        }
        targetDir.mkdirs();
        try {
            output = new FileOutputStream(getTargetFilePath());
            recorder = new MediaRecorder();
            if (video) {
                camera.unlock();
                recorder.setCamera(camera);
            }
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            if (video) {
                recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            }
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (video) {
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                recorder.setVideoSize(640, 480);
                recorder.setVideoFrameRate(30);
                recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
                // The sensor lies sideways: the back camera's picture turns 90 degrees, the front one's 270.
                recorder.setOrientationHint(facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
                recorder.setPreviewDisplay(surfaceHolder.getSurface());
            }
            recorder.setOutputFile(output.getFD());
            recorder.prepare();
            recorder.start();
            recording = true;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "record", e);
            releaseRecorder();
        }
    }

    /** Stops and keeps the clip; a second call (the bar filled, then the finger lifted) does nothing. */
    public void stopRecordSave() {
        if (recording) {
            stopRecorder();
        }
    }

    /** Stops and deletes the clip. */
    public void stopRecordUnSave() {
        if (recording) {
            stopRecorder();
        }
        deleteTargetFile();
    }

    /** Changes between the back and the front camera and previews on the new one. */
    public void switchCamera() {
        int other = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (recording || cameraId(other) < 0) {
            return;
        }
        facing = other;
        releaseCamera();
        openCamera();
    }

    private void stopRecorder() {
        recording = false;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop fails when no frame was written yet; such a file plays nothing
            Log.e(TAG, "stop", e);
            releaseRecorder();
            deleteTargetFile();
            return;
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
            output = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    private int cameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        int id = cameraId(facing);
        camera = Camera.open(Math.max(id, 0));
        try {
            // portrait screen: both cameras' pictures are turned upright by 90 degrees on screen
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "preview", e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
