/*
 * Shows a list of message comments fetched once with the stored "uid" and "sid" values. onCreate
 * binds views, sets up the RecyclerView with its adapter and empty view, wires row taps and then
 * sends the request. A 200 response with a non-empty list replaces mListData and refreshes the
 * adapter; an empty list, another status or a parse failure only sets the empty-view text. Tapping
 * a row turns that comment into a PostListBean.PostItem and opens PostDetailsActivity with it, and
 * the back button finishes with a slide-out animation.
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
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.activity.community.PostDetailsActivity;
import com.melbelio.blossom.adapter.MessageCommentAdapter;
import com.melbelio.blossom.bean.MessageCommentBean;
import com.melbelio.blossom.bean.PostListBean;
import com.melbelio.blossom.config.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 消息评论
 */

public class MessageCommentActivity extends BaseActivity
{

    /**
     * Filled in by ButterKnife.bind in onCreate, so they stay null until that call.
     */
    @BindView(R.id.fabulous_back)
    ImageButton fabulousBack;
    @BindView(R.id.fabulous_title)
    TextView fabulousTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.comment_recycler_view)
    RecyclerView commentRecyclerView;

    /**
     * 消息Adapter
     */
    private MessageCommentAdapter mCommentAdapter;
    /**
     * 消息评论集合
     */
    private List<MessageCommentBean.ResultBean.ListBean> mListData = new ArrayList<>();
    private int mIndex = 0;
    /**
     * 列表为空时的提示文字
     */
    private TextView mEmptyTip;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_message_comment );
        // Binding must come before initView, which uses commentRecyclerView, and initView must run
        // before getComment, because the response handler uses mCommentAdapter and mEmptyTip.
        ButterKnife.bind( this );
        //初始化view
        initView();
        //初始化事件
        initEven();
        //获取评论
        getComment();
    }

    /**
     * 初始化view
     */
    private void initView()
    {
        commentRecyclerView.setLayoutManager( new LinearLayoutManager( mContext ) );
        mCommentAdapter = new MessageCommentAdapter( mContext, mListData );
        mCommentAdapter.openLoadAnimation();
        commentRecyclerView.setAdapter( mCommentAdapter );
        // Inflated without a parent and handed to the adapter, which shows it while there are no
        // rows; mEmptyTip keeps its text view so the response handler can change the message.
        View emptyView = getLayoutInflater().inflate( R.layout.layout_video_empty_view, null );
        mEmptyTip = emptyView.findViewById( R.id.list_empty_text );
        mCommentAdapter.setEmptyView( emptyView );
    }

    /**
     * 初始化事件
     */
    private void initEven()
    {

        commentRecyclerView.addOnItemTouchListener( new OnItemClickListener()
        {
            @Override
            public void onSimpleItemClick( BaseQuickAdapter adapter, View view, int position )
            {
                // Position indexes mListData directly. The comment supplies every field except
                // nickname and head image, which come from getShardValue under "nickname" and
                // "HEAD_IMG"; comment count and classes become strings by appending "". PostItem
                // is an inner class, so it is created through the PostListBean instance.
                PostListBean postBean = new PostListBean();
                PostListBean.PostItem postItem = postBean.new PostItem( mListData.get( position ).getUserid(),
                        getShardValue( "nickname" ), getShardValue( "HEAD_IMG" ), mListData.get( position ).getLtrendsId(),
                        mListData.get( position ).getContent(), mListData.get( position ).getUrl(), mListData.get( position ).getVid(),
                        mListData.get( position ).getVideoImg(), mListData.get( position ).getLtrendsType(), mListData.get( position ).getCommentnum() + "",
                        mListData.get( position ).getLikecount(), mListData.get( position ).getClasses() + "", mListData.get( position ).getTime_cn(),
                        mListData.get( position ).isIsfollow(), mListData.get( position ).isIslike() );
                Bundle bundle = new Bundle();
                // PostItem travels as a Serializable under the key "post", so it must stay
                // Serializable for this call to compile.
                bundle.putSerializable( "post", postItem );
                openActivity( PostDetailsActivity.class, bundle );
            }
        } );
    }

    /**
     * 获取评论
     */
    private void getComment()
    {

        // A single GET with no paging; onError only shows a toast and leaves the list and the
        // empty text unchanged.
        OkHttpUtils.get()
                .url( UrlUtils.getCommentUrl( getShardValue( "uid" ), getShardValue( "sid" ) ) )
                .build()
                .execute( new StringCallback()
                {
                    @Override
                    public void onError( Call call, Exception e, int id )
                    {
                        showToast( "网络异常" );
                    }

                    @Override
                    public void onResponse( String response, int id )
                    {
                        Logger.d( response );
                        try
                        {
                            List<MessageCommentBean.ResultBean.ListBean> commentList;
                            JSONObject jsonObject = new JSONObject( response );
                            // Comparing the text of status accepts both a numeric 200 and the
                            // string "200"; a missing status key throws and ends up in the catch
                            // below.
                            if ( "200".equals( jsonObject.get( "status" ).toString() ) )
                            {
                                Type listType = new TypeToken<List<MessageCommentBean.ResultBean.ListBean>>()
                                {
                                }.getType();
                                // Only result.list is mapped: it is turned back into a JSON string
                                // so Gson can read it with the TypeToken's generic list type.
                                commentList = mGson.fromJson( jsonObject.getJSONObject( "result" )
                                        .getJSONArray( "list" )
                                        .toString(), listType );
                                if ( commentList.size() != 0 )
                                {
                                    // Rows are replaced rather than appended, so fetching again
                                    // does not duplicate entries.
                                    mListData.clear();
                                    mListData.addAll( commentList );
                                    //刷新数据改变
                                    mCommentAdapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    // An empty list keeps any rows already shown and only changes
                                    // the empty-view text.
                                    mEmptyTip.setText( R.string.list_empty_text );
                                }
                            }
                            else
                            {
                                mEmptyTip.setText( R.string.list_empty_text );
                            }
                        }
                        catch ( Exception e )
                        {
                            // Malformed JSON or a missing result or list key falls back to the
                            // empty text plus a toast.
                            e.printStackTrace();
                            mEmptyTip.setText( R.string.list_empty_text );
                            showToast( "JSON解析异常" );
                        }
                    }
                } );

    }

    /**
     * 返回点击事件
     */
    @OnClick(R.id.fabulous_back)
    public void onViewClicked()
    {
        finish();
        // Called right after finish to set the closing transition: 0 gives the screen underneath
        // no enter animation while this one slides out to the right.
        overridePendingTransition( 0, R.anim.base_slide_right_out );
    }
}
