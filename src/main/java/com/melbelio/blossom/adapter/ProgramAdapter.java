/*
 * Binds program list rows: sponsor and deadline text each follow a fixed label, the title is shown
 * as is, and the image is loaded through Glide with a placeholder used while loading and on
 * failure.
 */
package com.melbelio.blossom.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.ProgramBean;

import java.util.List;

public class ProgramAdapter extends BaseQuickAdapter<ProgramBean.ResultBean.ListBean, BaseViewHolder> {
    /**
     * Context from the constructor; it hides the inherited mContext, so the Glide call below uses
     * this one.
     */
    private Context mContext;
    public ProgramAdapter(Context context, List<ProgramBean.ResultBean.ListBean> data) {
        super(R.layout.layout_program_list_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramBean.ResultBean.ListBean item) {
        helper.setText(R.id.program_desc, "主办方 :  " + item.getSponsor())
                .setText(R.id.program_title, item.getTitle())
                .setText(R.id.program_time, "截止日期 :  "+item.getHostingtime());

        ImageView proImg = helper.getView(R.id.program_img);
        Glide.with(mContext).load(item.getImgurl()).apply(new RequestOptions()
                .error(R.drawable.place_holder_image)
                .placeholder(R.drawable.place_holder_image))
                .into(proImg);

    }
}
