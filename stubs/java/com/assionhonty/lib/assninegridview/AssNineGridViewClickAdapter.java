// Stand-in for AssNineGridView's com.assionhonty.lib.assninegridview.AssNineGridViewClickAdapter
// (the library's full-screen preview on a tap is not stood in).
package com.assionhonty.lib.assninegridview;

import android.content.Context;

import java.util.List;

public class AssNineGridViewClickAdapter extends AssNineGridViewAdapter {
    public AssNineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }
}
