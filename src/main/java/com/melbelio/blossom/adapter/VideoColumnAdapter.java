/*
 * Binds column video rows: title and description text plus a cover loaded from first_image through
 * Glide, with a placeholder while loading and on failure.
 */
package com.melbelio.blossom.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.ColumnListBean;

import java.util.List;

public class VideoColumnAdapter extends BaseQuickAdapter<ColumnListBean.ResultBean.ListBean, BaseViewHolder> {

    /**
     * Context from the constructor; it hides the inherited mContext field, so the image load below
     * uses this context.
     */
    private Context mContext;

    public VideoColumnAdapter(Context context, List<ColumnListBean.ResultBean.ListBean> data) {
        super(R.layout.layout_video_list, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnListBean.ResultBean.ListBean item) {

       helper.setText(R.id.video_item_desc, item.desc)
               .setText(R.id.video_item_name, item.title);

        ImageView img = helper.getView(R.id.video_item_img);
        Glide.with(mContext).load(item.first_image).apply(new RequestOptions()
                .error(R.drawable.place_holder_image)
                .placeholder(R.drawable.place_holder_image))
                .into(img);

    }
}
