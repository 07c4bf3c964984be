/*
 * Shows each search history string as the text of one row, with no other binding.
 */
package com.melbelio.blossom.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public SearchHistoryAdapter(List<String> data) {
        super(R.layout.layout_search_history_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // The string is passed as is; a null or empty entry gives a row with no text.
        helper.setText(R.id.search_history_name, item);

    }
}
