/*
 * Public-field holder: an int status and a list of ResultBean entries, each with four
 * upper-case-named strings and an isFollow flag.
 */
package com.melbelio.blossom.bean;

import java.util.List;

public class MyFansBean {
    public int status;
    public List<ResultBean> result;

    public static class ResultBean {
        public String NICKNAME;
        public String PROFILE;
        public String PICID;
        public String USERID;
        public boolean isFollow;
    }
}
