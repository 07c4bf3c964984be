/*
 * Binds the replies nested in a PostBean comment to layout_details_all_comment_item rows, filling
 * the same views as the all-replies list: username, time, text and avatar.
 */
package com.melbelio.blossom.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.PostBean;

import java.util.List;

public class PostCommentAdapter extends BaseQuickAdapter<PostBean.ResultBean.CommentsBean.RepliesBean, BaseViewHolder> {
    public PostCommentAdapter(List<PostBean.ResultBean.CommentsBean.RepliesBean> data) {
        super(R.layout.layout_details_all_comment_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PostBean.ResultBean.CommentsBean.RepliesBean item) {
        helper.setText(R.id.details_sun_comment_username, item.usrername)
                .setText(R.id.details_sun_comment_time, item.createtime)
                .setText(R.id.details_sun_comment, item.content);
        // default_face stands in while the avatar loads and after a failed load. The Glide request
        // is tied to the row's ImageView, so a recycled row drops the previous load.
        RequestOptions avatarOptions = RequestOptions.errorOf(R.drawable.default_face)
                .placeholder(R.drawable.default_face);

        Glide.with(mContext)
                .load(item.userimg)
                .apply(avatarOptions)
                .into((ImageView) helper.getView(R.id.details_sun_comment_img));

    }

}
