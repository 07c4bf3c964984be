/*
 * Feed answer: a String status and a list of PostItem rows. PostItem also serves as the adapter's
 * multi-type row through getItemType. Both classes are Serializable, so a row can travel in a
 * Bundle.
 */
package com.melbelio.blossom.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class PostListBean implements Serializable {
    /**
     * Text, not a number: callers compare it with "200" using equals.
     */
    public String status;
    public List<PostItem> result;

    /**
     * Not static, so each PostItem holds a hidden reference to its PostListBean. Java
     * serialization writes that enclosing bean too, so the outer class must stay Serializable.
     */
    public class PostItem implements MultiItemEntity, Serializable {
        public String userid;
        public String nickname;
        public String headImg;
        public String ltrendsId;
        public String content;
        public List<String> url;
        public String vid;
        public String videoImg;
        public String ltrendsType;
        public String commentnum;
        public int likecount;
        public String classes;
        public String time_cn;
        public boolean isfollow;
        public boolean islike;
        // view type of the feed row, set by the screens; not a JSON key
        private transient int itemType;

        /**
         * Takes every data field but not itemType, which stays 0 until setItemType is called.
         */
        public PostItem(String userid, String nickname, String headImg, String ltrendsId, String content,
                        List<String> url, String vid, String videoImg, String ltrendsType, String commentnum,
                        int likecount, String classes, String time_cn, boolean isfollow, boolean islike) {
            this.userid = userid;
            this.nickname = nickname;
            this.headImg = headImg;
            this.ltrendsId = ltrendsId;
            this.content = content;
            this.url = url;
            this.vid = vid;
            this.videoImg = videoImg;
            this.ltrendsType = ltrendsType;
            this.commentnum = commentnum;
            this.likecount = likecount;
            this.classes = classes;
            this.time_cn = time_cn;
            this.isfollow = isfollow;
            this.islike = islike;
        }

        /**
         * SearchPostListActivity sets 1 for ltrendsType "3" and 2 otherwise.
         */
        public void setItemType(int itemType) { this.itemType = itemType; }

        @Override
        public int getItemType() { return itemType; }
    }
}
