/*
 * Renders top-level comments in a details list, each with its like state and a preview of its
 * replies. convert sets the username, the formatted time, the text and the like count, switches
 * the like icon and colour, loads the avatar, and then decides how much of the reply block to show
 * from the size of replies. The reply block, the reply button and the like area are registered as
 * child clicks, so taps on them reach the host's child-click listener with the row position.
 */
package com.melbelio.blossom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.CommentBean;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean.ResultBean, BaseViewHolder> {
    public CommentAdapter(List<CommentBean.ResultBean> data) {
        super(R.layout.layout_details_comment_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.ResultBean item) {
        TextView details_comment_commentary_all = helper.itemView.findViewById(R.id.details_comment_commentary_all);
        TextView details_comment_commentary_one = helper.itemView.findViewById(R.id.details_comment_commentary_one);
        LinearLayout details_comment_commentary = helper.itemView.findViewById(R.id.details_comment_commentary);
        ImageView details_comment_islike = helper.itemView.findViewById(R.id.details_comment_islike);
        TextView details_comment_fabulous = helper.itemView.findViewById(R.id.details_comment_fabulous);
        // likecount + "" makes the count a CharSequence. Passing the bare int would select
        // BaseViewHolder's setText overload that treats the number as a string resource id.
        helper.setText(R.id.details_comment_username, item.usrername)
                .setText(R.id.details_comment_time, item.createtime_cn)
                .setText(R.id.details_comment, item.content)
                .setText(R.id.details_comment_fabulous, item.likecount + "");
        // Both branches set the colour and the icon, because a recycled row may come from a
        // comment in the other like state.
        if (item.is_likes) {//点赞了
            details_comment_fabulous.setTextColor(mContext.getResources().getColor(R.color.column_tab_text_select_color));
            details_comment_islike.setImageDrawable(mContext.getResources().getDrawable(R.drawable.praise_sel_btn));
        } else {//未点赞
            details_comment_fabulous.setTextColor(mContext.getResources().getColor(R.color.text_hint));
            details_comment_islike.setImageDrawable(mContext.getResources().getDrawable(R.drawable.praise_btn));

        }

        RequestOptions avatarOptions = RequestOptions.errorOf(R.drawable.default_face)
                .placeholder(R.drawable.default_face);

        Glide.with(mContext)
                .load(item.userimg)
                .apply(avatarOptions)
                .into((ImageView) helper.getView(R.id.details_comment_img));

        // With two or more replies, the first reply is previewed as "name :  content" and a "view
        // all N replies" line is built from commentcount, not from replies.size(). With exactly
        // one reply, only the preview shows. With none or null, the whole block is hidden. Each
        // branch sets every view it relies on, because rows are reused.
        if (item.replies == null || item.replies.size() == 0) {
            details_comment_commentary.setVisibility(View.GONE);
        } else if (item.replies != null) {
            if (item.replies.size() > 1) {
                helper.setText(R.id.details_comment_commentary_one, item.replies.get(0).usrername + " :  " + item.replies.get(0).content);
                helper.setText(R.id.details_comment_commentary_all, "查看全部" + item.commentcount + "条回复");
                details_comment_commentary_one.setVisibility(View.VISIBLE);
                details_comment_commentary_all.setVisibility(View.VISIBLE);
                details_comment_commentary.setVisibility(View.VISIBLE);
            } else if (item.replies.size() == 1) {
                helper.setText(R.id.details_comment_commentary_one, item.replies.get(0).usrername + " :  " + item.replies.get(0).content);
                details_comment_commentary_all.setVisibility(View.GONE);
                // recycled rows may have hidden these
                details_comment_commentary_one.setVisibility(View.VISIBLE);
                details_comment_commentary.setVisibility(View.VISIBLE);
            }

        } else {
            details_comment_commentary.setVisibility(View.GONE);
        }
        // These are registered on every bind, so each reused row reports clicks on these three
        // views with its current position.
        helper.addOnClickListener(R.id.details_comment_commentary);
        helper.addOnClickListener(R.id.details_comment_reply);
        helper.addOnClickListener(R.id.details_dz);
    }

}
