// Stand-in for AssNineGridView's com.assionhonty.lib.assninegridview.ImageInfo: one image's addresses.
package com.assionhonty.lib.assninegridview;

public class ImageInfo {
    private String thumbnailUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    // The big image is for the library's full-screen preview, which is not stood in.
    public void setBigImageUrl(String bigImageUrl) {
    }
}
