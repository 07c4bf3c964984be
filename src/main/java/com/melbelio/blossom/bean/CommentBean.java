/*
 * Public-field holder: an int status and a list of ResultBean entries, each with counts, an
 * is_likes flag and its own list of RepliesBean.
 */
package com.melbelio.blossom.bean;

import java.util.List;

public class CommentBean {
    public int status;
    public List<ResultBean> result;

    public static class ResultBean {
        public String _id;
        public String user_id;
        public String usrername;
        public String content;
        public String userimg;
        public String createtime_cn;
        public boolean is_likes;
        public int likecount;
        public int commentcount;
        public List<RepliesBean> replies;

        /**
         * Has the same four fields as PostBean's RepliesBean, yet is a separate type.
         */
        public static class RepliesBean {
            public String usrername;
            public String createtime;
            public String content;
            public String userimg;
        }
    }
}
