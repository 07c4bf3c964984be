/*
 * Renders the grid of media picked for a new post. Each PostContentBean is a local video, a local
 * image, or, when it has neither, the add-photo cell. The delete button shows only on real media
 * and is registered as a child click, so its taps reach the host's listener with the position.
 */
package com.melbelio.blossom.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.PostContentBean;

import java.util.List;

/**
 * @Describe 发布内容适配器
 */

public class PostContentAdapter extends BaseQuickAdapter<PostContentBean, BaseViewHolder> {
    /**
     * Context from the constructor; every Glide load uses it.
     */
    private Context mContext;

    public PostContentAdapter(Context context, @Nullable List<PostContentBean> data) {
        super(R.layout.layout_post_content_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostContentBean item) {
        // Videos come from a local file; Glide draws a frame of it as the thumbnail, and the tag
        // marks the cell as video; a video can be deleted.
        if (item.isVideo()) {
            helper.getView(R.id.post_video_tag).setVisibility(View.VISIBLE);
            helper.getView(R.id.post_content_delete).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(Uri.fromFile(item.video)).into((ImageView) helper.getView(R.id.post_content_img));
        } else {
            // The video tag and the delete button are set in every branch, because a recycled cell
            // may have been a video or media cell before.
            helper.getView(R.id.post_video_tag).setVisibility(View.GONE);

            // A non-video item with a null image is the add cell: it shows go_photo_i instead of a
            // file and has no delete button.
            if (item.image != null) {
                helper.getView(R.id.post_content_delete).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Uri.fromFile(item.image)).into((ImageView) helper.getView(R.id.post_content_img));
            } else {
                helper.getView(R.id.post_content_delete).setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.go_photo_i).into((ImageView) helper.getView(R.id.post_content_img));

            }
        }
        helper.addOnClickListener(R.id.post_content_delete);

    }
}
