// Stand-in for AssNineGridView's com.assionhonty.lib.assninegridview.AssNineGridViewAdapter:
// holds the images a grid shows.
package com.assionhonty.lib.assninegridview;

import android.content.Context;

import java.util.List;

public class AssNineGridViewAdapter {
    private final List<ImageInfo> imageInfo;

    public AssNineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }
}
