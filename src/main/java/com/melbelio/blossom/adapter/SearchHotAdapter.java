/*
 * Binds hot-search rows with a rank number and a title.
 */
package com.melbelio.blossom.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.SearchHotBean;

import java.util.List;

public class SearchHotAdapter extends BaseQuickAdapter<SearchHotBean.ResultBean, BaseViewHolder> {

    private TextView mRankText;

    public SearchHotAdapter(List<SearchHotBean.ResultBean> data) {
        super(R.layout.layout_search_hot_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHotBean.ResultBean item) {
        mRankText = helper.getView(R.id.seach_hot_num);
        // Rank is the row's layout position plus one, so the first row shows "1"; appending ""
        // makes it text, since setText with a bare int would be read as a resource id.
        mRankText.setText((helper.getLayoutPosition()+1) + "");
        helper.setText(R.id.search_hot_name, item.title);

    }


}
