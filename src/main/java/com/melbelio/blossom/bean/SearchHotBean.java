/*
 * A public int status and ResultBean rows with six public fields plus a private hot string.
 */
package com.melbelio.blossom.bean;

import java.util.List;

public class SearchHotBean {
    public int status;
    public List<ResultBean> result;

    public static class ResultBean {
        public String ID;
        public String vid;
        public String title;
        public String desc;
        public String performername;
        public String first_image;
        public int isyc;
        /**
         * hot can be written through setHot, but there is no getter, so nothing outside this class
         * can read it.
         */
        private String hot;

        public void setHot(String hot) { this.hot = hot; }
    }
}
