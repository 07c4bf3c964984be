/*
 * Binds detail-page piece rows with the piece title, the presenter name and a cover image loaded
 * from first_image.
 */
package com.melbelio.blossom.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.DetailsPieceBean;

import java.util.List;

public class VideoDetailsPieceAdapter extends BaseQuickAdapter<DetailsPieceBean.ResultBean.ListBean, BaseViewHolder> {


    public VideoDetailsPieceAdapter(List<DetailsPieceBean.ResultBean.ListBean> data) {
        super(R.layout.layout_details_piece_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailsPieceBean.ResultBean.ListBean item) {

        helper.setText(R.id.piece_title, item.title)
                .setText(R.id.piece_presentername, item.presentername);

        ImageView img = helper.getView(R.id.piece_img);
        // Uses the base adapter's inherited mContext; the same placeholder image covers both the
        // loading and the failed state.
        Glide.with(mContext).load(item.first_image).apply(new RequestOptions()
                .error(R.drawable.place_holder_image)
                .placeholder(R.drawable.place_holder_image))
                .into(img);

    }
}
