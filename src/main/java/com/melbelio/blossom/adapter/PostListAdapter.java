/*
 * Binds feed posts into a recycler list with two row layouts: items reporting type 2 use the
 * text-and-image-grid layout and type 1 the video layout, registered in the constructor and picked
 * in convert by the holder's view type. Both branches fill the same header, text, counters and
 * like state, and show the delete label only when the post's userid matches the "uid" value stored
 * in MySharedPreferences. Image URLs for type 2 rows become grid entries through getImageInfos.
 * Taps on the like button, avatar and delete label are registered as child clicks, so the hosting
 * screen handles them through the adapter's child-click listener.
 */
package com.melbelio.blossom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.assionhonty.lib.assninegridview.AssNineGridViewClickAdapter;
import com.assionhonty.lib.assninegridview.ImageInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelio.blossom.R;
import com.melbelio.blossom.bean.PostListBean;
import com.melbelio.blossom.config.MySharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class PostListAdapter extends BaseMultiItemQuickAdapter<PostListBean.PostItem, BaseViewHolder> {

    /**
     * Context given to the constructor; it hides the base adapter's own mContext field, so every
     * Glide and resource call in convert uses this one.
     */
    private Context mContext;

    public PostListAdapter(Context context, List<PostListBean.PostItem> data) {
        super(data);
        this.mContext = context;

        // These type values must match the case labels in convert, since the holder's view type is
        // the type the item reports.
        addItemType(2, R.layout.layout_post_list_item);
        addItemType(1, R.layout.layout_post_list_video_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, PostListBean.PostItem item) {
        // Rows are recycled, so each branch sets every toggled view's visibility both ways;
        // dropping an else would leave the state from whichever post the row showed before.
        switch (helper.getItemViewType()) {
            case 2:
                AssNineGridView imageGrid = helper.getView(R.id.post_grid_images);
                helper.setNestView(R.id.post_grid_images);
                ImageView headImg = helper.getView(R.id.post_iv_head);
                TextView delText = helper.getView(R.id.post_tv_del);
                // Requires a non-null userid; the stored uid is read on each bind, so a change to
                // it shows on the next rebind without recreating the adapter.
                if (item.userid.equals(  MySharedPreferences.getValueByKey(mContext, "uid"))) {
                    delText.setVisibility(View.VISIBLE);
                } else {
                    delText.setVisibility(View.GONE);
                }

                // Only null falls back to the default face; an empty string is still handed to
                // Glide.
                if (item.headImg == null) {
                    headImg.setImageResource(R.drawable.default_face);
                } else {
                    Glide.with(mContext).load(item.headImg).into(headImg);
                }
                // TextUtils.isEmpty treats both null and "" as empty, so the text view is hidden
                // in either case.
                if (TextUtils.isEmpty(item.content)) {
                    helper.getView(R.id.post_tv_content).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.post_tv_content).setVisibility(View.VISIBLE);
                }
                // Only ltrendsType "2" shows the grid; a fresh grid adapter is built on each bind
                // from item.url, e.g. three URLs give three grid cells.
                if ("2".equals(item.ltrendsType)) {
                    imageGrid.setVisibility(View.VISIBLE);
                    List<ImageInfo> infos = getImageInfos(item.url);
                    AssNineGridViewClickAdapter adapter = new AssNineGridViewClickAdapter(mContext, infos);
                    imageGrid.setAdapter(adapter);
                } else {
                    imageGrid.setVisibility(View.GONE);
                }
                // Appending "" turns likecount into text, so the CharSequence overload of setText
                // is used rather than one taking a resource id; the three child-click ids reach
                // the host by view id.
                helper.setText(R.id.post_tv_title, item.nickname)
                        .setText(R.id.post_tv_time, item.time_cn)
                        .setText(R.id.post_tv_content, item.content)
                        .setText(R.id.post_tv_comment, item.commentnum)
                        .setText(R.id.post_tv_like, item.likecount + "")
                        .addOnClickListener(R.id.post_btn_like)
                        .addOnClickListener(R.id.post_iv_head)
                        .addOnClickListener(R.id.post_tv_del);

                // classes "0" shows the post_iv_original marker; any other value, including null,
                // hides it.
                if ("0".equals(item.classes)) {
                    helper.getView(R.id.post_iv_original).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.post_iv_original).setVisibility(View.GONE);
                }
                ImageButton likeBtn = helper.getView(R.id.post_btn_like);
                TextView likeText = helper.getView(R.id.post_tv_like);
                // islike sets both the icon and the count colour, keeping the two in step.
                if (item.islike) {
                    likeBtn.setImageResource(R.drawable.praise_sel_btn);
                    likeText.setTextColor(mContext.getResources().getColor(R.color.column_tab_text_select_color));
                } else {
                    likeBtn.setImageResource(R.drawable.praise_btn);
                    likeText.setTextColor(mContext.getResources().getColor(R.color.like_text_color));
                }
                
                break;
            // Video rows repeat the type 2 binding without the image grid, adding a cover image
            // and play icon.
            case 1:
                ImageView headImgC = helper.getView(R.id.post_iv_head);
                ImageView videoImg = helper.getView(R.id.post_iv_video_img);
                TextView delTextC = helper.getView(R.id.post_tv_del);
                if(item.videoImg.contains("http://") || item.videoImg.contains("https://")){
                    // 有效的图片地址
                    Glide.with(mContext).load(item.videoImg).apply(new RequestOptions()
                            .error(R.drawable.place_holder_image)
                            .placeholder(R.drawable.place_holder_image))
                            .into(videoImg);
                    helper.getView(R.id.post_iv_player).setVisibility(View.VISIBLE);
                }else {
                    // 视频正在审核
                    Glide.with(mContext).load(R.drawable.video_audit).into(videoImg);
                    helper.getView(R.id.post_iv_player).setVisibility(View.GONE);
                }

                if (item.userid.equals(MySharedPreferences.getValueByKey(mContext, "uid"))) {
                    delTextC.setVisibility(View.VISIBLE);
                } else {
                    delTextC.setVisibility(View.GONE);
                }
                if (item.headImg == null) {
                    headImgC.setImageResource(R.drawable.default_face);
                } else {
                    Glide.with(mContext).load(item.headImg).into(headImgC);
                }
                if (TextUtils.isEmpty(item.content)) {
                    helper.getView(R.id.post_tv_content).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.post_tv_content).setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.post_tv_title, item.nickname)
                        .setText(R.id.post_tv_time, item.time_cn)
                        .setText(R.id.post_tv_content, item.content)
                        .setText(R.id.post_tv_comment, item.commentnum)
                        .setText(R.id.post_tv_like, item.likecount + "")
                        .addOnClickListener(R.id.post_btn_like)
                        .addOnClickListener(R.id.post_iv_head)
                        .addOnClickListener(R.id.post_tv_del);

                if ("0".equals(item.classes)) {
                    helper.getView(R.id.post_iv_original).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.post_iv_original).setVisibility(View.GONE);
                }
                ImageButton likeBtnC = helper.getView(R.id.post_btn_like);
                TextView likeTextC = helper.getView(R.id.post_tv_like);
                if (item.islike) {
                    likeBtnC.setImageResource(R.drawable.praise_sel_btn);
                    likeTextC.setTextColor(mContext.getResources().getColor(R.color.column_tab_text_select_color));
                } else {
                    likeBtnC.setImageResource(R.drawable.praise_btn);
                    likeTextC.setTextColor(mContext.getResources().getColor(R.color.like_text_color));
                }

                break;
            default:

        }


    }

    /**
     * Wraps each URL as one ImageInfo in list order, using the same URL for the thumbnail and the
     * full-size image; urls must be non-null, and an empty list gives an empty grid.
     */
    private List<ImageInfo> getImageInfos(List<String> urls) {
        List<ImageInfo> infos = new ArrayList<>();

        for (String url : urls) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setBigImageUrl(url);
            imageInfo.setThumbnailUrl(url);
            infos.add(imageInfo);
        }
        return infos;
    }



}
