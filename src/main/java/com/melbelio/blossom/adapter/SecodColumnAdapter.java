/*
 * Binds second-level column items into the shared sift list item layout, setting title and
 * description text and loading first_image with Glide.
 */
package com.melbelio.blossom.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.SecondCloumnBean;

import java.util.List;

public class SecodColumnAdapter extends BaseQuickAdapter<SecondCloumnBean.ResultBean.ListBean, BaseViewHolder> {


    public SecodColumnAdapter(List<SecondCloumnBean.ResultBean.ListBean> data) {
        super(R.layout.layout_sift_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondCloumnBean.ResultBean.ListBean item) {

        helper.setText(R.id.video_item_desc, item.desc)
                .setText(R.id.video_item_name, item.title);

        ImageView img = helper.getView(R.id.video_item_img);
        // Uses the base adapter's inherited mContext; the placeholder image shows while loading
        // and replaces the image if the load fails.
        Glide.with(mContext).load(item.first_image).apply(new RequestOptions()
                .error(R.drawable.place_holder_image)
                .placeholder(R.drawable.place_holder_image))
                .into(img);
    }

}
