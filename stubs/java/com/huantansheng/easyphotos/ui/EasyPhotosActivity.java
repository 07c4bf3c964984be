// Stand-in for EasyPhotos' album/camera screen (com.huantansheng.easyphotos.ui.EasyPhotosActivity):
// starts the platform picker (ACTION_GET_CONTENT image/*, several when the count allows) or the
// camera (ACTION_IMAGE_CAPTURE into a cache file shared through the FileProvider authority), then
// finishes with RESULT_OK and EasyPhotos' extras: Uris, file paths (content Uris are copied to the
// cache first) and the "original" flag, or RESULT_CANCELED when nothing was picked.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.huantansheng.easyphotos.EasyPhotos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * cameraFile, set only in onCreate, tells onActivityResult whether a camera shot or a picker
 * result came back.
 */
public class EasyPhotosActivity extends Activity {
    public static final String EXTRA_CAMERA = "camera", EXTRA_AUTHORITY = "authority", EXTRA_COUNT = "count", EXTRA_GIF = "gif";
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            cameraFile = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri output = FileProvider.getUriForFile(this, getIntent().getStringExtra(EXTRA_AUTHORITY), cameraFile);
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            if (getIntent().getIntExtra(EXTRA_COUNT, 1) > 1) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            if (!getIntent().getBooleanExtra(EXTRA_GIF, false)) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp"});
            }
        }
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        try {
            if (resultCode == RESULT_OK && cameraFile != null) {
                uris.add(Uri.fromFile(cameraFile));
                paths.add(cameraFile.getPath());
            } else if (resultCode == RESULT_OK && data != null) {
                int count = getIntent().getIntExtra(EXTRA_COUNT, 1);
                ClipData clip = data.getClipData();
                // The platform picker may return more images than count; only the first count are
                // kept, e.g. five picked with count 3 gives three.
                for (int i = 0; clip != null && i < clip.getItemCount() && uris.size() < count; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
                if (clip == null && data.getData() != null) uris.add(data.getData());
                for (Uri uri : uris) paths.add(pathOf(uri));
            }
        } catch (IOException e) {
            uris.clear();
        }
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, uris)
                    .putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths)
                    .putExtra(EasyPhotos.RESULT_SELECTED_ORIGINAL, false));
        }
        finish();
    }

    private String pathOf(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // Non-file Uris are copied to a new .jpg cache file whatever their type; a failed copy
        // cancels the whole result.
        File file = new File(getCacheDir(), "IMG_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
