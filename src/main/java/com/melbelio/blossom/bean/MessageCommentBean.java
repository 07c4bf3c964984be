/*
 * Read-only holder. ListBean, inside an empty ResultBean, keeps sixteen private fields behind
 * getters, with no setters or constructor, so values can reach them only by reflection.
 */
package com.melbelio.blossom.bean;

import java.util.List;

public class MessageCommentBean {

    public static class ResultBean {

        /**
         * Many field names and types match PostListBean.PostItem, but the two types are unrelated.
         * A row here must be copied field by field, for example through PostItem's constructor,
         * before it can be used where a PostItem is expected.
         */
        public static class ListBean {
            private String likes_user_nickname;
            private String time_cn;
            private String content;
            private String like_head_img;
            private String ltrendsType;
            private List<String> url;
            private String videoImg;
            private String likes_type;
            private String userid;
            private String ltrendsId;
            private String vid;
            /**
             * likecount is an int while commentnum is a String, so the comment count needs parsing
             * before any arithmetic.
             */
            private int likecount;
            private String commentnum;
            private String classes;
            private boolean isfollow;
            private boolean islike;

            public String getLikes_user_nickname() { return likes_user_nickname; }
            public String getTime_cn() { return time_cn; }
            public String getContent() { return content; }
            public String getLike_head_img() { return like_head_img; }
            public String getLtrendsType() { return ltrendsType; }
            /**
             * Returns the list object itself, not a copy, so a caller's changes show up in this
             * bean.
             */
            public List<String> getUrl() { return url; }
            public String getVideoImg() { return videoImg; }
            public String getLikes_type() { return likes_type; }
            public String getUserid() { return userid; }
            public String getLtrendsId() { return ltrendsId; }
            public String getVid() { return vid; }
            public int getLikecount() { return likecount; }
            public String getCommentnum() { return commentnum; }
            public String getClasses() { return classes; }
            /**
             * Boolean getters are named "is" plus the field name, which gives isIsfollow and
             * isIslike.
             */
            public boolean isIsfollow() { return isfollow; }
            public boolean isIslike() { return islike; }
        }
    }
}
