/*
 * Only the innermost RepliesBean, inside empty ResultBean and CommentsBean shells, holds data:
 * four public strings, matching CommentBean's RepliesBean.
 */
package com.melbelio.blossom.bean;

public class PostBean {

    public static class ResultBean {

        public static class CommentsBean {

            public static class RepliesBean {
                public String usrername;
                public String createtime;
                public String content;
                public String userimg;
            }
        }
    }
}
