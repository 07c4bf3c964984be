/*
 * Binds collected column items to layout_mycollection_item rows, showing the title, the
 * description and a cover image loaded from first_image.
 */
package com.melbelio.blossom.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.ColumnListBean;

import java.util.List;

/**
 * @Describe 我的收藏adapter
 */

public class MyCollenctionAdapter extends BaseQuickAdapter<ColumnListBean.ResultBean.ListBean, BaseViewHolder> {

    public MyCollenctionAdapter(List<ColumnListBean.ResultBean.ListBean> data) {

        super(R.layout.layout_mycollection_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnListBean.ResultBean.ListBean item) {
        helper.setText(R.id.collection_item_desc, item.desc).
                setText(R.id.collection_item_title,item.title);//设置问题描述
        RequestOptions item_requestOptions = RequestOptions.errorOf(R.drawable.place_holder_image)
                .placeholder(R.drawable.place_holder_image);

        // mContext here is the field inherited from BaseQuickAdapter, because this class takes no
        // context of its own. The cover falls back to place_holder_image while loading and after a
        // failed load.
        Glide.with(mContext)
                .load(item.first_image)
                .apply(item_requestOptions)
                .into((ImageView) helper.getView(R.id.collection_item_img));

    }


}
