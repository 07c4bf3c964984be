/*
 * Only ListBean, inside an empty ResultBean, holds data: three public strings.
 */
package com.melbelio.blossom.bean;

public class MyFollowBean {

    public static class ResultBean {

        public static class ListBean {
            public String NICKNAME;
            public String PROFILE;
            public String PICID;
        }
    }
}
