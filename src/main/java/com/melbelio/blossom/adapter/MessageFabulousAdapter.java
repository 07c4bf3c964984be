/*
 * Binds notification rows in which the item supplies the other user's name, time, avatar and text,
 * and the nested getPyq() object supplies the post text and thumbnail. The nickname stored in
 * MySharedPreferences fills the name field. convert reads getPyq() without a check, so every item
 * must carry one.
 */
package com.melbelio.blossom.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.MessageFabulousBean;
import com.melbelio.blossom.config.MySharedPreferences;

import java.util.List;

/**
 * @Describe 点赞适配器
 */

public class MessageFabulousAdapter extends BaseQuickAdapter<MessageFabulousBean.ResultBean, BaseViewHolder> {
    /**
     * Context from the constructor; Glide and the preference lookup use it.
     */
    private Context mContext;

    public MessageFabulousAdapter(Context context, List<MessageFabulousBean.ResultBean> data) {
        super(R.layout.layout_message_fabulous_item_lis, data);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, MessageFabulousBean.ResultBean item) {
        // fabulous_desc gets the item's own text and fabulous_tv_desc gets the post's text, so one
        // row shows both.
        helper.setText(R.id.fabulous_tv_title, item.getUsrername())
                .setText(R.id.fabulous_tv_time, item.getCreatetime_cn())
                .setText(R.id.fabulous_desc, item.getContent())
                .setText(R.id.fabulous_tv_name, MySharedPreferences.getValueByKey(mContext, "nickname"))
                .setText(R.id.fabulous_tv_desc, item.getPyq().getContent());

        RequestOptions fabulousHeadOptions = RequestOptions.errorOf(R.drawable.place_holder_image)
                .placeholder(R.drawable.place_holder_image);

        Glide.with(mContext)
                .load(item.getUserimg())
                .apply(fabulousHeadOptions)
                .into((ImageView) helper.getView(R.id.fabulous_iv_head));

        // The thumbnail is chosen by the post type. "1" uses the post's head image, "2" uses the
        // first URL (so that list must not be empty), and "3" uses getFirst_image(). Any other
        // value starts no load.
        if("1".equals(item.getPyq().getLtrendsType())){//文本
            RequestOptions fabulousImageOptions = RequestOptions.errorOf(R.drawable.place_holder_image)
                    .placeholder(R.drawable.place_holder_image);
            Glide.with(mContext)
                    .load(item.getPyq().getHeadImg())
                    .apply(fabulousImageOptions)
                    .into((ImageView) helper.getView(R.id.fabulous_iv_img));
        }else if("2".equals(item.getPyq().getLtrendsType())){//图片
            RequestOptions fabulousImageOptions = RequestOptions.errorOf(R.drawable.place_holder_image)
                    .placeholder(R.drawable.place_holder_image);
            Glide.with(mContext)
                    .load(item.getPyq().getUrl().get(0))
                    .apply(fabulousImageOptions)
                    .into((ImageView) helper.getView(R.id.fabulous_iv_img));
        }else if("3".equals(item.getPyq().getLtrendsType())){//视频
            RequestOptions fabulousImageOptions = RequestOptions.errorOf(R.drawable.place_holder_image)
                    .placeholder(R.drawable.place_holder_image);
            Glide.with(mContext)
                    .load(item.getPyq().getFirst_image())
                    .apply(fabulousImageOptions)
                    .into((ImageView) helper.getView(R.id.fabulous_iv_img));
        }

    }

}
