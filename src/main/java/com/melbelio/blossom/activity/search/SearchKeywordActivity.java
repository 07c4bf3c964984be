/*
 * Keyword search screen. It shows the user's search history as a three-column grid and hot
 * searches as a list, both loaded from the server with the stored "sid" value. The user can type a
 * keyword, tap a history entry or tap a hot item. onCreate binds the views, attaches adapters to
 * the two backing lists, fetches hot searches once and installs the listeners, while onResume
 * clears the input and refetches history each time the screen returns. Keywords go to
 * SearchListActivity under "keyword", and hot items open VideoDetailsActivity with the item's
 * fields. The clear button asks the server to delete the history and locks itself until that
 * request ends.
 */
package com.melbelio.blossom.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.activity.main.VideoDetailsActivity;
import com.melbelio.blossom.adapter.SearchHistoryAdapter;
import com.melbelio.blossom.adapter.SearchHotAdapter;
import com.melbelio.blossom.bean.SearchHistoryBean;
import com.melbelio.blossom.bean.SearchHotBean;
import com.melbelio.blossom.config.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索关键词界面
 */

public class SearchKeywordActivity extends BaseActivity {
    
    @BindView(R.id.search_keyword_edt)
    EditText searchKeywordEdt;
    @BindView(R.id.search_back)
    Button searchBack;
    @BindView(R.id.clear_search_history)
    Button clearSearchHistory;
    @BindView(R.id.search_history_list)
    RecyclerView searchHistoryList;
    @BindView(R.id.search_hot_list)
    RecyclerView searchHotList;
    @BindView(
            R.id.search_data_view)
    ScrollView searchDataView;
    
    private SearchHistoryAdapter mHistoryAdapter;
    /**
     * Mutated in place and followed by notifyDataSetChanged, so the adapter built on this list
     * shows each change.
     */
    private List<String> mHistoryData = new ArrayList<>();
    
    private SearchHotAdapter mHotAdapter;
    /**
     * Indexed by the click position in initView's item listener, so its order must match what
     * mHotAdapter displays.
     */
    private List<SearchHotBean.ResultBean> mHotData = new ArrayList<>();
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_keyword);
        ButterKnife.bind(this);
        
        // Three columns: for example, five history keywords fill one full row and two cells of a
        // second row.
        searchHistoryList.setLayoutManager(new GridLayoutManager(mContext, 3));
        mHistoryAdapter = new SearchHistoryAdapter(mHistoryData);
        mHistoryAdapter.openLoadAnimation();
        // Shown while the history list is empty, which includes the time before the first response
        // arrives.
        mHistoryAdapter.setEmptyView(R.layout.layout_search_history_item, searchHistoryList);
        searchHistoryList.setAdapter(mHistoryAdapter);
        
        searchHotList.setLayoutManager(new LinearLayoutManager(mContext));
        mHotAdapter = new SearchHotAdapter(mHotData);
        mHotAdapter.openLoadAnimation();
        mHotAdapter.setEmptyView(R.layout.layout_search_hot_item, searchHotList);
        searchHotList.setAdapter(mHotAdapter);
        // Hot searches are fetched only here, once per creation, whereas history is refetched in
        // onResume.
        getSearchHot();
        initView();
    }
    
    private void initView() {
        searchKeywordEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    
                    // Trimmed so input of only spaces counts as empty; for example, "  cat " is
                    // sent as "cat".
                    if (TextUtils.isEmpty(searchKeywordEdt.getText().toString().trim())) {
                        showToast("请输入关键词");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("keyword", searchKeywordEdt.getText().toString().trim());
                        openActivity(SearchListActivity.class, bundle);
                        // Cleared after launching so the box is empty on return; onResume clears
                        // it as well.
                        searchKeywordEdt.setText("");
                    }
                    
                    return true;
                }
                return false;
            }
        });
        
        searchHotList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Copies the tapped item's fields into the extras; desc goes under "content",
                // performername under "actor" and first_image under "userimg".
                bundle.putString("videoID", mHotData.get(position).ID);
                bundle.putString("vid", mHotData.get(position).vid);
                bundle.putString("title", mHotData.get(position).title);
                bundle.putString("content", mHotData.get(position).desc);
                bundle.putString("actor", mHotData.get(position).performername);
                bundle.putString("userimg", mHotData.get(position).first_image);
                bundle.putInt("isyc", mHotData.get(position).isyc);
                openActivity(VideoDetailsActivity.class, bundle);
            }
        });
    
        searchHistoryList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // A tapped history entry starts a new search with exactly the stored keyword.
                bundle.putString("keyword", mHistoryData.get(position));
                openActivity(SearchListActivity.class, bundle);
            }
        });
    }
    
    @OnClick({R.id.search_back, R.id.clear_search_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_search_history:
                // Disabled first so a second tap cannot start another delete request; every path
                // below re-enables it.
                clearSearchHistory.setClickable(false);
                // An empty local history ends here with a toast and sends no request.
                if (mHistoryData.isEmpty()) {
                    clearSearchHistory.setClickable(true);
                    showToast("当前历史为空");
                    return;
                }
                showLoadingDialog();
                clearSearchHistory();
                break;
            case R.id.search_back:
                finish();
                // 0 means no enter animation for the screen underneath, while this one slides out
                // to the right.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        searchKeywordEdt.setText("");
        // Refetched on every resume, not only at creation, so the grid reflects the server's
        // history whenever the screen comes back.
        getSearchHistory();
    }
    
    /**
     * 获取搜索历史
     */
    private void getSearchHistory() {
        // The request URL is built from the stored "sid" value; the result is handled in the
        // callbacks, which update the list and adapter directly.
        OkHttpUtils
                .get()
                .url(UrlUtils.getSearchHistoryUrl(getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }
                    
                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        SearchHistoryBean historyBean = mGson.fromJson(response, SearchHistoryBean.class);
                        if (historyBean != null) {
                            // Only a parsed body with status 200 replaces the list; any other
                            // status leaves the previously shown history in place.
                            if (historyBean.status == 200) {
                                // Cleared before adding so that repeated resumes do not duplicate
                                // entries.
                                mHistoryData.clear();
                                List<String> history = historyBean.result;
                                if (!history.isEmpty()) {
                                    mHistoryData.addAll(history);
                                }
                                mHistoryAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
    
    /**
     * 清除搜索历史
     */
    private void clearSearchHistory() {
        // Runs only after onViewClicked has locked the button and shown the loading dialog; each
        // callback path dismisses the dialog and unlocks the button.
        OkHttpUtils
                .get()
                .url(UrlUtils.getDelHistoryUrl(getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                        dismissLoadingDialog();
                        clearSearchHistory.setClickable(true);
                    }
                    
                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString also accepts a numeric status and returns it as "200"; if
                            // the key is missing, a JSONException sends control to the catch
                            // branch.
                            String status = jsonObject.getString("status");
                            if ("200".equals(status)) {
                                // The server deleted the history, so the local list is emptied to
                                // match without a refetch.
                                mHistoryData.clear();
                                mHistoryAdapter.notifyDataSetChanged();
                                dismissLoadingDialog();
                                clearSearchHistory.setClickable(true);
                            } else {
                                dismissLoadingDialog();
                                showToast("清空历史失败");
                                clearSearchHistory.setClickable(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                            showToast("JSON解析异常");
                            clearSearchHistory.setClickable(true);
                        }
                    }
                });
    }
    
    /**
     * 获取热门搜索
     */
    private void getSearchHot() {
        OkHttpUtils
                .get()
                .url(UrlUtils.getSearchHotUrl(getShardValue("sid")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常");
                    }
                    
                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        // The status field is compared as an int here, unlike the string
                        // comparison in clearSearchHistory.
                        SearchHotBean hotBean = mGson.fromJson(response, SearchHotBean.class);
                        if (hotBean != null) {
                            if (hotBean.status == 200) {
                                mHotData.clear();
                                mHotData.addAll(hotBean.result);
                                
                                // mark the top three entries, as far as the list has them
                                if (mHotData.size() > 0) {
                                    // Ranks are strings; with only two results, for example, only
                                    // "1" and "2" are set.
                                    mHotData.get(0).setHot("1");
                                }
                                if (mHotData.size() > 1) {
                                    mHotData.get(1).setHot("2");
                                }
                                if (mHotData.size() > 2) {
                                    mHotData.get(2).setHot("3");
                                }
                                mHotAdapter.notifyDataSetChanged();
                            } else {
                                showToast("获取数据失败");
                                dismissLoadingDialog();
                            }
                        } else {
                            showToast("JSON解析异常");
                            dismissLoadingDialog();
                        }
                    }
                });
    }
}
