/*
 * Binds system messages to layout_message_sysytem_item_lis rows by copying the update time, title
 * and content into three text views; no images are loaded and no clicks are registered.
 */
package com.melbelio.blossom.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.MessageSystemBean;

import java.util.List;

/**
 * @Describe 系统消息适配器
 */

public class MessageSystemAdapter extends BaseQuickAdapter<MessageSystemBean.ResultBean, BaseViewHolder> {
    private Context mContext;

    public MessageSystemAdapter(Context context, List<MessageSystemBean.ResultBean> data) {
        super(R.layout.layout_message_sysytem_item_lis, data);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, MessageSystemBean.ResultBean item) {
        // The time is shown exactly as getUpdatetime returns it, with no formatting here.
        helper.setText(R.id.system_time, item.getUpdatetime())
                .setText(R.id.system_title, item.getTitle())
                .setText(R.id.system_content, item.getContent());
    }

}
