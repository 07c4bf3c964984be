/*
 * Stand-in for the Polyv upload SDK's PolyvUploader (an outside video-hosting service, not rebuilt
 * here). start() reads the file on a worker thread, reporting upCount(bytesRead, fileSize) as it
 * goes, then success(fileSize, vid) with a vid made from the file's content (its MD5 in hex + "_0");
 * fail(1) when the file cannot be opened, fail(2) when reading it breaks off. As in the real SDK,
 * the callbacks arrive on the worker thread.
 */
package com.easefun.polyvsdk.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PolyvUploader {
    private final String filePath;
    private UploadListener listener;

    public interface UploadListener {
        void fail(int errorCode);

        void success(long fileSize, String vid);

        void upCount(long count, long total);
    }

    PolyvUploader(String filePath) {
        this.filePath = filePath;
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }, "polyv-upload").start();
    }

    private void upload() {
        File file = new File(filePath);
        InputStream in;
        try {
            in = new FileInputStream(file);
        } catch (IOException e) {
            listener.fail(1);
            return;
        }
        long total = file.length(), count = 0;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
                count += n;
                listener.upCount(count, total);
            }
            StringBuilder vid = new StringBuilder();
            for (byte b : md5.digest()) {
                vid.append(String.format("%02x", b));
            }
            listener.success(count, vid.append("_0").toString());
        } catch (IOException | NoSuchAlgorithmException e) {
            listener.fail(2);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
