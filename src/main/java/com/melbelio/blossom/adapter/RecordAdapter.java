/*
 * Binds record rows for a list that supports multi-selection: each row shows a title, a
 * description and a cover image, plus a check box whose icon comes from the item's select flag and
 * whose visibility comes from isShow.
 */
package com.melbelio.blossom.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.RecordBean;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<RecordBean.ResultBean, BaseViewHolder> {

    public RecordAdapter(List<RecordBean.ResultBean> data) {
        super(R.layout.layout_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean.ResultBean item) {

        ImageView checkBox = helper.getView(R.id.check_box);

       // The icon follows the row's selection flag.
       if(item.isSelect()){
           checkBox.setImageResource(R.drawable.chk_sel);
       }
       else {
           checkBox.setImageResource(R.drawable.chk_non);

       }


        helper.setText(R.id.record_desc, item.getDesc())
                .setText(R.id.record_title, item.getTitle());

        ImageView coverImg = helper.getView(R.id.record_img);
        // Uses the base adapter's inherited mContext, since no context is passed in; the
        // placeholder shows while loading and on failure.
        Glide.with(mContext).load(item.getFirst_image()).apply(new RequestOptions()
                .error(R.drawable.place_holder_image)
                .placeholder(R.drawable.place_holder_image))
                .into(coverImg);

        // Check-box taps go to the child-click listener, so the host receives them apart from taps
        // on the rest of the row.
        helper.addOnClickListener(R.id.check_box);

        // The selection flag is kept across rebinds; RecordActivity resets it when edit mode starts.
        if (item.isShow) {
            helper.getView(R.id.check_box).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.check_box).setVisibility(View.GONE);
        }

    }
}
