/*
 * Fills rows of a like-notification list: who liked, when, a nickname and the liked content, plus
 * an avatar and a thumbnail. The liker's avatar comes from the item. The thumbnail is first chosen
 * by getLtrendsType and may then be replaced according to getLikes_type. The values stored under
 * "nickname" and "HEAD_IMG" in MySharedPreferences are read again on each bind, so they must be
 * stored before the list is shown.
 */
package com.melbelio.blossom.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.MessageCommentBean;
import com.melbelio.blossom.config.MySharedPreferences;

import java.util.List;

public class MessageCommentAdapter extends BaseQuickAdapter<MessageCommentBean.ResultBean.ListBean, BaseViewHolder> {
    /**
     * Context taken from the constructor; both the Glide loads and the preference reads use it.
     */
    private Context mContext;

    public MessageCommentAdapter(Context context, List<MessageCommentBean.ResultBean.ListBean> data) {
        super(R.layout.layout_message_praise_item_list, data);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, MessageCommentBean.ResultBean.ListBean item) {
        helper.setText(R.id.fabulous_tv_title, item.getLikes_user_nickname())
                .setText(R.id.fabulous_tv_time, item.getTime_cn())
                .setText(R.id.fabulous_tv_name, MySharedPreferences.getValueByKey(mContext, "nickname"))
                .setText(R.id.fabulous_tv_desc, item.getContent());

        RequestOptions fabulousHeadOptions = RequestOptions.errorOf(R.drawable.place_holder_image)
                .placeholder(R.drawable.place_holder_image);

        Glide.with(mContext)
                .load(item.getLike_head_img())
                .apply(fabulousHeadOptions)
                .into((ImageView) helper.getView(R.id.fabulous_iv_head));

        // Type "1" shows the image stored under HEAD_IMG. Type "2" shows the first entry of
        // getUrl(), so that list must not be empty. Type "3" shows getVideoImg(). Any other value
        // starts no load here.
        if ("1".equals(item.getLtrendsType())) {//文本
            RequestOptions fabulousImageOptions = RequestOptions.errorOf(R.drawable.place_holder_image)
                    .placeholder(R.drawable.place_holder_image);
            Glide.with(mContext)
                    .load(MySharedPreferences.getValueByKey(mContext, "HEAD_IMG"))
                    .apply(fabulousImageOptions)
                    .into((ImageView) helper.getView(R.id.fabulous_iv_img));
        } else if ("2".equals(item.getLtrendsType())) {//图片
            RequestOptions fabulousImageOptions = RequestOptions.errorOf(R.drawable.place_holder_image)
                    .placeholder(R.drawable.place_holder_image);
            Glide.with(mContext)
                    .load(item.getUrl().get(0))
                    .apply(fabulousImageOptions)
                    .into((ImageView) helper.getView(R.id.fabulous_iv_img));
        } else if ("3".equals(item.getLtrendsType())) {//视频
            RequestOptions fabulousImageOptions = RequestOptions.errorOf(R.drawable.place_holder_image)
                    .placeholder(R.drawable.place_holder_image);
            Glide.with(mContext)
                    .load(item.getVideoImg())
                    .apply(fabulousImageOptions)
                    .into((ImageView) helper.getView(R.id.fabulous_iv_img));
        }

        // This runs after the type switch, so for "dynamic_comments" the HEAD_IMG load replaces
        // whatever the type branch started on the same ImageView, and the caption reads "liked
        // this comment". For "dynamic" the caption reads "liked this post". Any other like type
        // leaves fabulous_desc as it was.
        if("dynamic_comments".equals(item.getLikes_type())){
            RequestOptions fabulousImageOptions = RequestOptions.errorOf(R.drawable.place_holder_image)
                    .placeholder(R.drawable.place_holder_image);
            Glide.with(mContext)
                    .load(MySharedPreferences.getValueByKey(mContext, "HEAD_IMG"))
                    .apply(fabulousImageOptions)
                    .into((ImageView) helper.getView(R.id.fabulous_iv_img));
            helper.setText(R.id.fabulous_desc,"赞了这条评论");
        }else if("dynamic".equals(item.getLikes_type())){
            helper.setText(R.id.fabulous_desc,"赞了这条帖子");
        }




    }


}
