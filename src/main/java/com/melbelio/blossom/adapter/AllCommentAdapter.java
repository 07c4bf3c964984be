/*
 * Binds each reply of a comment to one row of the all-replies list. BaseQuickAdapter inflates
 * layout_details_all_comment_item for each row and calls convert, which fills in the username,
 * time and text and starts an avatar load.
 */
package com.melbelio.blossom.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.CommentBean;

import java.util.List;

public class AllCommentAdapter extends BaseQuickAdapter<CommentBean.ResultBean.RepliesBean, BaseViewHolder> {
    public AllCommentAdapter(List<CommentBean.ResultBean.RepliesBean> data) {
        super(R.layout.layout_details_all_comment_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.ResultBean.RepliesBean item) {
        helper.setText(R.id.details_sun_comment_username, item.usrername)
                .setText(R.id.details_sun_comment_time, item.createtime)
                .setText(R.id.details_sun_comment, item.content);
        // default_face shows while the avatar loads and also when the load fails. Glide clears the
        // earlier request on a recycled ImageView, so a reused row does not end up with the
        // previous user's picture.
        RequestOptions avatarOptions = RequestOptions.errorOf(R.drawable.default_face)
                .placeholder(R.drawable.default_face);

        Glide.with(mContext)
                .load(item.userimg)
                .apply(avatarOptions)
                .into((ImageView) helper.getView(R.id.details_sun_comment_img));

    }

}
