// Stand-in for EasyPhotos (com.huantansheng.easyphotos.EasyPhotos): the album and camera builders
// start ui.EasyPhotosActivity for the caller's request code; it opens the platform's own image
// picker or camera and returns RESULT_OK with EasyPhotos' result extras (see RESULT_* below).
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public final class EasyPhotos {
    // ArrayList<Uri>, ArrayList<String> file paths, and "original" ticked (no such box here: false).
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    public static final String RESULT_PATHS = "keyOfEasyPhotosResultPaths";
    public static final String RESULT_SELECTED_ORIGINAL = "keyOfEasyPhotosResultSelectedOriginal";

    private EasyPhotos() {
    }

    /** The platform picker draws its own grid and camera entry, so showCamera and the engine go unused. */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, false);
    }

    public static AlbumBuilder createCamera(Activity activity) {
        return new AlbumBuilder(activity, true);
    }

    public static final class AlbumBuilder {
        private final Activity activity;
        private final Intent intent;

        AlbumBuilder(Activity activity, boolean camera) {
            this.activity = activity;
            intent = new Intent(activity, EasyPhotosActivity.class).putExtra(EasyPhotosActivity.EXTRA_CAMERA, camera);
        }

        public AlbumBuilder setFileProviderAuthority(String authority) {
            intent.putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, authority);
            return this;
        }

        public AlbumBuilder setCount(int count) {
            intent.putExtra(EasyPhotosActivity.EXTRA_COUNT, count);
            return this;
        }

        public AlbumBuilder setGif(boolean showGif) {
            intent.putExtra(EasyPhotosActivity.EXTRA_GIF, showGif);
            return this;
        }

        /** The puzzle (collage) menu belongs to the library's own album screen. */
        public AlbumBuilder setPuzzleMenu(boolean showPuzzleMenu) {
            return this;
        }

        public void start(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
