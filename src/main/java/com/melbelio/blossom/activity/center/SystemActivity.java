/*
 * Shows a list of system messages from the server and opens an item's url in WebViewActivity when
 * it is tapped. onCreate binds the views, and initView attaches an adapter over mSystemListData
 * with an empty view. initEven registers the item click handler, and getSystemMessage requests the
 * list for the stored "sid". A status 200 replaces the list contents in place, so the adapter and
 * the click handler keep reading the same list and positions stay aligned.
 */
package com.melbelio.blossom.activity.center;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.adapter.MessageSystemAdapter;
import com.melbelio.blossom.bean.MessageSystemBean;
import com.melbelio.blossom.config.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SystemActivity extends BaseActivity {


    @BindView(R.id.fabulous_back)
    ImageButton fabulousBack;
    @BindView(R.id.fabulous_title)
    TextView fabulousTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.system_recycler_view)
    RecyclerView systemRecyclerView;

    private TextView mEmptyTip;
    private MessageSystemAdapter mSystemAdapter;
    /**
     * Backing list shared by the adapter and the click handler; it is refilled in place, so both
     * always read the same items.
     */
    private List<MessageSystemBean.ResultBean> mSystemListData = new ArrayList<>();
    private int mIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_system);
        ButterKnife.bind(this);
        initView();
        initEven();
        getSystemMessage();
    }

    private void initView() {

        systemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mSystemAdapter = new MessageSystemAdapter(mContext,mSystemListData);
        // openLoadAnimation sets the adapter to animate items as they are shown.
        mSystemAdapter.openLoadAnimation();
        systemRecyclerView.setAdapter(mSystemAdapter);

        // The empty view is inflated with a null parent.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_video_empty_view,null);
        mEmptyTip = emptyView.findViewById(R.id.list_empty_text);
        // Shown while the list is empty; mEmptyTip is its label and is rewritten on error or a
        // non-200 status.
        mSystemAdapter.setEmptyView(emptyView);
    }

    private void initEven() {
        systemRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mSystemListData directly, which matches the adapter because
                // both use the same list; the url goes in under the key "url".
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("url", mSystemListData.get(position).getUrl());
                openActivity(WebViewActivity.class,mBundle);
            }
        });

    }

    private void getSystemMessage() {
        // The request URL is built from the "sid" saved in shared values.
        OkHttpUtils.get().url(UrlUtils.getSystemUrl(getShardValue("sid"))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure a toast appears and the empty view's label is set, while
                // the list stays empty.
                showToast("网络异常");
                mEmptyTip.setText(R.string.list_empty_text);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.d(response);
                MessageSystemBean mSystemBean = mGson.fromJson(response, MessageSystemBean.class);

                // Only status 200 updates the list, by clearing and refilling it and then
                // notifying the adapter; any other status leaves the items as they were and sets
                // the empty label.
                if (200 == mSystemBean.getStatus()) {
                    mSystemListData.clear();
                    List<MessageSystemBean.ResultBean> result = mSystemBean.getResult();
                    mSystemListData.addAll(result);
                    mSystemAdapter.notifyDataSetChanged();
                    systemRecyclerView.setAdapter(mSystemAdapter);
                } else {
                    mEmptyTip.setText(R.string.list_empty_text);
                }

            }
        });
    }

    @OnClick(R.id.fabulous_back)
    public void onViewClicked() {
        // Closes the screen with the same slide-right exit animation the settings screen uses.
        finish();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

}
