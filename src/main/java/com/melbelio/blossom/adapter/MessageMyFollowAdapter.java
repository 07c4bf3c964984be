/*
 * Lists followed accounts using the same row layout as the fans list. Every row's button gets the
 * fixed text "已关注" (followed) with no per-item state, and taps on it go to the adapter's
 * child-click listener.
 */
package com.melbelio.blossom.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.MyFollowBean;

import java.util.List;

public class MessageMyFollowAdapter extends BaseQuickAdapter<MyFollowBean.ResultBean.ListBean, BaseViewHolder> {
    /**
     * Context from the constructor; only the Glide load uses it.
     */
    private Context mContext;

    public MessageMyFollowAdapter(Context context, List<MyFollowBean.ResultBean.ListBean> data) {
        super(R.layout.layout_message_myfans_item_list, data);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, MyFollowBean.ResultBean.ListBean item) {
        helper.setText(R.id.fans_tv_name, item.NICKNAME)
                .setText(R.id.fans_tv_desc, item.PROFILE)
                .setText(R.id.fand_tv_follow, "已关注")
                .addOnClickListener(R.id.fand_tv_follow);


        // The avatar comes from PICID, with place_holder_image shown while loading and after a
        // failed load.
        RequestOptions headOptions = RequestOptions.errorOf(R.drawable.place_holder_image)
                .placeholder(R.drawable.place_holder_image);

        Glide.with(mContext)
                .load(item.PICID)
                .apply(headOptions)
                .into((ImageView) helper.getView(R.id.fans_iv_head));

    }

}
