/*
 * Read-only holder: ResultBean wraps one AttributeBean of seven private strings, all behind
 * getters with no setters, so they are filled only by reflection. getAttribute returns null while
 * the attribute is unset.
 */
package com.melbelio.blossom.bean;

public class UserInfoBean {

    public static class ResultBean {
        private AttributeBean attribute;

        public AttributeBean getAttribute() { return attribute; }

        public static class AttributeBean {
            private String brithday;
            private String nickname;
            private String profile;
            private String sex;
            private String head_img;
            /**
             * commentNum and likesNum are strings, so any arithmetic needs parsing first.
             */
            private String commentNum;
            private String likesNum;

            public String getBrithday() { return brithday; }
            public String getNickname() { return nickname; }
            public String getProfile() { return profile; }
            public String getSex() { return sex; }
            public String getHead_img() { return head_img; }
            public String getCommentNum() { return commentNum; }
            public String getLikesNum() { return likesNum; }
        }
    }
}
