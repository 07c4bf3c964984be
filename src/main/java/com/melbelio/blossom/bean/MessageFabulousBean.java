/*
 * Read-only holder for an int status and a list of ResultBean entries. Each entry has four strings
 * and a nested PyqBean carrying the fields of one feed item. Every field is private with a getter,
 * and there are no setters or constructors, so values arrive only by reflection.
 */
package com.melbelio.blossom.bean;

import java.util.List;

public class MessageFabulousBean {
    /**
     * An int here, whereas PostListBean keeps status as a String, so checks differ: an int
     * comparison here, string equals there.
     */
    private int status;
    /**
     * getResult hands out this list itself, and it is null until filled.
     */
    private List<ResultBean> result;

    public int getStatus() { return status; }
    public List<ResultBean> getResult() { return result; }

    public static class ResultBean {
        private String usrername;
        private String createtime_cn;
        private String content;
        private String userimg;
        private PyqBean pyq;

        public String getUsrername() { return usrername; }
        public String getCreatetime_cn() { return createtime_cn; }
        public String getContent() { return content; }
        public String getUserimg() { return userimg; }
        public PyqBean getPyq() { return pyq; }

        /**
         * Its field set is close to PostListBean.PostItem's, with first_image added and no
         * nickname, but the type is unrelated.
         */
        public static class PyqBean {
            private String content;
            private String ltrendsType;
            private String headImg;
            private String first_image;
            private String userid;
            private String ltrendsId;
            private String vid;
            private String videoImg;
            private String time_cn;
            private String classes;
            private List<String> url;
            /**
             * likecount is an int and commentnum a String, as in MessageCommentBean.
             */
            private int likecount;
            private String commentnum;
            private boolean isfollow;
            private boolean islike;

            public String getContent() { return content; }
            public String getLtrendsType() { return ltrendsType; }
            public String getHeadImg() { return headImg; }
            public String getFirst_image() { return first_image; }
            public String getUserid() { return userid; }
            public String getLtrendsId() { return ltrendsId; }
            public String getVid() { return vid; }
            public String getVideoImg() { return videoImg; }
            public String getTime_cn() { return time_cn; }
            public String getClasses() { return classes; }
            /**
             * Returns the same list object, so callers share it with the bean.
             */
            public List<String> getUrl() { return url; }
            public int getLikecount() { return likecount; }
            public String getCommentnum() { return commentnum; }
            public boolean isIsfollow() { return isfollow; }
            public boolean isIslike() { return islike; }
        }
    }
}
