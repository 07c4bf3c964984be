/*
 * Pairs an isVideo flag with an image file and a video file, all public and set once by the
 * constructor.
 */
package com.melbelio.blossom.bean;

import java.io.File;

public class PostContentBean {
    public boolean isVideo;
    /**
     * image has no getter, so it is read through the public field.
     */
    public File image;
    public File video;

    public PostContentBean(boolean isVideo, File image, File video) {
        this.isVideo = isVideo;
        this.image = image;
        this.video = video;
    }

    public boolean isVideo() { return isVideo; }
    public File getVideo() { return video; }
}
