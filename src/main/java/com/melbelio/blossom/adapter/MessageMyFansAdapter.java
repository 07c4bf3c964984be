/*
 * Shows a follower list with a follow button on each row. convert fills in the name, profile and
 * avatar. It hides the button on the row whose USERID equals the "uid" stored in
 * MySharedPreferences, and styles the button from isFollow. Taps on the button reach the host
 * through the adapter's child-click listener.
 */
package com.melbelio.blossom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.MyFansBean;
import com.melbelio.blossom.config.MySharedPreferences;

import java.util.List;

public class MessageMyFansAdapter extends BaseQuickAdapter<MyFansBean.ResultBean, BaseViewHolder> {
    private Context mContext;

    public MessageMyFansAdapter(Context context, List<MyFansBean.ResultBean> data) {
        super(R.layout.layout_message_myfans_item_list, data);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, MyFansBean.ResultBean item) {
        helper.setText(R.id.fans_tv_name, item.NICKNAME)
                .setText(R.id.fans_tv_desc, item.PROFILE)
                .addOnClickListener(R.id.fand_tv_follow);
        // place_holder_image covers both the loading state and a failed load of PICID.
        RequestOptions headOptions = RequestOptions.errorOf(R.drawable.place_holder_image)
                .placeholder(R.drawable.place_holder_image);

        Glide.with(mContext)
                .load(item.PICID)
                .apply(headOptions)
                .into((ImageView) helper.getView(R.id.fans_iv_head));
        TextView fandFollow = helper.getView(R.id.fand_tv_follow);
        // USERID is the receiver of equals, so it must be non-null for every item. Visibility is
        // set in both branches because rows are recycled.
        if (item.USERID.equals(MySharedPreferences.getValueByKey(mContext, "uid"))) {
            fandFollow.setVisibility(View.GONE);
        } else {
            fandFollow.setVisibility(View.VISIBLE);
        }
        // When not followed, the button shows "+  follow" in the selected tab colour on
        // btn_attention_bg. When followed, it shows "followed" in the hint colour on
        // btn_unattention_bg.
        if (!item.isFollow) {
            helper.setText(R.id.fand_tv_follow, "+  关注");
            fandFollow.setTextColor(mContext.getResources().getColor(R.color.column_tab_text_select_color));
            fandFollow.setBackground(mContext.getResources().getDrawable(R.drawable.btn_attention_bg));
        } else {
            helper.setText(R.id.fand_tv_follow, "已关注");
            fandFollow.setTextColor(mContext.getResources().getColor(R.color.text_hint));
            fandFollow.setBackground(mContext.getResources().getDrawable(R.drawable.btn_unattention_bg));
        }
    }

}
