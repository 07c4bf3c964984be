/*
 * Shows the collection list in a pull-to-refresh RecyclerView, paged 50 items at a time. onCreate
 * and pull-down both call getCollection for page 1, which replaces mColumnListData and resets
 * mIndex to 2; pull-up calls loadMoreListData with mIndex as the page, which appends rows and
 * advances mIndex. Both requests carry the stored "sid", and every outcome of each, including
 * network and parse errors, ends the matching refresh or load-more animation. Tapping a row opens
 * VideoDetailsActivity with that video's fields in a Bundle.
 */
package com.melbelio.blossom.activity.center;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseActivity;
import com.melbelio.blossom.activity.main.VideoDetailsActivity;
import com.melbelio.blossom.adapter.MyCollenctionAdapter;
import com.melbelio.blossom.bean.ColumnListBean;
import com.melbelio.blossom.config.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的收藏界面
 */

public class MyCollectionActivity extends BaseActivity
{

    /**
     * Filled in by ButterKnife.bind in onCreate and null before it.
     */
    @BindView(R.id.change_back)
    ImageButton changeBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.my_collect_recycler_view)
    RecyclerView myCollectRecyclerView;
    @BindView(R.id.my_collect_refresh)
    TwinklingRefreshLayout myCollectRefresh;

    /**
     * 保存视频我的收藏数据
     */
    private List<ColumnListBean.ResultBean.ListBean> mColumnListData = new ArrayList<>();
    /**
     * 添加适配器
     */
    private MyCollenctionAdapter mCollectionAdapter;
    /**
     * 列表的加载更多标志位
     */
    private int mIndex = 2;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_my_collection );
        // Views must be bound before initView uses them, and initView must create the adapter and
        // refresh header before getCollection's callback touches them.
        ButterKnife.bind( this );
        //初始化View，包括自定义回弹样式等
        initView();
        //初始化事件
        initEvent();
        //获取我的收藏数据
        String page = "1";
        // Page numbers start at 1; this first load covers page 1, which is why mIndex starts at 2.
        String pageSize = "50";
        getCollection( page, pageSize );
    }

    /**
     * 初始化事件
     */
    private void initEvent()
    {
        //刷新加载回调
        myCollectRefresh.setOnRefreshListener( new RefreshListenerAdapter()
        {
            @Override
            public void onRefresh( final TwinklingRefreshLayout refreshLayout )
            {
                //执行下拉刷新的回调
                String page = "1";
                String pageSize = "50";
                // Pull-down restarts at page 1; if that page has rows, getCollection puts mIndex
                // back to 2, so paging starts over after a refresh.
                getCollection( page, pageSize );
            }

            @Override
            public void onLoadMore( final TwinklingRefreshLayout refreshLayout )
            {
                //执行加载更多回调
                String page = String.valueOf( mIndex );
                String pageSize = "50";
                // Example: after the first load mIndex is 2, so pulling up requests page 2 with 50
                // items; if it has rows, mIndex becomes 3 for the next pull-up.
                loadMoreListData( page, pageSize );
            }
        } );
        //点击事件
        myCollectRecyclerView.addOnItemTouchListener( new OnItemClickListener()
        {
            @Override
            public void onSimpleItemClick( BaseQuickAdapter adapter, View view, int position )
            {

                // Position indexes mColumnListData directly; isyc travels as an int and every
                // other field as a string under the keys below.
                Bundle bundle = new Bundle();
                bundle.putString( "videoID", mColumnListData.get( position ).ID );//id
                bundle.putString( "vid", mColumnListData.get( position ).vid );//vid
                bundle.putString( "title", mColumnListData.get( position ).title );//标题
                bundle.putString( "content", mColumnListData.get( position ).desc );//描述
                bundle.putString( "actor", mColumnListData.get( position ).performername );//演员
                bundle.putInt( "isyc", mColumnListData.get( position ).isyc );//是否原创
                bundle.putString( "userimg", mColumnListData.get( position ).first_image );
                openActivity( VideoDetailsActivity.class, bundle );
            }
        } );
    }

    /**
     * 初始化View，包括自定义回弹样式等
     */
    private void initView()
    {
        // Custom header: arrow image, text color and the prompt strings for the pull, refreshing
        // and release states.
        SinaRefreshView headerView = new SinaRefreshView( mContext );
        headerView.setArrowResource( R.drawable.arrow );
        headerView.setTextColor( getResources().getColor( R.color.refresh_text_color ) );
        headerView.setPullDownStr( "下拉刷新" );
        headerView.setRefreshingStr( "正在刷新" );
        headerView.setReleaseRefreshStr( "释放刷新" );
        //下拉刷新
        myCollectRefresh.setHeaderView( headerView );
        //上拉加载更多
        LoadingView loadingView = new LoadingView( mContext );
        // LoadingView is the footer shown while a load-more request is running.
        myCollectRefresh.setBottomView( loadingView );
        //RecyclerView样式初始化
        myCollectRecyclerView.setLayoutManager( new LinearLayoutManager( mContext ) );
        //添加适配器
        mCollectionAdapter = new MyCollenctionAdapter( mColumnListData );
        //加载空界面
        View emptyView = getLayoutInflater().inflate( R.layout.layout_video_empty_view, null );
        // The empty view takes the place of rows while mColumnListData is empty, for example when
        // page 1 comes back with no items.
        mCollectionAdapter.openLoadAnimation();
        mCollectionAdapter.setEmptyView( emptyView );
        //绑定数据
        myCollectRecyclerView.setAdapter( mCollectionAdapter );
    }

    /**
     * 获取视频我的收藏数据
     *
     * @param page     页数
     * @param pageSize 数量，这一页显示多少
     */
    private void getCollection( String page, String pageSize )
    {

        //执行请求
        OkHttpUtils.get()
                .url( UrlUtils.getCollectionUrl( page, pageSize, getShardValue( "sid" ) ) )
                .build()
                .execute( new StringCallback()
                {
                    @Override
                    public void onError( Call call, Exception e, int id )
                    {
                        // A network failure keeps the current rows and just ends the pull-down
                        // animation.
                        showToast( "网络异常" );
                        myCollectRefresh.finishRefreshing();
                    }

                    @Override
                    public void onResponse( String response, int id )
                    {
                        Logger.d( response );
                        try
                        {
                            List<ColumnListBean.ResultBean.ListBean> colletionList;
                            JSONObject jsonObject = new JSONObject( response );
                            // The status text matches both a numeric 200 and the string "200"; a
                            // missing key throws into the catch below.
                            if ( "200".equals( jsonObject.get( "status" ).toString() ) )
                            {
                                Type listType = new TypeToken<List<ColumnListBean.ResultBean.ListBean>>()
                                {
                                }.getType();
                                // Only result.list is mapped, turned back into a string so Gson
                                // can read it with the generic list type.
                                colletionList = mGson.fromJson( jsonObject.getJSONObject( "result" )
                                        .getJSONArray( "list" )
                                        .toString(), listType );
                                if ( colletionList.size() != 0 )
                                {
                                    // A non-empty page 1 replaces all rows and resets mIndex to 2,
                                    // whether it came from the first load or a pull-down.
                                    mColumnListData.clear();
                                    mColumnListData.addAll( colletionList );
                                    mIndex = 2;
                                    mCollectionAdapter.notifyDataSetChanged();
                                    myCollectRefresh.finishRefreshing();
                                }
                                else
                                {
                                    // An empty first page empties the list (nothing is collected
                                    // any more); mIndex stays unchanged.
                                    mColumnListData.clear();
                                    mCollectionAdapter.notifyDataSetChanged();
                                    myCollectRefresh.finishRefreshing();
                                }
                            }
                            else
                            {
                                // Any other status keeps the current rows, shows no toast and ends
                                // the refresh.
                                myCollectRefresh.finishRefreshing();
                            }
                        }
                        catch ( Exception e )
                        {
                            // Malformed JSON or a missing result or list key also keeps the rows,
                            // with a toast.
                            e.printStackTrace();
                            showToast( "JSON解析异常" );
                            myCollectRefresh.finishRefreshing();
                        }
                    }
                } );
    }

    /**
     * 获取下一页数据
     *
     * @param page     页数，从2开始
     * @param pageSize 数量，每页显示条数
     */
    private void loadMoreListData( String page, String pageSize )
    {

        //执行请求
        OkHttpUtils.get()
                .url( UrlUtils.getCollectionUrl( page, pageSize, getShardValue( "sid" ) ) )
                .build()
                .execute( new StringCallback()
                {
                    @Override
                    public void onError( Call call, Exception e, int id )
                    {
                        // mIndex is untouched on failure, so the next pull-up asks for the same
                        // page again.
                        showToast( "网络异常" );
                        myCollectRefresh.finishLoadmore();
                    }

                    @Override
                    public void onResponse( String response, int id )
                    {
                        // The response is logged twice, once formatted as JSON and once as plain
                        // text.
                        Logger.json( response );
                        Logger.d( response );
                        try
                        {
                            List<ColumnListBean.ResultBean.ListBean> collectionList;
                            JSONObject jsonObject = new JSONObject( response );
                            if ( "200".equals( jsonObject.get( "status" ).toString() ) )
                            {
                                Type listType = new TypeToken<List<ColumnListBean.ResultBean.ListBean>>()
                                {
                                }.getType();
                                collectionList = mGson.fromJson( jsonObject.getJSONObject( "result" )
                                        .getJSONArray( "list" )
                                        .toString(), listType );
                                if ( collectionList.size() != 0 )
                                {
                                    // Rows are appended after the existing ones, and mIndex
                                    // advances only when the page had rows.
                                    mColumnListData.addAll( collectionList );
                                    mIndex++;
                                    mCollectionAdapter.notifyDataSetChanged();
                                    myCollectRefresh.finishLoadmore();
                                }
                                else
                                {
                                    // An empty page means paging has run out; mIndex stays put, so
                                    // another pull-up requests the same page.
                                    showToast( "没有更多数据了" );
                                    myCollectRefresh.finishLoadmore();
                                }
                            }
                            else
                            {
                                // Unlike a pull-down, a non-200 status here shows a toast; the
                                // rows and mIndex stay as they were.
                                showToast( "获取数据失败" );
                                myCollectRefresh.finishLoadmore();
                            }
                        }
                        catch ( Exception e )
                        {
                            e.printStackTrace();
                            showToast( "JSON解析异常" );
                            myCollectRefresh.finishLoadmore();
                        }
                    }
                } );
    }

    /**
     * 返回点击
     */
    @OnClick(R.id.change_back)
    public void onViewClicked()
    {
        finish();
        // Called right after finish to set the closing transition: 0 gives the screen underneath
        // no enter animation while this one slides out to the right.
        overridePendingTransition( 0, R.anim.base_slide_right_out );
    }
}
