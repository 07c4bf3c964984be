/*
 * Binds one channel card per result: the channel name, four video tiles filled from the first four
 * entries of item.list.list, and a more button. Taps on each tile and on the more button are
 * registered as child clicks, so the hosting screen tells them apart by view id.
 */
package com.melbelio.blossom.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.ColumnVideoBean;

import java.util.List;

public class SiftRvAdapter extends BaseQuickAdapter<ColumnVideoBean.ResultBean, BaseViewHolder> {


    public SiftRvAdapter(List<ColumnVideoBean.ResultBean> result) {
        super(R.layout.layout_sift_list_item,result);
    }

    @Override
    protected void convert(BaseViewHolder helper,  ColumnVideoBean.ResultBean item) {
        // The more button appears only when there are over four entries, e.g. five entries show it
        // and exactly four hide it.
        if(item.list.list.size() >4){
            helper.getView(R.id.sift_item_more).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.sift_item_more).setVisibility(View.GONE);
        }
        // Built once per bind and shared by the four image loads below; the placeholder is used
        // while loading and on failure.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.place_holder_image).error(R.drawable.place_holder_image);

        // Requires at least four entries in item.list.list: each tile reads a fixed index from 0
        // to 3, and fewer entries would make get throw.
        helper.setText(R.id.sift_item_title, item.channelname)
                .setText(R.id.sift_video1_name, item.list.list.get(0).title)
                .setText(R.id.sift_video1_time, item.list.list.get(0).desc);
        ImageView video1 = helper.getView(R.id.sift_video1_img);
        Glide.with(mContext).load(item.list.list.get(0).first_image).apply(options).into(video1);

        helper.setText(R.id.sift_video2_name, item.list.list.get(1).title)
                .setText(R.id.sift_video2_time, item.list.list.get(1).desc);
        ImageView video2 = helper.getView(R.id.sift_video2_img);
        Glide.with(mContext).load(item.list.list.get(1).first_image).apply(options).into(video2);

        helper.setText(R.id.sift_video3_name, item.list.list.get(2).title)
                .setText(R.id.sift_video3_time, item.list.list.get(2).desc);
        ImageView video3 = helper.getView(R.id.sift_video3_img);
        Glide.with(mContext).load(item.list.list.get(2).first_image).apply(options).into(video3);

        helper.setText(R.id.sift_video4_name, item.list.list.get(3).title)
                .setText(R.id.sift_video4_time, item.list.list.get(3).desc);
        ImageView video4 = helper.getView(R.id.sift_video4_img);
        Glide.with(mContext).load(item.list.list.get(3).first_image).apply(options).into(video4);

        helper.addOnClickListener(R.id.sift_item_video1);
        helper.addOnClickListener(R.id.sift_item_video2);
        helper.addOnClickListener(R.id.sift_item_video3);
        helper.addOnClickListener(R.id.sift_item_video4);
        helper.addOnClickListener(R.id.sift_item_more);
    }

}
